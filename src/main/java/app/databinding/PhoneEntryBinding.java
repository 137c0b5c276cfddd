/*
 * Binds a ConstraintLayout-rooted form with a back ImageButton, firstName, lastName and birthday
 * inputs of type TextInputLayoutView, a PhoneTextInputView, and two included sections, next and
 * progressLayout, each wrapped by its own binding class. bind walks the ids in a fixed order and
 * either builds the holder or throws naming the first absent view, so a caller that gets an
 * instance can use every field without null checks.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.PhoneTextInputView;
import com.galbelia.galbelia.ui.TextInputLayoutView;

public final class PhoneEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextInputLayoutView birthday;

  @NonNull
  public final TextInputLayoutView firstName;

  @NonNull
  public final TextInputLayoutView lastName;

  @NonNull
  public final NextButtonBinding next;

  @NonNull
  public final PhoneTextInputView phoneInputView;

  @NonNull
  public final FrameLayoutBinding progressLayout;

  private PhoneEntryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull TextInputLayoutView birthday, @NonNull TextInputLayoutView firstName,
      @NonNull TextInputLayoutView lastName, @NonNull NextButtonBinding next,
      @NonNull PhoneTextInputView phoneInputView, @NonNull FrameLayoutBinding progressLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.birthday = birthday;
    this.firstName = firstName;
    this.lastName = lastName;
    this.next = next;
    this.phoneInputView = phoneInputView;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneEntryBinding bind(@NonNull View rootView) {
    // The first required child view that is not found is reported by its resource name.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.birthday;
      TextInputLayoutView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.firstName;
      TextInputLayoutView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.lastName;
      TextInputLayoutView lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.next;
      // Included sections are fetched as plain View and then passed to NextButtonBinding.bind or
      // FrameLayoutBinding.bind, so the public fields hold those bindings rather than the views
      // themselves.
      View next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }
      // This nested bind runs before phoneInputView and progressLayout are checked, so an
      // exception from it is raised even if those later views are also missing.
      NextButtonBinding binding_next = NextButtonBinding.bind(next);

      id = R.id.phoneInputView;
      PhoneTextInputView phoneInputView = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputView == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      FrameLayoutBinding binding_progressLayout = FrameLayoutBinding.bind(progressLayout);

      // Casting here means a root that is not a ConstraintLayout fails with ClassCastException
      // only after all seven lookups succeed.
      return new PhoneEntryBinding((ConstraintLayout) rootView, backButton, birthday, firstName,
          lastName, binding_next, phoneInputView, binding_progressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without R.id.lastName yields "Missing required view with ID: "
    // followed by that id's resource name, and the later ids are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

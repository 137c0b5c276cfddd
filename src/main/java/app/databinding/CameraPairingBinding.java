/*
 * Holds typed references to the views of a camera pairing screen, so callers never look up ids
 * themselves. The static bind method searches an already inflated root view for each required
 * child by id. It wraps the nested next-button child in its own binding and builds an instance
 * only when every lookup succeeds. All fields are final and set once by the private constructor,
 * so bind is the only way to obtain an instance.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class CameraPairingBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView camPairing;

  @NonNull
  public final AppCompatImageView cameraSearching;

  /**
   * Stored as a nested binding rather than a raw view, so the button's own children are reached
   * through that binding's fields.
   */
  @NonNull
  public final NextButtonBinding next;

  @NonNull
  public final FrameLayout nextNavigation;

  @NonNull
  public final TextView owletIsPairing;

  @NonNull
  public final TextView pleaseWaitWhilePairing;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  /**
   * Assigns without checks because bind has already confirmed that every argument is non-null
   * before calling.
   */
  private CameraPairingBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView camPairing, @NonNull AppCompatImageView cameraSearching,
      @NonNull NextButtonBinding next, @NonNull FrameLayout nextNavigation,
      @NonNull TextView owletIsPairing, @NonNull TextView pleaseWaitWhilePairing,
      @NonNull ProgressBar progress, @NonNull TextView progressText,
      @NonNull ImageButton upNavigation, @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.camPairing = camPairing;
    this.cameraSearching = cameraSearching;
    this.next = next;
    this.nextNavigation = nextNavigation;
    this.owletIsPairing = owletIsPairing;
    this.pleaseWaitWhilePairing = pleaseWaitWhilePairing;
    this.progress = progress;
    this.progressText = progressText;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root view must be a NotchConstraintLayout; any other type passes every lookup and then
   * fails with ClassCastException at the final cast.
   */
  @NonNull
  public static CameraPairingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Any null lookup breaks out of this labeled block with id still holding the id that failed,
    // so the code after the block reports that exact view. Lookups run in a fixed order, so only
    // the first missing view is named: if camPairing is found but cameraSearching is not, id
    // equals R.id.cameraSearching at the break.
    missingId: {
      id = R.id.camPairing;
      TextView camPairing = ViewBindings.findChildViewById(rootView, id);
      if (camPairing == null) {
        break missingId;
      }

      id = R.id.cameraSearching;
      AppCompatImageView cameraSearching = ViewBindings.findChildViewById(rootView, id);
      if (cameraSearching == null) {
        break missingId;
      }

      id = R.id.next;
      View next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }
      // The raw child view is checked for null first, then handed to NextButtonBinding.bind; only
      // the resulting binding is kept.
      NextButtonBinding binding_next = NextButtonBinding.bind(next);

      id = R.id.nextNavigation;
      FrameLayout nextNavigation = ViewBindings.findChildViewById(rootView, id);
      if (nextNavigation == null) {
        break missingId;
      }

      id = R.id.owletIsPairing;
      TextView owletIsPairing = ViewBindings.findChildViewById(rootView, id);
      if (owletIsPairing == null) {
        break missingId;
      }

      id = R.id.pleaseWaitWhilePairing;
      TextView pleaseWaitWhilePairing = ViewBindings.findChildViewById(rootView, id);
      if (pleaseWaitWhilePairing == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.upNavigationLayout;
      NotchFrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned a view.
      return new CameraPairingBinding((NotchConstraintLayout) rootView, camPairing,
          cameraSearching, binding_next, nextNavigation, owletIsPairing, pleaseWaitWhilePairing,
          progress, progressText, upNavigation, upNavigationLayout);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

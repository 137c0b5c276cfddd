/*
 * Binds an inflated region screen rooted in a NotchConstraintLayout to a back button, a
 * TextInputLayoutView and the included next bar wrapped in NextButtonBinding. bind checks each
 * child in order and throws with the resource name of the first one absent.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.TextInputLayoutView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class RegionBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * Same object as rootView; both are filled from a cast of the view given to bind.
   */
  @NonNull
  public final NotchConstraintLayout layout;

  @NonNull
  public final NextButtonBinding next;

  @NonNull
  public final TextInputLayoutView regionView;

  private RegionBinding(@NonNull NotchConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull NotchConstraintLayout layout, @NonNull NextButtonBinding next,
      @NonNull TextInputLayoutView regionView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.layout = layout;
    this.next = next;
    this.regionView = regionView;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The layout is the root itself, so it is cast rather than searched, since findChildViewById
      // looks only among the root's descendants; a root of another type throws ClassCastException
      // here, before next and regionView are checked.
      NotchConstraintLayout layout = (NotchConstraintLayout) rootView;

      id = R.id.next;
      View next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }
      NextButtonBinding binding_next = NextButtonBinding.bind(next);

      id = R.id.regionView;
      TextInputLayoutView regionView = ViewBindings.findChildViewById(rootView, id);
      if (regionView == null) {
        break missingId;
      }

      return new RegionBinding((NotchConstraintLayout) rootView, backButton, layout, binding_next,
          regionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an already inflated child-profile screen, rooted in a NotchConstraintLayout, to typed
 * fields for its required views, with the included next bar wrapped in a NextButtonBinding.
 * Callers inflate the layout themselves and pass its root to bind. bind checks each id in a fixed
 * order and throws naming the first one it cannot find; otherwise it returns an instance whose
 * fields are all non-null.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class ChildProfileBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView addPictureSubtitle;

  @NonNull
  public final AppCompatImageView childProfilePicture;

  @NonNull
  public final TextView monitoreeName;

  /**
   * Only the binding built from the view under R.id.nextBar is kept, not that view itself.
   */
  @NonNull
  public final NextButtonBinding nextBar;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  private ChildProfileBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView addPictureSubtitle, @NonNull AppCompatImageView childProfilePicture,
      @NonNull TextView monitoreeName, @NonNull NextButtonBinding nextBar,
      @NonNull ImageButton upNavigation, @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.addPictureSubtitle = addPictureSubtitle;
    this.childProfilePicture = childProfilePicture;
    this.monitoreeName = monitoreeName;
    this.nextBar = nextBar;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the id just searched, so
    // the lines after it name exactly that view; a new lookup must assign id first or the message
    // will name the previous one.
    missingId: {
      id = R.id.addPictureSubtitle;
      TextView addPictureSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (addPictureSubtitle == null) {
        break missingId;
      }

      id = R.id.childProfilePicture;
      AppCompatImageView childProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (childProfilePicture == null) {
        break missingId;
      }

      id = R.id.monitoreeName;
      TextView monitoreeName = ViewBindings.findChildViewById(rootView, id);
      if (monitoreeName == null) {
        break missingId;
      }

      id = R.id.nextBar;
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // Runs only after the included view is found; anything NextButtonBinding.bind throws
      // propagates as is instead of taking the missing-id path.
      NextButtonBinding binding_nextBar = NextButtonBinding.bind(nextBar);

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

      // The root is cast only here, so a root of another type fails with ClassCastException after
      // all lookups succeed.
      return new ChildProfileBinding((NotchConstraintLayout) rootView, addPictureSubtitle,
          childProfilePicture, monitoreeName, binding_nextBar, upNavigation, upNavigationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

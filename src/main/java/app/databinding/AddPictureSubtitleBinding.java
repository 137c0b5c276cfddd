/*
 * Binds the views of a layout rooted in a NotchLinearLayout: title and subtitle text, a profile
 * picture, a name, an up-navigation button inside a NotchFrameLayout, and an included next bar.
 * bind resolves each child by id in a fixed order and throws at the first one missing. It builds
 * the included next bar as its own NextButtonBinding before it constructs the outer binding. As a
 * result, one successful call gives typed access to both the outer views and the nested views.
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
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;

public final class AddPictureSubtitleBinding implements ViewBinding {
  @NonNull
  private final NotchLinearLayout rootView;

  @NonNull
  public final TextView addPictureSubtitle;

  @NonNull
  public final TextView addPictureTitle;

  @NonNull
  public final AppCompatImageView childProfilePicture;

  @NonNull
  public final TextView monitoreeName;

  /**
   * Holds a nested binding rather than a view. It is created from the view found under
   * R.id.nextBar, and its own children are reached through it.
   */
  @NonNull
  public final NextButtonBinding nextBar;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  private AddPictureSubtitleBinding(@NonNull NotchLinearLayout rootView,
      @NonNull TextView addPictureSubtitle, @NonNull TextView addPictureTitle,
      @NonNull AppCompatImageView childProfilePicture, @NonNull TextView monitoreeName,
      @NonNull NextButtonBinding nextBar, @NonNull ImageButton upNavigation,
      @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.addPictureSubtitle = addPictureSubtitle;
    this.addPictureTitle = addPictureTitle;
    this.childProfilePicture = childProfilePicture;
    this.monitoreeName = monitoreeName;
    this.nextBar = nextBar;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPictureSubtitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.addPictureSubtitle;
      TextView addPictureSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (addPictureSubtitle == null) {
        break missingId;
      }

      id = R.id.addPictureTitle;
      TextView addPictureTitle = ViewBindings.findChildViewById(rootView, id);
      if (addPictureTitle == null) {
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
      // Looked up as a plain View because only its presence is checked here; its typed children
      // are resolved by NextButtonBinding.bind on the next step.
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // Runs after the null check, so it never receives null. If the included layout lacks one of
      // its own views, that bind throws, and this method never goes on to look up upNavigation.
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

      // The root is cast to NotchLinearLayout only here, after all lookups pass, so a root of
      // another type fails with ClassCastException.
      return new AddPictureSubtitleBinding((NotchLinearLayout) rootView, addPictureSubtitle,
          addPictureTitle, childProfilePicture, monitoreeName, binding_nextBar, upNavigation,
          upNavigationLayout);
    }
    // At this point id still holds the last lookup attempted, the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

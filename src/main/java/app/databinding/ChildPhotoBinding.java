/*
 * Collects six views of a layout whose root is a NotchLinearLayout: two TextViews, an
 * AppCompatImageView, an ImageButton with its NotchLinearLayout container, and a section bound
 * through NextButtonBinding. bind resolves the ids in a fixed order and leaves the labelled block
 * at the first one not found, so id still holds that id for the exception message. When all are
 * present it casts the root and calls the private constructor, whose public final fields never
 * change afterwards.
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
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;

public final class ChildPhotoBinding implements ViewBinding {
  @NonNull
  private final NotchLinearLayout rootView;

  @NonNull
  public final TextView addPictureSubtitle;

  @NonNull
  public final TextView addPictureTitle;

  @NonNull
  public final AppCompatImageView childProfilePicture;

  @NonNull
  public final NextButtonBinding nextLayout;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchLinearLayout upNavigationLayout;

  private ChildPhotoBinding(@NonNull NotchLinearLayout rootView,
      @NonNull TextView addPictureSubtitle, @NonNull TextView addPictureTitle,
      @NonNull AppCompatImageView childProfilePicture, @NonNull NextButtonBinding nextLayout,
      @NonNull ImageButton upNavigation, @NonNull NotchLinearLayout upNavigationLayout) {
    this.rootView = rootView;
    this.addPictureSubtitle = addPictureSubtitle;
    this.addPictureTitle = addPictureTitle;
    this.childProfilePicture = childProfilePicture;
    this.nextLayout = nextLayout;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildPhotoBinding bind(@NonNull View rootView) {
    // The first required child view that is not found is reported by its resource name.
    int id;
    // Each step sets id before its lookup, so a break leaves id at the failing resource; for
    // example, if addPictureTitle is found but childProfilePicture is not, the message names
    // childProfilePicture and nextLayout is never searched.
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

      id = R.id.nextLayout;
      View nextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextLayout == null) {
        break missingId;
      }
      // nextLayout is stored as a NextButtonBinding built from the found view rather than as the
      // view itself, which is why its lookup uses the plain View type.
      NextButtonBinding binding_nextLayout = NextButtonBinding.bind(nextLayout);

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.upNavigationLayout;
      NotchLinearLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded, so a root that is not a
      // NotchLinearLayout fails with ClassCastException instead of the missing-view exception.
      return new ChildPhotoBinding((NotchLinearLayout) rootView, addPictureSubtitle, addPictureTitle,
          childProfilePicture, binding_nextLayout, upNavigation, upNavigationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

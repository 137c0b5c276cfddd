/*
 * Holds typed references to the children of a layout whose root is a NotchLinearLayout: two title
 * texts, a picture with a ProgressBar, a navigation bar, a next button and an up button. A caller
 * inflates the layout and passes its root view to bind. bind looks up each child by id in a fixed
 * order. It either returns an instance with every field set or throws NullPointerException naming
 * the first id it could not find.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;

public final class AddChildPictureBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which meets the ViewBinding contract with the
   * narrower NotchLinearLayout type.
   */
  @NonNull
  private final NotchLinearLayout root;

  @NonNull
  public final TextView addPictureSubtitle;

  @NonNull
  public final TextView addPictureTitle;

  @NonNull
  public final AppCompatImageView childProfilePicture;

  @NonNull
  public final ProgressBar childProfilePictureLoading;

  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final MaterialButton next;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Private, so bind is the only way to build an instance; it stores the views without checking
   * them and relies on bind to have rejected nulls.
   */
  private AddChildPictureBinding(@NonNull NotchLinearLayout root,
      @NonNull TextView addPictureSubtitle, @NonNull TextView addPictureTitle,
      @NonNull AppCompatImageView childProfilePicture,
      @NonNull ProgressBar childProfilePictureLoading, @NonNull NotchFrameLayout navigationBar,
      @NonNull MaterialButton next, @NonNull TextView pageTitle, @NonNull ImageButton upNavigation) {
    this.root = root;
    this.addPictureSubtitle = addPictureSubtitle;
    this.addPictureTitle = addPictureTitle;
    this.childProfilePicture = childProfilePicture;
    this.childProfilePictureLoading = childProfilePictureLoading;
    this.navigationBar = navigationBar;
    this.next = next;
    this.pageTitle = pageTitle;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public NotchLinearLayout getRoot() {
    return root;
  }

  /**
   * The ids are checked in the order written, so when several views are absent only the first is
   * reported: with pageTitle and upNavigation both missing, id still holds R.id.pageTitle at the
   * break and the message ends in id/pageTitle.
   */
  @NonNull
  public static AddChildPictureBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception below.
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

      id = R.id.childProfilePictureLoading;
      ProgressBar childProfilePictureLoading = ViewBindings.findChildViewById(rootView, id);
      if (childProfilePictureLoading == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.next;
      MaterialButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The root cast runs only after all eight children are found; a root of another class raises
      // ClassCastException here instead of the missing-view error.
      return new AddChildPictureBinding((NotchLinearLayout) rootView, addPictureSubtitle,
          addPictureTitle, childProfilePicture, childProfilePictureLoading, navigationBar, next,
          pageTitle, upNavigation);
    }
    // getResourceName turns the integer id back into its package:type/entry name, so the message
    // shows the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

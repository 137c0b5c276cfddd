/*
 * Binds a layout of eight views under a NotchConstraintLayout root: a button, an image, four text
 * views, an image button and the NotchFrameLayout that holds it. bind checks each id under the
 * given root in a fixed order and builds the holder only when all eight are present. Otherwise it
 * throws with the name of the first absent id. There is no inflate method here, so callers must
 * supply a root that already exists.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class CameraUpdateBinding implements ViewBinding {
  /**
   * Root view returned by getRoot.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final Button beginButton;

  @NonNull
  public final AppCompatImageView camUpdatePic;

  @NonNull
  public final TextView camUpdateSubText;

  @NonNull
  public final TextView camUpdateTitle;

  @NonNull
  public final TextView camUpdateWarning;

  @NonNull
  public final TextView cameraTitleName;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  /**
   * Private; bind passes the eight children in the same order as the fields, after checking each
   * one.
   */
  private CameraUpdateBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull Button beginButton, @NonNull AppCompatImageView camUpdatePic,
      @NonNull TextView camUpdateSubText, @NonNull TextView camUpdateTitle,
      @NonNull TextView camUpdateWarning, @NonNull TextView cameraTitleName,
      @NonNull ImageButton upNavigation, @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.beginButton = beginButton;
    this.camUpdatePic = camUpdatePic;
    this.camUpdateSubText = camUpdateSubText;
    this.camUpdateTitle = camUpdateTitle;
    this.camUpdateWarning = camUpdateWarning;
    this.cameraTitleName = cameraTitleName;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the inflated layout root. Each missing child aborts the method at once, so
   * later lookups do not run.
   */
  @NonNull
  public static CameraUpdateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump past the constructor to the shared error path
    // while id keeps the failing value.
    missingId: {
      id = R.id.beginButton;
      Button beginButton = ViewBindings.findChildViewById(rootView, id);
      if (beginButton == null) {
        break missingId;
      }

      id = R.id.camUpdatePic;
      AppCompatImageView camUpdatePic = ViewBindings.findChildViewById(rootView, id);
      if (camUpdatePic == null) {
        break missingId;
      }

      id = R.id.camUpdateSubText;
      TextView camUpdateSubText = ViewBindings.findChildViewById(rootView, id);
      if (camUpdateSubText == null) {
        break missingId;
      }

      id = R.id.camUpdateTitle;
      TextView camUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (camUpdateTitle == null) {
        break missingId;
      }

      id = R.id.camUpdateWarning;
      TextView camUpdateWarning = ViewBindings.findChildViewById(rootView, id);
      if (camUpdateWarning == null) {
        break missingId;
      }

      id = R.id.cameraTitleName;
      TextView cameraTitleName = ViewBindings.findChildViewById(rootView, id);
      if (cameraTitleName == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // upNavigationLayout is a required lookup of its own, so a layout that has upNavigation but
      // not this id still fails.
      id = R.id.upNavigationLayout;
      NotchFrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups have succeeded. The cast throws ClassCastException if
      // the root is of another type.
      return new CameraUpdateBinding((NotchConstraintLayout) rootView, beginButton, camUpdatePic,
          camUpdateSubText, camUpdateTitle, camUpdateWarning, cameraTitleName, upNavigation,
          upNavigationLayout);
    }
    // The message uses the full resource name of the first missing id, for example the beginButton
    // entry when the button was removed from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

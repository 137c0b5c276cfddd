/*
 * Binds a LinearLayout root holding a nested LinearLayout, a ConstraintLayout bar, a button, two
 * header images, three text views and an image button. bind looks up these nine children under the
 * given root in field order. It returns the holder only if all are found, and otherwise throws
 * with the name of the first absent id. Nothing here inflates the layout, so the caller supplies
 * an inflated root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.R;

public final class MoveAsNeededBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. It is separate from moveAsNeededLayout, which is a child
   * LinearLayout found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested LinearLayout inside the root, not the root itself. Both have the same type, so they
   * can be confused when read from the binding.
   */
  @NonNull
  public final LinearLayout moveAsNeededLayout;

  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final ImageView pageHeaderGradient;

  @NonNull
  public final ImageView pageHeaderImage;

  @NonNull
  public final TextView pageNumberIndicator;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Private; it receives the nine children from bind in field order. pageTitle and title are both
   * TextView, so their positions must not be swapped.
   */
  private MoveAsNeededBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout moveAsNeededLayout, @NonNull ConstraintLayout navigationBar,
      @NonNull MaterialButton nextButton, @NonNull ImageView pageHeaderGradient,
      @NonNull ImageView pageHeaderImage, @NonNull TextView pageNumberIndicator,
      @NonNull TextView pageTitle, @NonNull TextView title, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.moveAsNeededLayout = moveAsNeededLayout;
    this.navigationBar = navigationBar;
    this.nextButton = nextButton;
    this.pageHeaderGradient = pageHeaderGradient;
    this.pageHeaderImage = pageHeaderImage;
    this.pageNumberIndicator = pageNumberIndicator;
    this.pageTitle = pageTitle;
    this.title = title;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Stops at the first missing child. For example, a layout lacking pageHeaderImage reports that
   * id and never checks pageNumberIndicator or later ids.
   */
  @NonNull
  public static MoveAsNeededBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the constructor and leaves id set for the error
    // message.
    missingId: {
      id = R.id.moveAsNeededLayout;
      LinearLayout moveAsNeededLayout = ViewBindings.findChildViewById(rootView, id);
      if (moveAsNeededLayout == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pageHeaderGradient;
      ImageView pageHeaderGradient = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderGradient == null) {
        break missingId;
      }

      id = R.id.pageHeaderImage;
      ImageView pageHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderImage == null) {
        break missingId;
      }

      id = R.id.pageNumberIndicator;
      TextView pageNumberIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageNumberIndicator == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // title is looked up with another package's title id, while every other lookup here uses
      // this app's R class. The layout's view must use that package's id.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new MoveAsNeededBinding((LinearLayout) rootView, moveAsNeededLayout, navigationBar,
          nextButton, pageHeaderGradient, pageHeaderImage, pageNumberIndicator, pageTitle, title,
          upNavigation);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

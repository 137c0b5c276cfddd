/*
 * Collects seven typed child views of a navigation header whose root is a LinearLayout. bind looks
 * each one up by id under the given root in a fixed order and stops at the first that is absent,
 * throwing an exception that names it. Otherwise it passes all of them to the private constructor,
 * and getRoot hands back the root itself.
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

import com.galbelia.galbelia.R;

public final class NavigationHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout moveAsNeededLayout;

  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final ImageView pageHeaderGradient;

  @NonNull
  public final ImageView pageHeaderImage;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Only bind calls this, so each stored view has already been found.
   */
  private NavigationHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout moveAsNeededLayout, @NonNull ConstraintLayout navigationBar,
      @NonNull ImageView pageHeaderGradient, @NonNull ImageView pageHeaderImage,
      @NonNull TextView pageTitle, @NonNull TextView title, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.moveAsNeededLayout = moveAsNeededLayout;
    this.navigationBar = navigationBar;
    this.pageHeaderGradient = pageHeaderGradient;
    this.pageHeaderImage = pageHeaderImage;
    this.pageTitle = pageTitle;
    this.title = title;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationHeaderBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each lookup first records its id in id, so a break leaves id pointing at the view that was
    // not found, and the views after it are not searched.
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

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // This id is taken from a different package's R class than the other ids, so the title view
      // must carry that resource id in the layout for the lookup to succeed.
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

      // The root is cast to LinearLayout only after every lookup passes; a root of another type
      // then fails with ClassCastException instead of the missing-view error.
      return new NavigationHeaderBinding((LinearLayout) rootView, moveAsNeededLayout, navigationBar,
          pageHeaderGradient, pageHeaderImage, pageTitle, title, upNavigation);
    }
    // Builds the message from the resource's full name; for example, a missing pageTitle yields
    // text ending in id/pageTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

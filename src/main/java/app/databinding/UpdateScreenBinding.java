/*
 * Binds an update screen rooted in a NotchConstraintLayout, with a begin-update button, a second
 * action button, a scroll view and an up-navigation button inside a NotchLinearLayout. bind looks
 * these views up by id in turn and throws a NullPointerException naming the first one missing.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;

public final class UpdateScreenBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final Button beginUpdateButton;

  @NonNull
  public final Button goToOrOpenCareAppButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Declared as NotchLinearLayout, while the up-navigation containers in the other bindings here
   * are NotchFrameLayout, so the layout must use a matching type for the lookup's cast.
   */
  @NonNull
  public final NotchLinearLayout upNavigationLayout;

  private UpdateScreenBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull Button beginUpdateButton, @NonNull Button goToOrOpenCareAppButton,
      @NonNull ScrollView scrollView, @NonNull ImageButton upNavigation,
      @NonNull NotchLinearLayout upNavigationLayout) {
    this.rootView = rootView;
    this.beginUpdateButton = beginUpdateButton;
    this.goToOrOpenCareAppButton = goToOrOpenCareAppButton;
    this.scrollView = scrollView;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateScreenBinding bind(@NonNull View rootView) {
    // Set before each lookup; after a break it holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.beginUpdateButton;
      Button beginUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (beginUpdateButton == null) {
        break missingId;
      }

      id = R.id.goToOrOpenCareAppButton;
      Button goToOrOpenCareAppButton = ViewBindings.findChildViewById(rootView, id);
      if (goToOrOpenCareAppButton == null) {
        break missingId;
      }

      // This id comes from another package's R class, not the app's own. The lookup succeeds only
      // if the layout's scroll view carries that same integer id.
      id = com.tutk.IOTC.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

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

      // The root must be a NotchConstraintLayout, or this cast throws ClassCastException.
      return new UpdateScreenBinding((NotchConstraintLayout) rootView, beginUpdateButton,
          goToOrOpenCareAppButton, scrollView, upNavigation, upNavigationLayout);
    }
    // Resolves the failing id to its full resource name, so the exception says which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

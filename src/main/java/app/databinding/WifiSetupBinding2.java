/*
 * Gives typed access to a setup screen under a NotchConstraintLayout root: a NotchFrameLayout,
 * three TextViews, a ProgressBar, a LinearLayout, a RecyclerView and an ImageButton. bind finds
 * all eight children in a fixed order and throws with the resource name of the first one it cannot
 * find. Only after that is the root cast and passed, with them, to the private constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class WifiSetupBinding2 implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final TextView noNearbyDevices;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ProgressBar progress;

  /**
   * Typed as LinearLayout, so whatever view carries skipWifiSetup in the layout must be a
   * LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout skipWifiSetup;

  @NonNull
  public final RecyclerView ssids;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Private; each argument comes from bind after all lookups succeeded, so no field is null.
   */
  private WifiSetupBinding2(@NonNull NotchConstraintLayout rootView,
      @NonNull NotchFrameLayout navigationBar, @NonNull TextView nextTextView,
      @NonNull TextView noNearbyDevices, @NonNull TextView pageTitle, @NonNull ProgressBar progress,
      @NonNull LinearLayout skipWifiSetup, @NonNull RecyclerView ssids,
      @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.nextTextView = nextTextView;
    this.noNearbyDevices = noNearbyDevices;
    this.pageTitle = pageTitle;
    this.progress = progress;
    this.skipWifiSetup = skipWifiSetup;
    this.ssids = ssids;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiSetupBinding2 bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.navigationBar;
      // findChildViewById searches below rootView. A child with this id but of another type fails
      // the assignment's cast instead of returning null.
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextTextView;
      TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      id = R.id.noNearbyDevices;
      TextView noNearbyDevices = ViewBindings.findChildViewById(rootView, id);
      if (noNearbyDevices == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.skipWifiSetup;
      LinearLayout skipWifiSetup = ViewBindings.findChildViewById(rootView, id);
      if (skipWifiSetup == null) {
        break missingId;
      }

      id = R.id.ssids;
      RecyclerView ssids = ViewBindings.findChildViewById(rootView, id);
      if (ssids == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      return new WifiSetupBinding2((NotchConstraintLayout) rootView, navigationBar, nextTextView,
          noNearbyDevices, pageTitle, progress, skipWifiSetup, ssids, upNavigation);
    }
    // id is the one whose lookup returned null. For example, a layout lacking ssids reports the
    // ssids resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

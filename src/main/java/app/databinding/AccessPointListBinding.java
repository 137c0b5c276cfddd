/*
 * Binds an access point list screen's view tree to typed fields. The static bind method looks up
 * six child views by resource ID in a fixed order and stops at the first one it cannot find. When
 * all six are found, it hands them and the cast root to the private constructor. The resulting
 * object creates no views and keeps nothing beyond these references.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class AccessPointListBinding implements ViewBinding {
  /**
   * This is private and typed as the custom root layout. Callers reach it through getRoot, which
   * meets the ViewBinding contract.
   */
  @NonNull
  private final NotchConstraintLayout root;

  @NonNull
  public final RecyclerView accessPointsRecyclerView;

  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final TextView noNearbyDevices;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * The constructor is private, so instances come from bind, which passes only references it has
   * already checked for null.
   */
  private AccessPointListBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull RecyclerView accessPointsRecyclerView, @NonNull NotchFrameLayout navigationBar,
      @NonNull TextView noNearbyDevices, @NonNull TextView pageTitle,
      @NonNull ProgressBar progress, @NonNull ImageButton upNavigation) {
    this.root = rootView;
    this.accessPointsRecyclerView = accessPointsRecyclerView;
    this.navigationBar = navigationBar;
    this.noNearbyDevices = noNearbyDevices;
    this.pageTitle = pageTitle;
    this.progress = progress;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AccessPointListBinding bind(@NonNull View rootView) {
    // This holds the ID of the lookup in progress, so the code after the labelled block can report
    // which view was missing.
    int id;
    // Any break leaves this block, skipping the return and reaching the exception below. Because
    // lookups run in the order shown, only the first missing view is reported and later ones are
    // never searched for.
    missingId: {
      id = R.id.accessPointsRecyclerView;
      RecyclerView accessPointsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (accessPointsRecyclerView == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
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

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The cast expects the given root to be a NotchConstraintLayout. Any other root type throws
      // ClassCastException here, even when every child was found.
      return new AccessPointListBinding((NotchConstraintLayout) rootView, accessPointsRecyclerView,
          navigationBar, noNearbyDevices, pageTitle, progress, upNavigation);
    }
    // For example, if pageTitle is absent, id still holds R.id.pageTitle and the message ends with
    // its full resource name, in the form package:id/pageTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

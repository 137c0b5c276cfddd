/*
 * Binds a root linear layout holding a navigation bar, a title, a list and an up button to typed
 * fields. bind checks the four required children in order and throws, naming the first one
 * missing. Otherwise it returns a holder that only stores the references and exposes the root
 * through getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class SockNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final TextView pageTitle;

  /**
   * Bound only as a view. Nothing shown here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView sockNotificationList;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Private, so bind is the single entry point, and it passes only views that were found.
   */
  private SockNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull NotchFrameLayout navigationBar, @NonNull TextView pageTitle,
      @NonNull RecyclerView sockNotificationList, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.pageTitle = pageTitle;
    this.sockNotificationList = sockNotificationList;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SockNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A failed lookup breaks out of this block with id still set to the missing view's id.
    missingId: {
      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.sockNotificationList;
      RecyclerView sockNotificationList = ViewBindings.findChildViewById(rootView, id);
      if (sockNotificationList == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The cast follows all four lookups, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-id error.
      return new SockNotificationsBinding((LinearLayout) rootView, navigationBar, pageTitle,
          sockNotificationList, upNavigation);
    }
    // For example, if only upNavigation is absent, the first three checks pass and the message
    // names R.id.upNavigation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

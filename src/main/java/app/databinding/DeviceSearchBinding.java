/*
 * Holds typed references to the views of a device-search screen so callers can reach them without
 * repeated id lookups. The static bind method is the only way to build an instance. It looks up
 * nine child views by id under the given root, in a fixed order, and hands them with the root to
 * the private constructor. The first lookup that finds nothing stops the process and throws an
 * exception naming that id, so no instance ever holds a null view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class DeviceSearchBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final LinearLayout busyLayout;

  @NonNull
  public final TextView cantFindDeviceMessage;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView monitoreeName;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  /**
   * Private so that only bind can create an instance, and only after every lookup has succeeded;
   * it just stores the arguments.
   */
  private DeviceSearchBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull LinearLayout busyLayout, @NonNull TextView cantFindDeviceMessage,
      @NonNull FrameLayout contentLayout, @NonNull LinearLayout errorLayout,
      @NonNull TextView monitoreeName, @NonNull ProgressBar progress, @NonNull Button retryButton,
      @NonNull ImageButton upNavigation, @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.busyLayout = busyLayout;
    this.cantFindDeviceMessage = cantFindDeviceMessage;
    this.contentLayout = contentLayout;
    this.errorLayout = errorLayout;
    this.monitoreeName = monitoreeName;
    this.progress = progress;
    this.retryButton = retryButton;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSearchBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so when a lookup fails and breaks out of the labelled
    // block, id still holds the id that failed. For example, if busyLayout and retryButton are
    // both absent, only busyLayout is reported, because it is checked first.
    missingId: {
      id = R.id.busyLayout;
      LinearLayout busyLayout = ViewBindings.findChildViewById(rootView, id);
      if (busyLayout == null) {
        break missingId;
      }

      id = R.id.cantFindDeviceMessage;
      TextView cantFindDeviceMessage = ViewBindings.findChildViewById(rootView, id);
      if (cantFindDeviceMessage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.monitoreeName;
      TextView monitoreeName = ViewBindings.findChildViewById(rootView, id);
      if (monitoreeName == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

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

      // Reached only when all nine lookups succeeded. The cast of rootView happens here, after the
      // lookups, so a root of another type with all children present fails with
      // ClassCastException, while a root missing a child fails with the NullPointerException
      // below.
      return new DeviceSearchBinding((NotchConstraintLayout) rootView, busyLayout,
          cantFindDeviceMessage, contentLayout, errorLayout, monitoreeName, progress, retryButton,
          upNavigation, upNavigationLayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a scrollable device-status panel. bind takes a ScrollView root, pulls out a close control,
 * a header, a description and a links container, and keeps them in final fields. The close control
 * is wrapped as a nested ImageButtonBinding. If a child is missing, bind throws a
 * NullPointerException that names it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class DeviceStatusBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButtonBinding close;

  @NonNull
  public final TextView deviceStatusDescription;

  @NonNull
  public final TextView headerStatus;

  @NonNull
  public final LinearLayout linksContainer;

  private DeviceStatusBinding(@NonNull ScrollView rootView, @NonNull ImageButtonBinding close,
      @NonNull TextView deviceStatusDescription, @NonNull TextView headerStatus,
      @NonNull LinearLayout linksContainer) {
    this.rootView = rootView;
    this.close = close;
    this.deviceStatusDescription = deviceStatusDescription;
    this.headerStatus = headerStatus;
    this.linksContainer = linksContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      // The close control is wrapped as soon as it is found. So a failure inside
      // ImageButtonBinding.bind surfaces before the three remaining lookups run, and it bypasses
      // the missingId path.
      ImageButtonBinding binding_close = ImageButtonBinding.bind(close);

      id = R.id.deviceStatusDescription;
      TextView deviceStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatusDescription == null) {
        break missingId;
      }

      id = R.id.headerStatus;
      TextView headerStatus = ViewBindings.findChildViewById(rootView, id);
      if (headerStatus == null) {
        break missingId;
      }

      id = R.id.linksContainer;
      LinearLayout linksContainer = ViewBindings.findChildViewById(rootView, id);
      if (linksContainer == null) {
        break missingId;
      }

      // The root is not looked up by id; it must itself be a ScrollView, or this cast throws
      // ClassCastException.
      return new DeviceStatusBinding((ScrollView) rootView, binding_close, deviceStatusDescription,
          headerStatus, linksContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

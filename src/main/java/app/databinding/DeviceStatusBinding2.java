/*
 * Binds a status screen whose root is a ScrollView and exposes a header text, a description text
 * and an included close-button layout. bind resolves the three children, wraps the close button's
 * view in its own binding, and only then builds the instance through the private constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class DeviceStatusBinding2 implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A nested binding rather than a raw view, so callers reach the close button's inner views
   * through this field.
   */
  @NonNull
  public final CloseButtonBinding closeButton;

  @NonNull
  public final TextView deviceStatusDescription;

  @NonNull
  public final TextView headerStatus;

  private DeviceStatusBinding2(@NonNull ScrollView rootView, @NonNull CloseButtonBinding closeButton,
      @NonNull TextView deviceStatusDescription, @NonNull TextView headerStatus) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.deviceStatusDescription = deviceStatusDescription;
    this.headerStatus = headerStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceStatusBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // The included view is bound as soon as it is found, before the two text views are checked,
      // so this nested bind runs even if a later lookup fails.
      CloseButtonBinding binding_closeButton = CloseButtonBinding.bind(closeButton);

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

      return new DeviceStatusBinding2((ScrollView) rootView, binding_closeButton,
          deviceStatusDescription, headerStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

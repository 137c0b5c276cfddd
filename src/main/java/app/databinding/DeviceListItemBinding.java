/*
 * Binds the holder_device_list layout, a LinearLayout root holding an icon and a name text, to
 * typed fields. inflate creates the tree and delegates to bind. bind checks each child id in turn
 * and returns a binding only when both exist; otherwise it throws a NullPointerException carrying
 * the missing id's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class DeviceListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView deviceIcon;

  /**
   * The same object as the root view, cast rather than looked up, so container and getRoot()
   * always return one instance.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView deviceName;

  private DeviceListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView deviceIcon, @NonNull LinearLayout container,
      @NonNull TextView deviceName) {
    this.rootView = rootView;
    this.deviceIcon = deviceIcon;
    this.container = container;
    this.deviceName = deviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.deviceIcon;
      AppCompatImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      // No lookup here: the root itself plays the container role, and a root that is not a
      // LinearLayout fails this cast with ClassCastException instead of the missing-id exception.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      return new DeviceListItemBinding((LinearLayout) rootView, deviceIcon, container, deviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a row layout, with a LinearLayout root, that shows an icon and an SSID text. inflate
 * builds the view from the layout resource and passes it to bind. bind finds both children by id
 * and throws, naming the id, if either is missing.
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

public final class SmartSockDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView sockBaseIcon;

  @NonNull
  public final TextView ssid;

  private SmartSockDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView sockBaseIcon, @NonNull TextView ssid) {
    this.rootView = rootView;
    this.sockBaseIcon = sockBaseIcon;
    this.ssid = ssid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartSockDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply the parent's layout params
    // without adding the view. Adding is done below only on request, so attachToParent true needs
    // a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.holder_smart_sock_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartSockDeviceBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The layout id is sock_base_icon, so that is the name a missing-view message shows, not
      // sockBaseIcon.
      id = R.id.sock_base_icon;
      AppCompatImageView sockBaseIcon = ViewBindings.findChildViewById(rootView, id);
      if (sockBaseIcon == null) {
        break missingId;
      }

      id = R.id.ssid;
      TextView ssid = ViewBindings.findChildViewById(rootView, id);
      if (ssid == null) {
        break missingId;
      }

      return new SmartSockDeviceBinding((LinearLayout) rootView, sockBaseIcon, ssid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the image and title views of the device_basics_view_holder layout.
 * inflate builds the view tree detached, optionally adds it to a parent, then hands the root to
 * bind. bind looks up each required child and either returns a binding or throws an exception
 * naming the first absent id.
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

public final class DeviceBasicsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView deviceBasicsImage;

  @NonNull
  public final TextView deviceBasicsTitle;

  private DeviceBasicsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView deviceBasicsImage, @NonNull TextView deviceBasicsTitle) {
    this.rootView = rootView;
    this.deviceBasicsImage = deviceBasicsImage;
    this.deviceBasicsTitle = deviceBasicsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceBasicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false keeps it from
    // attaching; attachment is then done by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.device_basics_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceBasicsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.deviceBasics_image;
      AppCompatImageView deviceBasicsImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceBasicsImage == null) {
        break missingId;
      }

      id = R.id.deviceBasics_title;
      TextView deviceBasicsTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceBasicsTitle == null) {
        break missingId;
      }

      return new DeviceBasicsBinding((LinearLayout) rootView, deviceBasicsImage, deviceBasicsTitle);
    }
    // Example: if deviceBasics_title is absent, id still holds R.id.deviceBasics_title when the
    // break lands here, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

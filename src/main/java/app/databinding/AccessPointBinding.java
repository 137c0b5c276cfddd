/*
 * Gives typed access to a row inflated from holder_access_point: a LinearLayout root and its one
 * required TextView, ssid. inflate builds the row and passes it to bind, which finds the child
 * once and stores both views, and getRoot hands the row back to the caller.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class AccessPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ssid;

  private AccessPointBinding(@NonNull LinearLayout rootView, @NonNull TextView ssid) {
    this.rootView = rootView;
    this.ssid = ssid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater size the row with parent's layout params;
    // when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.holder_access_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessPointBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ssid;
      TextView ssid = ViewBindings.findChildViewById(rootView, id);
      if (ssid == null) {
        break missingId;
      }

      return new AccessPointBinding((LinearLayout) rootView, ssid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

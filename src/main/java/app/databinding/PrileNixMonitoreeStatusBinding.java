/*
 * Binds a monitoree status layout to typed fields on a LinearLayout root: two labels and a nested
 * LinearLayout. inflate builds the views from its layout resource and passes the new root to bind.
 * bind checks the three children by id in a fixed order and throws on the first one missing.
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

public final class PrileNixMonitoreeStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView babyNameLabel;

  @NonNull
  public final LinearLayout noDeviceLayout;

  @NonNull
  public final TextView sleepStatusLabel;

  private PrileNixMonitoreeStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView babyNameLabel, @NonNull LinearLayout noDeviceLayout,
      @NonNull TextView sleepStatusLabel) {
    this.rootView = rootView;
    this.babyNameLabel = babyNameLabel;
    this.noDeviceLayout = noDeviceLayout;
    this.sleepStatusLabel = sleepStatusLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrileNixMonitoreeStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a parent, when given, only shapes the layout parameters. Adding
    // the view to the parent is left to the attachToParent check below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dream_sock_monitoree_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrileNixMonitoreeStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.babyNameLabel;
      TextView babyNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (babyNameLabel == null) {
        break missingId;
      }

      id = R.id.noDeviceLayout;
      LinearLayout noDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceLayout == null) {
        break missingId;
      }

      id = R.id.sleepStatusLabel;
      TextView sleepStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (sleepStatusLabel == null) {
        break missingId;
      }

      // If bind is called directly with a root of another type, this cast throws a
      // ClassCastException, after all three lookups have passed.
      return new PrileNixMonitoreeStatusBinding((LinearLayout) rootView, babyNameLabel,
          noDeviceLayout, sleepStatusLabel);
    }
    // If noDeviceLayout is absent, babyNameLabel was already found, so id is R.id.noDeviceLayout
    // and sleepStatusLabel is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an already inflated layout whose root is a NotchLinearLayout holding one required
 * RecyclerView, exposed as monitoreeList. There is no inflate method, so callers must inflate the
 * view elsewhere and pass its root to bind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;

public final class MonitoreeListBinding implements ViewBinding {
  @NonNull
  private final NotchLinearLayout rootView;

  @NonNull
  public final RecyclerView monitoreeList;

  private MonitoreeListBinding(@NonNull NotchLinearLayout rootView,
      @NonNull RecyclerView monitoreeList) {
    this.rootView = rootView;
    this.monitoreeList = monitoreeList;
  }

  @Override
  @NonNull
  public NotchLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitoreeListBinding bind(@NonNull View rootView) {
    RecyclerView monitoreeList = ViewBindings.findChildViewById(rootView, R.id.monitoreeList);
    // With only one view to find, no labelled block is needed, and the id is turned into its
    // resource name only on failure, for the exception message.
    if (monitoreeList == null) {
      int missingId = R.id.monitoreeList;
      String resourceName = rootView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The root is cast after the lookup, so a missing list is reported before a wrong root type
    // would be.
    return new MonitoreeListBinding((NotchLinearLayout) rootView, monitoreeList);
  }
}

/*
 * Binds a debug drawer section whose root is a DebugDrawerExpandableView holding one SwitchCompat.
 * inflate builds it from its layout resource, and bind resolves the switch, throwing with the id's
 * resource name if it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.DebugDrawerExpandableView;

public final class HeapDumpDrawerBinding implements ViewBinding {
  @NonNull
  private final DebugDrawerExpandableView rootView;

  @NonNull
  public final SwitchCompat heapDumpSwitch;

  private HeapDumpDrawerBinding(@NonNull DebugDrawerExpandableView rootView,
      @NonNull SwitchCompat heapDumpSwitch) {
    this.rootView = rootView;
    this.heapDumpSwitch = heapDumpSwitch;
  }

  @Override
  @NonNull
  public DebugDrawerExpandableView getRoot() {
    return rootView;
  }

  /**
   * The inflater never attaches the root itself. When attachToParent is true, the root is added
   * with addView, so parent must then be non-null.
   */
  @NonNull
  public static HeapDumpDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.leak_canary_drawer_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeapDumpDrawerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.heapDumpSwitch;
      SwitchCompat heapDumpSwitch = ViewBindings.findChildViewById(rootView, id);
      if (heapDumpSwitch == null) {
        break missingId;
      }

      // The root is cast to DebugDrawerExpandableView only after the switch is found, so a root of
      // another type throws ClassCastException at this point.
      return new HeapDumpDrawerBinding((DebugDrawerExpandableView) rootView, heapDumpSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

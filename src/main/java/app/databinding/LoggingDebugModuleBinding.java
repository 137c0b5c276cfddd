/*
 * Binds the logging debug drawer module to its single dump-logs button, with a
 * DebugDrawerExpandableView as the root. Both inflate overloads build logging_debug_module and
 * pass the root to bind. bind fails with the id's resource name if the button is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.DebugDrawerExpandableView;

public final class LoggingDebugModuleBinding implements ViewBinding {
  @NonNull
  private final DebugDrawerExpandableView rootView;

  @NonNull
  public final Button dumpLogsButton;

  private LoggingDebugModuleBinding(@NonNull DebugDrawerExpandableView rootView,
      @NonNull Button dumpLogsButton) {
    this.rootView = rootView;
    this.dumpLogsButton = dumpLogsButton;
  }

  @Override
  @NonNull
  public DebugDrawerExpandableView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoggingDebugModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so there is no parent to generate layout
    // params from the root's layout attributes, and the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoggingDebugModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.logging_debug_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoggingDebugModuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id's name, buttonDumpLogs, differs from the field name, and the error message reports
      // the id's resource name, not the field.
      id = R.id.buttonDumpLogs;
      Button dumpLogsButton = ViewBindings.findChildViewById(rootView, id);
      if (dumpLogsButton == null) {
        break missingId;
      }

      return new LoggingDebugModuleBinding((DebugDrawerExpandableView) rootView, dumpLogsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a cell layout holding a GraphLineBackgroundView and a HeartRateOxygenGraph under a
 * NotchConstraintLayout root. inflate builds R.layout.oxygen_timeline_cell and passes its root to
 * bind. bind looks up both children and either returns the binding or throws naming the missing
 * id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.GraphLineBackgroundView;
import com.galbelia.galbelia.ui.HeartRateOxygenGraph;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class OxygenTimelineCellBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout root;

  @NonNull
  public final GraphLineBackgroundView graphLineBackgroundView;

  @NonNull
  public final HeartRateOxygenGraph heartRateAndOxygenGraph;

  private OxygenTimelineCellBinding(@NonNull NotchConstraintLayout root,
      @NonNull GraphLineBackgroundView graphLineBackgroundView,
      @NonNull HeartRateOxygenGraph heartRateAndOxygenGraph) {
    this.root = root;
    this.graphLineBackgroundView = graphLineBackgroundView;
    this.heartRateAndOxygenGraph = heartRateAndOxygenGraph;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OxygenTimelineCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout parameters; with attachToParent false the root comes back
    // detached, for containers that add views themselves, and passing true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.oxygen_timeline_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OxygenTimelineCellBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // If graphLineBackgroundView is absent the graph is never searched, and the message names
      // id/graphLineBackgroundView.
      id = R.id.graphLineBackgroundView;
      GraphLineBackgroundView graphLineBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (graphLineBackgroundView == null) {
        break missingId;
      }

      id = R.id.heartRateAndOxygenGraph;
      HeartRateOxygenGraph heartRateAndOxygenGraph = ViewBindings.findChildViewById(rootView, id);
      if (heartRateAndOxygenGraph == null) {
        break missingId;
      }

      // The cast runs last, so a wrong root class surfaces as ClassCastException only once both
      // children exist.
      return new OxygenTimelineCellBinding((NotchConstraintLayout) rootView,
          graphLineBackgroundView, heartRateAndOxygenGraph);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the heart rate timeline cell, whose root is a NotchConstraintLayout, and exposes its graph
 * background view and heart rate and oxygen graph as typed fields. inflate builds the layout and
 * hands it to bind, which looks up both children in order and either returns a binding or throws,
 * naming the first id it could not find.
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

public final class HeartRateTimelineCellBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final GraphLineBackgroundView graphLineBackgroundView;

  @NonNull
  public final HeartRateOxygenGraph heartRateAndOxygenGraph;

  private HeartRateTimelineCellBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull GraphLineBackgroundView graphLineBackgroundView,
      @NonNull HeartRateOxygenGraph heartRateAndOxygenGraph) {
    this.rootView = rootView;
    this.graphLineBackgroundView = graphLineBackgroundView;
    this.heartRateAndOxygenGraph = heartRateAndOxygenGraph;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeartRateTimelineCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.heart_rate_timeline_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeartRateTimelineCellBinding bind(@NonNull View rootView) {
    // id always holds the id most recently looked up, so after a break out of the labeled block it
    // names the missing view for the error message.
    int id;
    missingId: {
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

      // The cast requires the bound root to be a NotchConstraintLayout; any other root type fails
      // here with a ClassCastException after both children were found.
      return new HeartRateTimelineCellBinding((NotchConstraintLayout) rootView,
          graphLineBackgroundView, heartRateAndOxygenGraph);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a sleep timeline cell, whose root is a NotchConstraintLayout, to a GraphLineBackgroundView
 * and a SleepGraphViewDetailed. inflate builds sleep_detail_timeline_cell, using the parent only
 * for layout params, adds the root when asked, and hands it to bind. bind checks the background
 * view first, then the graph.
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
import com.galbelia.galbelia.ui.SleepGraphViewDetailed;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class SleepDetailTimelineCellBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final GraphLineBackgroundView graphLineBackgroundView;

  @NonNull
  public final SleepGraphViewDetailed sleepDetailGraph;

  private SleepDetailTimelineCellBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull GraphLineBackgroundView graphLineBackgroundView,
      @NonNull SleepGraphViewDetailed sleepDetailGraph) {
    this.rootView = rootView;
    this.graphLineBackgroundView = graphLineBackgroundView;
    this.sleepDetailGraph = sleepDetailGraph;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists, so callers without a parent pass null and false, because
   * attachToParent true calls parent.addView.
   */
  @NonNull
  public static SleepDetailTimelineCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sleep_detail_timeline_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepDetailTimelineCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.graphLineBackgroundView;
      GraphLineBackgroundView graphLineBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (graphLineBackgroundView == null) {
        break missingId;
      }

      // Reached only after graphLineBackgroundView was found; if both views are missing, the
      // exception names graphLineBackgroundView because that lookup breaks first.
      id = R.id.sleepDetailGraph;
      SleepGraphViewDetailed sleepDetailGraph = ViewBindings.findChildViewById(rootView, id);
      if (sleepDetailGraph == null) {
        break missingId;
      }

      // The cast requires the root itself to be a NotchConstraintLayout; the root is never
      // searched for among the children.
      return new SleepDetailTimelineCellBinding((NotchConstraintLayout) rootView,
          graphLineBackgroundView, sleepDetailGraph);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

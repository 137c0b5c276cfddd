/*
 * Binds the sparkline graph layout, whose root is a NotchConstraintLayout, and exposes its single
 * graph view. inflate builds the tree with a fixed layout and passes it to bind. bind finds the
 * graph by ID and casts the root. If the graph is missing, it throws with the graph's resource
 * name.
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
import com.galbelia.galbelia.ui.DreamSparkLineGraphView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class SparklineGraphBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final DreamSparkLineGraphView sparklineGraph;

  private SparklineGraphBinding(@NonNull final NotchConstraintLayout rootView,
      @NonNull final DreamSparkLineGraphView sparklineGraph) {
    this.rootView = rootView;
    this.sparklineGraph = sparklineGraph;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SparklineGraphBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing the parent with attachToRoot false applies its layout params without attaching. The
    // root is then added manually when asked, which requires a non-null parent.
    final View root = inflater.inflate(R.layout.dream_sparkline_graph_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SparklineGraphBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // This is the only required child. With a single lookup, any failure message names
      // sparklineGraph.
      id = R.id.sparklineGraph;
      final DreamSparkLineGraphView sparklineGraph = ViewBindings.findChildViewById(rootView, id);
      if (sparklineGraph == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a NotchConstraintLayout,
      // even when the graph was found.
      return new SparklineGraphBinding((NotchConstraintLayout) rootView, sparklineGraph);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the sleep_timeline_cell layout, a NotchConstraintLayout root holding a graph line
 * background view and a sleep graph view, to typed fields. inflate creates the tree detached,
 * optionally adds it to parent and calls bind. bind resolves both children and throws naming the
 * first missing id.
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
import com.galbelia.galbelia.ui.SleepGraphView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class SleepTimelineCellBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final GraphLineBackgroundView graphLineBackground;

  @NonNull
  public final SleepGraphView sleepGraph;

  private SleepTimelineCellBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull GraphLineBackgroundView graphLineBackground, @NonNull SleepGraphView sleepGraph) {
    this.rootView = rootView;
    this.graphLineBackground = graphLineBackground;
    this.sleepGraph = sleepGraph;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepTimelineCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachment is left to the addView below, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.sleep_timeline_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepTimelineCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.graphLineBackgroundView;
      // The found view is cast to the custom GraphLineBackgroundView class on assignment; a plain
      // View under this id throws ClassCastException instead of reaching the null check.
      GraphLineBackgroundView graphLineBackground = ViewBindings.findChildViewById(rootView, id);
      if (graphLineBackground == null) {
        break missingId;
      }

      id = R.id.sleepGraph;
      SleepGraphView sleepGraph = ViewBindings.findChildViewById(rootView, id);
      if (sleepGraph == null) {
        break missingId;
      }

      // Both children exist at this point; the root cast is the final step.
      return new SleepTimelineCellBinding((NotchConstraintLayout) rootView, graphLineBackground,
          sleepGraph);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a layout whose root is a NotchConstraintLayout containing one DreamSleepGraphView. inflate
 * creates the views and then calls bind, while bind alone attaches this holder to views inflated
 * elsewhere. If that child is absent, bind fails with a NullPointerException naming sleepGraph.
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
import com.galbelia.galbelia.ui.DreamSleepGraphView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class DreamSleepTimelineBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final DreamSleepGraphView sleepGraph;

  private DreamSleepTimelineBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull DreamSleepGraphView sleepGraph) {
    this.rootView = rootView;
    this.sleepGraph = sleepGraph;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DreamSleepTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that parent only supplies layout parameters; attaching
    // happens through the explicit addView below.
    View root = inflater.inflate(R.layout.dream_sleep_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failed lookup leaves the new view already added to parent.
    return bind(root);
  }

  @NonNull
  public static DreamSleepTimelineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sleepGraph;
      DreamSleepGraphView sleepGraph = ViewBindings.findChildViewById(rootView, id);
      if (sleepGraph == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a NotchConstraintLayout.
      return new DreamSleepTimelineBinding((NotchConstraintLayout) rootView, sleepGraph);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose root is a LinearLayout to a DreamSleepGraphHeader, a NotchConstraintLayout
 * and a DreamHistoryRecyclerView found by id. There is no inflate method, so callers pass an
 * existing view tree to bind. bind throws a NullPointerException naming the first of the three ids
 * it cannot find.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.DreamHistoryRecyclerView;
import com.galbelia.galbelia.ui.notch.DreamSleepGraphHeader;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class DreamSleepGraphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final DreamSleepGraphHeader graphHeader;

  @NonNull
  public final NotchConstraintLayout graphLayout;

  @NonNull
  public final DreamHistoryRecyclerView graphTimeline;

  /**
   * Refers to the same object as the root; it comes from casting the root, not from an id lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private DreamSleepGraphBinding(@NonNull LinearLayout root,
      @NonNull DreamSleepGraphHeader graphHeader, @NonNull NotchConstraintLayout graphLayout,
      @NonNull DreamHistoryRecyclerView graphTimeline, @NonNull LinearLayout rootLayout) {
    this.root = root;
    this.graphHeader = graphHeader;
    this.graphLayout = graphLayout;
    this.graphTimeline = graphTimeline;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DreamSleepGraphBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that was not found.
    int id;
    missingId: {
      id = R.id.graphHeader;
      DreamSleepGraphHeader graphHeader = ViewBindings.findChildViewById(rootView, id);
      if (graphHeader == null) {
        break missingId;
      }

      id = R.id.graphLayout;
      NotchConstraintLayout graphLayout = ViewBindings.findChildViewById(rootView, id);
      if (graphLayout == null) {
        break missingId;
      }

      id = R.id.graphTimeline;
      DreamHistoryRecyclerView graphTimeline = ViewBindings.findChildViewById(rootView, id);
      if (graphTimeline == null) {
        break missingId;
      }

      // Needs no null check because the root itself is used; a root that is not a LinearLayout
      // throws ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new DreamSleepGraphBinding((LinearLayout) rootView, graphHeader, graphLayout,
          graphTimeline, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

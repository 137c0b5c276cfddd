/*
 * Binds a graph section with a LinearLayout root that holds a custom header, a ConstraintLayout
 * with min and max labels, and a custom recycler timeline. bind checks five children by id and
 * builds the binding once all are found. The root is exposed twice, through getRoot and as the
 * rootLayout field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.DreamHistoryRecyclerView;
import com.galbelia.galbelia.ui.notch.DreamSleepGraphHeader;

public final class SleepGraphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final DreamSleepGraphHeader graphHeader;

  @NonNull
  public final ConstraintLayout graphLayout;

  @NonNull
  public final TextView graphMaxText;

  @NonNull
  public final TextView graphMinText;

  @NonNull
  public final DreamHistoryRecyclerView graphTimeline;

  /**
   * This is the same object as root; it gives the root a public field alongside getRoot.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private SleepGraphBinding(@NonNull LinearLayout root,
      @NonNull DreamSleepGraphHeader graphHeader, @NonNull ConstraintLayout graphLayout,
      @NonNull TextView graphMaxText, @NonNull TextView graphMinText,
      @NonNull DreamHistoryRecyclerView graphTimeline, @NonNull LinearLayout rootLayout) {
    this.root = root;
    this.graphHeader = graphHeader;
    this.graphLayout = graphLayout;
    this.graphMaxText = graphMaxText;
    this.graphMinText = graphMinText;
    this.graphTimeline = graphTimeline;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SleepGraphBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported below.
    int id;
    missingId: {
      id = R.id.graphHeader;
      DreamSleepGraphHeader graphHeader = ViewBindings.findChildViewById(rootView, id);
      if (graphHeader == null) {
        break missingId;
      }

      id = R.id.graphLayout;
      ConstraintLayout graphLayout = ViewBindings.findChildViewById(rootView, id);
      if (graphLayout == null) {
        break missingId;
      }

      id = R.id.graphMaxText;
      TextView graphMaxText = ViewBindings.findChildViewById(rootView, id);
      if (graphMaxText == null) {
        break missingId;
      }

      id = R.id.graphMinText;
      TextView graphMinText = ViewBindings.findChildViewById(rootView, id);
      if (graphMinText == null) {
        break missingId;
      }

      id = R.id.graphTimeline;
      // This field is typed as the custom recycler view, so the layout must declare that class for
      // this id.
      DreamHistoryRecyclerView graphTimeline = ViewBindings.findChildViewById(rootView, id);
      if (graphTimeline == null) {
        break missingId;
      }

      // rootLayout needs no lookup because it is the root itself. It can never be missing, only of
      // the wrong type, in which case the cast throws ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new SleepGraphBinding((LinearLayout) rootView, graphHeader, graphLayout, graphMaxText,
          graphMinText, graphTimeline, rootLayout);
    }
    // This line is reached only by a break, with id naming the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

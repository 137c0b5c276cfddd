/*
 * Gives typed access to the views of the sleep_quality_graph_view layout, rooted at a
 * NotchConstraintLayout. It holds two custom graph views, PrileNixSleepGraphView and
 * SleepDetailsBarGraphView, plus labels, a help icon and a divider. inflate creates the view
 * unattached, adds it to parent only on request, and passes it to bind. bind resolves eight
 * children by id in order and either builds the binding or throws a NullPointerException naming
 * the first id not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.PrileNixSleepGraphView;
import com.galbelia.galbelia.ui.SleepDetailsBarGraphView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class SleepQualityGraphViewBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final PrileNixSleepGraphView prileNixSleepGraph;

  /**
   * Typed only as View, so a view of any class carrying the footer_divider id satisfies it.
   */
  @NonNull
  public final View footerDivider;

  @NonNull
  public final TextView graphEndLabel;

  @NonNull
  public final TextView graphStartLabel;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final SleepDetailsBarGraphView sleepDetailsBarGraph;

  @NonNull
  public final TextView sleepQualityLabel;

  @NonNull
  public final TextView sleepQualityValue;

  private SleepQualityGraphViewBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull PrileNixSleepGraphView prileNixSleepGraph, @NonNull View footerDivider,
      @NonNull TextView graphEndLabel, @NonNull TextView graphStartLabel,
      @NonNull ImageView helpIcon, @NonNull SleepDetailsBarGraphView sleepDetailsBarGraph,
      @NonNull TextView sleepQualityLabel, @NonNull TextView sleepQualityValue) {
    this.rootView = rootView;
    this.prileNixSleepGraph = prileNixSleepGraph;
    this.footerDivider = footerDivider;
    this.graphEndLabel = graphEndLabel;
    this.graphStartLabel = graphStartLabel;
    this.helpIcon = helpIcon;
    this.sleepDetailsBarGraph = sleepDetailsBarGraph;
    this.sleepQualityLabel = sleepQualityLabel;
    this.sleepQualityValue = sleepQualityValue;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepQualityGraphViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the root takes parent's layout parameters without being added; the
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sleep_quality_graph_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepQualityGraphViewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups stop at the first null: with prileNixSleepGraph found and footer_divider missing,
      // the error names footer_divider and the later views are never searched.
      id = R.id.prileNixSleepGraph;
      PrileNixSleepGraphView prileNixSleepGraph = ViewBindings.findChildViewById(rootView, id);
      if (prileNixSleepGraph == null) {
        break missingId;
      }

      // The id here is footer_divider, not footerDivider, so the layout must declare that
      // spelling.
      id = R.id.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.graphEndLabel;
      TextView graphEndLabel = ViewBindings.findChildViewById(rootView, id);
      if (graphEndLabel == null) {
        break missingId;
      }

      id = R.id.graphStartLabel;
      TextView graphStartLabel = ViewBindings.findChildViewById(rootView, id);
      if (graphStartLabel == null) {
        break missingId;
      }

      id = R.id.helpIcon;
      ImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      // Here too the field and id differ: sleepDetailsBarGraph is found under
      // sleepDetailsBarGraphView. A view with that id that is not a SleepDetailsBarGraphView
      // throws ClassCastException at this assignment.
      id = R.id.sleepDetailsBarGraphView;
      SleepDetailsBarGraphView sleepDetailsBarGraph = ViewBindings.findChildViewById(rootView, id);
      if (sleepDetailsBarGraph == null) {
        break missingId;
      }

      id = R.id.sleepQualityLabel;
      TextView sleepQualityLabel = ViewBindings.findChildViewById(rootView, id);
      if (sleepQualityLabel == null) {
        break missingId;
      }

      id = R.id.sleepQualityValue;
      TextView sleepQualityValue = ViewBindings.findChildViewById(rootView, id);
      if (sleepQualityValue == null) {
        break missingId;
      }

      // Built only after all eight lookups succeed; the root cast then fails with
      // ClassCastException if the root is not a NotchConstraintLayout.
      return new SleepQualityGraphViewBinding((NotchConstraintLayout) rootView,
          prileNixSleepGraph, footerDivider, graphEndLabel, graphStartLabel, helpIcon,
          sleepDetailsBarGraph, sleepQualityLabel, sleepQualityValue);
    }
    // id still holds the failing id, because each lookup sets it just before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

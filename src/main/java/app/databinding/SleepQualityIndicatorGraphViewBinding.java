/*
 * Binds the sleep quality indicator graph to typed fields: an icon ImageView, a SparkLineGraphView
 * and six TextViews. inflate adds the layout's views directly into the given parent and then binds
 * that parent, so the parent is the root and no separate top view is kept. bind checks all eight
 * children by id in a fixed order and builds the object only after that, throwing on the first one
 * missing. The root is kept as a plain View, so bind needs no cast and accepts any view type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.SparkLineGraphView;

public final class SleepQualityIndicatorGraphViewBinding implements ViewBinding {
  /**
   * Holds the view passed to bind. After inflate, this is the caller's parent rather than a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageSleepQualityIndicatorIcon;

  @NonNull
  public final SparkLineGraphView lineGraphSleepQualityIndicator;

  @NonNull
  public final TextView textSleepQualityIndicatorAvg;

  @NonNull
  public final TextView textSleepQualityIndicatorTitle;

  @NonNull
  public final TextView textSleepQualityIndicatorXAxisMax;

  @NonNull
  public final TextView textSleepQualityIndicatorXAxisMin;

  @NonNull
  public final TextView textSleepQualityIndicatorYAxisMax;

  @NonNull
  public final TextView textSleepQualityIndicatorYAxisMin;

  private SleepQualityIndicatorGraphViewBinding(@NonNull View rootView,
      @NonNull ImageView imageSleepQualityIndicatorIcon,
      @NonNull SparkLineGraphView lineGraphSleepQualityIndicator,
      @NonNull TextView textSleepQualityIndicatorAvg,
      @NonNull TextView textSleepQualityIndicatorTitle,
      @NonNull TextView textSleepQualityIndicatorXAxisMax,
      @NonNull TextView textSleepQualityIndicatorXAxisMin,
      @NonNull TextView textSleepQualityIndicatorYAxisMax,
      @NonNull TextView textSleepQualityIndicatorYAxisMin) {
    this.rootView = rootView;
    this.imageSleepQualityIndicatorIcon = imageSleepQualityIndicatorIcon;
    this.lineGraphSleepQualityIndicator = lineGraphSleepQualityIndicator;
    this.textSleepQualityIndicatorAvg = textSleepQualityIndicatorAvg;
    this.textSleepQualityIndicatorTitle = textSleepQualityIndicatorTitle;
    this.textSleepQualityIndicatorXAxisMax = textSleepQualityIndicatorXAxisMax;
    this.textSleepQualityIndicatorXAxisMin = textSleepQualityIndicatorXAxisMin;
    this.textSleepQualityIndicatorYAxisMax = textSleepQualityIndicatorYAxisMax;
    this.textSleepQualityIndicatorYAxisMin = textSleepQualityIndicatorYAxisMin;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepQualityIndicatorGraphViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is checked explicitly even though the parameter is annotated: the views have
    // nowhere to go without it, and failing here gives a message that names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. Its return value is not needed
    // because parent is what gets bound next.
    inflater.inflate(R.layout.sleep_quality_indicator_graph_view, parent);
    // Binding parent means the lookups search all of parent's descendants, not only the views just
    // added.
    return bind(parent);
  }

  @NonNull
  public static SleepQualityIndicatorGraphViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.imageSleepQualityIndicatorIcon;
      ImageView imageSleepQualityIndicatorIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageSleepQualityIndicatorIcon == null) {
        break missingId;
      }

      id = R.id.lineGraphSleepQualityIndicator;
      SparkLineGraphView lineGraphSleepQualityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (lineGraphSleepQualityIndicator == null) {
        break missingId;
      }

      id = R.id.textSleepQualityIndicatorAvg;
      TextView textSleepQualityIndicatorAvg = ViewBindings.findChildViewById(rootView, id);
      if (textSleepQualityIndicatorAvg == null) {
        break missingId;
      }

      id = R.id.textSleepQualityIndicatorTitle;
      TextView textSleepQualityIndicatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSleepQualityIndicatorTitle == null) {
        break missingId;
      }

      id = R.id.textSleepQualityIndicatorXAxisMax;
      TextView textSleepQualityIndicatorXAxisMax = ViewBindings.findChildViewById(rootView, id);
      if (textSleepQualityIndicatorXAxisMax == null) {
        break missingId;
      }

      id = R.id.textSleepQualityIndicatorXAxisMin;
      TextView textSleepQualityIndicatorXAxisMin = ViewBindings.findChildViewById(rootView, id);
      if (textSleepQualityIndicatorXAxisMin == null) {
        break missingId;
      }

      id = R.id.textSleepQualityIndicatorYAxisMax;
      TextView textSleepQualityIndicatorYAxisMax = ViewBindings.findChildViewById(rootView, id);
      if (textSleepQualityIndicatorYAxisMax == null) {
        break missingId;
      }

      id = R.id.textSleepQualityIndicatorYAxisMin;
      TextView textSleepQualityIndicatorYAxisMin = ViewBindings.findChildViewById(rootView, id);
      if (textSleepQualityIndicatorYAxisMin == null) {
        break missingId;
      }

      // rootView is passed in unchanged with no cast, so this binding accepts whatever view type
      // the caller supplied.
      return new SleepQualityIndicatorGraphViewBinding(rootView, imageSleepQualityIndicatorIcon,
          lineGraphSleepQualityIndicator, textSleepQualityIndicatorAvg,
          textSleepQualityIndicatorTitle, textSleepQualityIndicatorXAxisMax,
          textSleepQualityIndicatorXAxisMin, textSleepQualityIndicatorYAxisMax,
          textSleepQualityIndicatorYAxisMin);
    }
    // id holds the last lookup attempted. With the first five children present and
    // textSleepQualityIndicatorXAxisMin absent, the message names
    // R.id.textSleepQualityIndicatorXAxisMin and the two Y-axis lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

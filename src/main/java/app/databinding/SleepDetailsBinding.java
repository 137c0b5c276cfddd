/*
 * Binds the sleep-details layout to typed references: the static bind method looks up every
 * required child view by resource ID under a given root and stores the results in public final
 * fields. Views that root an included sub-layout are wrapped by passing them to
 * SleepGraphBinding.bind or DreamSleepGraphBinding.bind, so their inner views are reached through
 * nested binding objects. The lookups run one after another, and the first ID that finds nothing
 * ends the search with a NullPointerException naming that resource. If all lookups succeed, the
 * private constructor is called and getRoot hands back the root view. The constructor is private,
 * so every instance comes from bind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.DreamHistoryRecyclerView;
import com.galbelia.galbelia.ui.SleepDetailsBarGraphView;
import com.galbelia.galbelia.ui.SleepMovementGraphView;
import com.galbelia.galbelia.ui.SleepQualityGraphView;
import com.galbelia.galbelia.ui.SleepQualityIndicatorGraphView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

/**
 * Every reference is final, so a binding never changes after bind returns. To point at a new view
 * tree, call bind on its root and use the new instance instead of patching this one.
 */
public final class SleepDetailsBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and exposed only through getRoot. Its declared type is
   * NotchConstraintLayout because bind casts the incoming root to that type before calling the
   * constructor.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView babyLabel;

  /**
   * Looked up under resource ID dreamSleepTimeBarGraphView, not under a name matching this field.
   * A rename of either the field or the ID must be carried through to the lookup in bind.
   */
  @NonNull
  public final SleepDetailsBarGraphView dreamSleepTimeBarGraph;

  @NonNull
  public final AppCompatImageButton editSleepDetails;

  @NonNull
  public final TextView endTextView;

  @NonNull
  public final TextView endTimeTextView;

  @NonNull
  public final SleepMovementGraphView graphSleepMovement;

  @NonNull
  public final SleepQualityIndicatorGraphView graphSleepQualityHeartRate;

  @NonNull
  public final SleepQualityIndicatorGraphView graphSleepQualityHumidity;

  @NonNull
  public final SleepQualityIndicatorGraphView graphSleepQualityNoise;

  @NonNull
  public final SleepQualityIndicatorGraphView graphSleepQualityOxygen;

  @NonNull
  public final SleepQualityIndicatorGraphView graphSleepQualityRoomTemp;

  @NonNull
  public final TextView hearRateAvgLabel;

  @NonNull
  public final TextView hearRateAvgText;

  @NonNull
  public final AppCompatImageView heartRateAvgImageView;

  /**
   * Holds a nested binding, not a view. bind finds the included layout's root by this ID and
   * passes it to SleepGraphBinding.bind, so the graph's own child views are reached through this
   * object.
   */
  @NonNull
  public final SleepGraphBinding heartRateGraph;

  @NonNull
  public final SleepGraphBinding humidityGraph;

  @NonNull
  public final AppCompatImageButton menuMore;

  @NonNull
  public final SleepGraphBinding movementGraph;

  @NonNull
  public final SleepGraphBinding noiseGraph;

  @NonNull
  public final TextView notesDetailsTextView;

  @NonNull
  public final AppCompatImageView notesImageView;

  @NonNull
  public final TextView notesTextView;

  @NonNull
  public final DreamHistoryRecyclerView numberTimelineTop;

  @NonNull
  public final NotchConstraintLayout numberTimelineTopLayout;

  @NonNull
  public final AppCompatImageView oxygenAvgImageView;

  @NonNull
  public final TextView oxygenAvgLabel;

  @NonNull
  public final TextView oxygenAvgText;

  @NonNull
  public final SleepGraphBinding oxygenGraph;

  @NonNull
  public final SleepGraphBinding roomTempGraph;

  @NonNull
  public final LinearLayout scrollableDetailsGraphsView;

  /**
   * ConstraintLayout helper objects such as this Barrier and the Guideline below are still
   * required. Removing either from the layout makes bind throw, even though neither draws
   * anything.
   */
  @NonNull
  public final Barrier sleepDetailBarrier;

  @NonNull
  public final Guideline sleepDetailMiddleGuideline;

  @NonNull
  public final NotchConstraintLayout sleepDetailView;

  @NonNull
  public final TextView sleepDetails;

  @NonNull
  public final LinearLayout sleepDetailsView;

  @NonNull
  public final AppCompatImageView sleepEndImageView;

  @NonNull
  public final NotchConstraintLayout sleepEventDetailsHeaderView;

  @NonNull
  public final SleepQualityGraphView sleepQualityGraphView;

  @NonNull
  public final TextView sleepQualityIndicatorsHeader;

  @NonNull
  public final AppCompatImageView sleepStartImageView;

  /**
   * Six fields use SleepGraphBinding: heart rate, humidity, movement, noise, oxygen and room
   * temperature. This one instead wraps its included layout with DreamSleepGraphBinding.bind.
   */
  @NonNull
  public final DreamSleepGraphBinding sleepStateGraph;

  @NonNull
  public final AppCompatImageView sleepTotalImageView;

  @NonNull
  public final TextView startTextView;

  @NonNull
  public final TextView startTimeTextView;

  @NonNull
  public final LinearLayout stickyScrollableTimeAndSleepStateGraphHeader;

  @NonNull
  public final TextView timeStatus;

  @NonNull
  public final TextView totalSleepTextView;

  @NonNull
  public final TextView totalSleepTimeTextView;

  @NonNull
  public final AppCompatImageButton upNavigation;

  /**
   * The arguments follow the same order as the fields and as the call at the end of bind. Adding
   * or removing a view means editing the field list, this parameter list, the assignments and that
   * call together, or the arguments will land in the wrong fields.
   */
  private SleepDetailsBinding(@NonNull NotchConstraintLayout rootView, @NonNull TextView babyLabel,
      @NonNull SleepDetailsBarGraphView dreamSleepTimeBarGraph,
      @NonNull AppCompatImageButton editSleepDetails, @NonNull TextView endTextView,
      @NonNull TextView endTimeTextView, @NonNull SleepMovementGraphView graphSleepMovement,
      @NonNull SleepQualityIndicatorGraphView graphSleepQualityHeartRate,
      @NonNull SleepQualityIndicatorGraphView graphSleepQualityHumidity,
      @NonNull SleepQualityIndicatorGraphView graphSleepQualityNoise,
      @NonNull SleepQualityIndicatorGraphView graphSleepQualityOxygen,
      @NonNull SleepQualityIndicatorGraphView graphSleepQualityRoomTemp,
      @NonNull TextView hearRateAvgLabel, @NonNull TextView hearRateAvgText,
      @NonNull AppCompatImageView heartRateAvgImageView, @NonNull SleepGraphBinding heartRateGraph,
      @NonNull SleepGraphBinding humidityGraph, @NonNull AppCompatImageButton menuMore,
      @NonNull SleepGraphBinding movementGraph, @NonNull SleepGraphBinding noiseGraph,
      @NonNull TextView notesDetailsTextView, @NonNull AppCompatImageView notesImageView,
      @NonNull TextView notesTextView, @NonNull DreamHistoryRecyclerView numberTimelineTop,
      @NonNull NotchConstraintLayout numberTimelineTopLayout,
      @NonNull AppCompatImageView oxygenAvgImageView, @NonNull TextView oxygenAvgLabel,
      @NonNull TextView oxygenAvgText, @NonNull SleepGraphBinding oxygenGraph,
      @NonNull SleepGraphBinding roomTempGraph, @NonNull LinearLayout scrollableDetailsGraphsView,
      @NonNull Barrier sleepDetailBarrier, @NonNull Guideline sleepDetailMiddleGuideline,
      @NonNull NotchConstraintLayout sleepDetailView, @NonNull TextView sleepDetails,
      @NonNull LinearLayout sleepDetailsView, @NonNull AppCompatImageView sleepEndImageView,
      @NonNull NotchConstraintLayout sleepEventDetailsHeaderView,
      @NonNull SleepQualityGraphView sleepQualityGraphView,
      @NonNull TextView sleepQualityIndicatorsHeader,
      @NonNull AppCompatImageView sleepStartImageView,
      @NonNull DreamSleepGraphBinding sleepStateGraph,
      @NonNull AppCompatImageView sleepTotalImageView, @NonNull TextView startTextView,
      @NonNull TextView startTimeTextView,
      @NonNull LinearLayout stickyScrollableTimeAndSleepStateGraphHeader,
      @NonNull TextView timeStatus, @NonNull TextView totalSleepTextView,
      @NonNull TextView totalSleepTimeTextView, @NonNull AppCompatImageButton upNavigation) {
    // The assignments carry no null checks, and the @NonNull annotations do not enforce anything
    // at run time. The non-null guarantee comes entirely from the checks in bind that run before
    // this constructor is reached.
    this.rootView = rootView;
    this.babyLabel = babyLabel;
    this.dreamSleepTimeBarGraph = dreamSleepTimeBarGraph;
    this.editSleepDetails = editSleepDetails;
    this.endTextView = endTextView;
    this.endTimeTextView = endTimeTextView;
    this.graphSleepMovement = graphSleepMovement;
    this.graphSleepQualityHeartRate = graphSleepQualityHeartRate;
    this.graphSleepQualityHumidity = graphSleepQualityHumidity;
    this.graphSleepQualityNoise = graphSleepQualityNoise;
    this.graphSleepQualityOxygen = graphSleepQualityOxygen;
    this.graphSleepQualityRoomTemp = graphSleepQualityRoomTemp;
    this.hearRateAvgLabel = hearRateAvgLabel;
    this.hearRateAvgText = hearRateAvgText;
    this.heartRateAvgImageView = heartRateAvgImageView;
    this.heartRateGraph = heartRateGraph;
    this.humidityGraph = humidityGraph;
    this.menuMore = menuMore;
    this.movementGraph = movementGraph;
    this.noiseGraph = noiseGraph;
    this.notesDetailsTextView = notesDetailsTextView;
    this.notesImageView = notesImageView;
    this.notesTextView = notesTextView;
    this.numberTimelineTop = numberTimelineTop;
    this.numberTimelineTopLayout = numberTimelineTopLayout;
    this.oxygenAvgImageView = oxygenAvgImageView;
    this.oxygenAvgLabel = oxygenAvgLabel;
    this.oxygenAvgText = oxygenAvgText;
    this.oxygenGraph = oxygenGraph;
    this.roomTempGraph = roomTempGraph;
    this.scrollableDetailsGraphsView = scrollableDetailsGraphsView;
    this.sleepDetailBarrier = sleepDetailBarrier;
    this.sleepDetailMiddleGuideline = sleepDetailMiddleGuideline;
    this.sleepDetailView = sleepDetailView;
    this.sleepDetails = sleepDetails;
    this.sleepDetailsView = sleepDetailsView;
    this.sleepEndImageView = sleepEndImageView;
    this.sleepEventDetailsHeaderView = sleepEventDetailsHeaderView;
    this.sleepQualityGraphView = sleepQualityGraphView;
    this.sleepQualityIndicatorsHeader = sleepQualityIndicatorsHeader;
    this.sleepStartImageView = sleepStartImageView;
    this.sleepStateGraph = sleepStateGraph;
    this.sleepTotalImageView = sleepTotalImageView;
    this.startTextView = startTextView;
    this.startTimeTextView = startTimeTextView;
    this.stickyScrollableTimeAndSleepStateGraphHeader = stickyScrollableTimeAndSleepStateGraphHeader;
    this.timeStatus = timeStatus;
    this.totalSleepTextView = totalSleepTextView;
    this.totalSleepTimeTextView = totalSleepTimeTextView;
    this.upNavigation = upNavigation;
  }

  /**
   * Returns the same root instance bind received, already typed as NotchConstraintLayout, so
   * callers need no cast to reach that layout's own methods.
   */
  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves 49 child views in a fixed order, stops at the first one that is absent and throws,
   * and otherwise builds the binding. A caller must pass the root of this exact layout. A root of
   * another layout usually fails on the first lookup, unless it happens to contain some of the
   * same IDs.
   */
  @NonNull
  public static SleepDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup just failed. Every step sets id before its lookup, so the name reported at the end
    // always matches the view that was missing.
    int id;
    // The labeled block serves as the early-exit target. Any break missingId skips the return and
    // falls through to the single throw below, instead of needing a throw after each lookup.
    missingId: {
      id = R.id.babyLabel;
      // findChildViewById searches the children of rootView but not rootView itself, and it
      // returns null when rootView is not a ViewGroup. In that case this first check already
      // fails, and the error names babyLabel.
      TextView babyLabel = ViewBindings.findChildViewById(rootView, id);
      if (babyLabel == null) {
        break missingId;
      }

      id = R.id.dreamSleepTimeBarGraphView;
      // The generic result is cast on assignment. If a view with this ID exists but is not a
      // SleepDetailsBarGraphView, a ClassCastException is thrown here rather than the missing-view
      // exception below.
      SleepDetailsBarGraphView dreamSleepTimeBarGraph = ViewBindings.findChildViewById(rootView, id);
      if (dreamSleepTimeBarGraph == null) {
        break missingId;
      }

      id = R.id.editSleepDetails;
      AppCompatImageButton editSleepDetails = ViewBindings.findChildViewById(rootView, id);
      if (editSleepDetails == null) {
        break missingId;
      }

      id = R.id.endTextView;
      TextView endTextView = ViewBindings.findChildViewById(rootView, id);
      if (endTextView == null) {
        break missingId;
      }

      id = R.id.endTimeTextView;
      TextView endTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTextView == null) {
        break missingId;
      }

      // graphSleepMovement is a SleepMovementGraphView taken directly from the layout. It is
      // separate from movementGraph further down, which is an included layout wrapped in
      // SleepGraphBinding, and both must exist for bind to succeed.
      id = R.id.graphSleepMovement;
      SleepMovementGraphView graphSleepMovement = ViewBindings.findChildViewById(rootView, id);
      if (graphSleepMovement == null) {
        break missingId;
      }

      // Five SleepQualityIndicatorGraphView lookups follow in sequence. Because the first null
      // ends the search, a layout missing both the noise and oxygen graphs reports only
      // graphSleepQualityNoise.
      id = R.id.graphSleepQualityHeartRate;
      SleepQualityIndicatorGraphView graphSleepQualityHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (graphSleepQualityHeartRate == null) {
        break missingId;
      }

      id = R.id.graphSleepQualityHumidity;
      SleepQualityIndicatorGraphView graphSleepQualityHumidity = ViewBindings.findChildViewById(rootView, id);
      if (graphSleepQualityHumidity == null) {
        break missingId;
      }

      id = R.id.graphSleepQualityNoise;
      SleepQualityIndicatorGraphView graphSleepQualityNoise = ViewBindings.findChildViewById(rootView, id);
      if (graphSleepQualityNoise == null) {
        break missingId;
      }

      id = R.id.graphSleepQualityOxygen;
      SleepQualityIndicatorGraphView graphSleepQualityOxygen = ViewBindings.findChildViewById(rootView, id);
      if (graphSleepQualityOxygen == null) {
        break missingId;
      }

      id = R.id.graphSleepQualityRoomTemp;
      SleepQualityIndicatorGraphView graphSleepQualityRoomTemp = ViewBindings.findChildViewById(rootView, id);
      if (graphSleepQualityRoomTemp == null) {
        break missingId;
      }

      id = R.id.hearRateAvgLabel;
      TextView hearRateAvgLabel = ViewBindings.findChildViewById(rootView, id);
      if (hearRateAvgLabel == null) {
        break missingId;
      }

      id = R.id.hearRateAvgText;
      TextView hearRateAvgText = ViewBindings.findChildViewById(rootView, id);
      if (hearRateAvgText == null) {
        break missingId;
      }

      id = R.id.heartRateAvgImageView;
      AppCompatImageView heartRateAvgImageView = ViewBindings.findChildViewById(rootView, id);
      if (heartRateAvgImageView == null) {
        break missingId;
      }

      id = R.id.heartRateGraph;
      // Included layouts are fetched as plain View because only their root is needed here. The
      // typed access to their contents comes from the nested binding built on the next line.
      View heartRateGraph = ViewBindings.findChildViewById(rootView, id);
      if (heartRateGraph == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining lookups. Nothing in this method catches
      // exceptions, so any exception thrown inside SleepGraphBinding.bind propagates out
      // unchanged, and the missing-ID message below is never built.
      SleepGraphBinding binding_heartRateGraph = SleepGraphBinding.bind(heartRateGraph);

      id = R.id.humidityGraph;
      View humidityGraph = ViewBindings.findChildViewById(rootView, id);
      if (humidityGraph == null) {
        break missingId;
      }
      SleepGraphBinding binding_humidityGraph = SleepGraphBinding.bind(humidityGraph);

      id = R.id.menuMore;
      // Checked after the heart-rate and humidity graphs. If menuMore and upNavigation are both
      // absent, the exception names menuMore, because lookups stop at the first failure in this
      // fixed order.
      AppCompatImageButton menuMore = ViewBindings.findChildViewById(rootView, id);
      if (menuMore == null) {
        break missingId;
      }

      id = R.id.movementGraph;
      View movementGraph = ViewBindings.findChildViewById(rootView, id);
      if (movementGraph == null) {
        break missingId;
      }
      SleepGraphBinding binding_movementGraph = SleepGraphBinding.bind(movementGraph);

      id = R.id.noiseGraph;
      View noiseGraph = ViewBindings.findChildViewById(rootView, id);
      if (noiseGraph == null) {
        break missingId;
      }
      SleepGraphBinding binding_noiseGraph = SleepGraphBinding.bind(noiseGraph);

      id = R.id.notesDetailsTextView;
      TextView notesDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (notesDetailsTextView == null) {
        break missingId;
      }

      id = R.id.notesImageView;
      AppCompatImageView notesImageView = ViewBindings.findChildViewById(rootView, id);
      if (notesImageView == null) {
        break missingId;
      }

      id = R.id.notesTextView;
      TextView notesTextView = ViewBindings.findChildViewById(rootView, id);
      if (notesTextView == null) {
        break missingId;
      }

      // The view with ID numberTimelineTop is typed DreamHistoryRecyclerView. Its container,
      // numberTimelineTopLayout, is looked up separately on the next step, so both IDs must be
      // present.
      id = R.id.numberTimelineTop;
      DreamHistoryRecyclerView numberTimelineTop = ViewBindings.findChildViewById(rootView, id);
      if (numberTimelineTop == null) {
        break missingId;
      }

      id = R.id.numberTimelineTopLayout;
      NotchConstraintLayout numberTimelineTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberTimelineTopLayout == null) {
        break missingId;
      }

      id = R.id.oxygenAvgImageView;
      AppCompatImageView oxygenAvgImageView = ViewBindings.findChildViewById(rootView, id);
      if (oxygenAvgImageView == null) {
        break missingId;
      }

      id = R.id.oxygenAvgLabel;
      TextView oxygenAvgLabel = ViewBindings.findChildViewById(rootView, id);
      if (oxygenAvgLabel == null) {
        break missingId;
      }

      id = R.id.oxygenAvgText;
      TextView oxygenAvgText = ViewBindings.findChildViewById(rootView, id);
      if (oxygenAvgText == null) {
        break missingId;
      }

      id = R.id.oxygenGraph;
      View oxygenGraph = ViewBindings.findChildViewById(rootView, id);
      if (oxygenGraph == null) {
        break missingId;
      }
      SleepGraphBinding binding_oxygenGraph = SleepGraphBinding.bind(oxygenGraph);

      id = R.id.roomTempGraph;
      View roomTempGraph = ViewBindings.findChildViewById(rootView, id);
      if (roomTempGraph == null) {
        break missingId;
      }
      SleepGraphBinding binding_roomTempGraph = SleepGraphBinding.bind(roomTempGraph);

      id = R.id.scrollableDetailsGraphsView;
      LinearLayout scrollableDetailsGraphsView = ViewBindings.findChildViewById(rootView, id);
      if (scrollableDetailsGraphsView == null) {
        break missingId;
      }

      id = R.id.sleepDetailBarrier;
      // Barrier and Guideline are View subclasses, so findChildViewById finds them like any other
      // child, and a missing one is reported the same way.
      Barrier sleepDetailBarrier = ViewBindings.findChildViewById(rootView, id);
      if (sleepDetailBarrier == null) {
        break missingId;
      }

      id = R.id.sleepDetailMiddleGuideline;
      Guideline sleepDetailMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (sleepDetailMiddleGuideline == null) {
        break missingId;
      }

      id = R.id.sleepDetailView;
      // sleepDetailView and sleepDetailsView differ by one letter and by type:
      // NotchConstraintLayout here, LinearLayout below. Swapping their IDs in the layout would
      // produce a ClassCastException at one of these assignments, not a missing-view error.
      NotchConstraintLayout sleepDetailView = ViewBindings.findChildViewById(rootView, id);
      if (sleepDetailView == null) {
        break missingId;
      }

      id = R.id.sleepDetails;
      TextView sleepDetails = ViewBindings.findChildViewById(rootView, id);
      if (sleepDetails == null) {
        break missingId;
      }

      id = R.id.sleepDetailsView;
      LinearLayout sleepDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (sleepDetailsView == null) {
        break missingId;
      }

      id = R.id.sleepEndImageView;
      AppCompatImageView sleepEndImageView = ViewBindings.findChildViewById(rootView, id);
      if (sleepEndImageView == null) {
        break missingId;
      }

      id = R.id.sleepEventDetailsHeaderView;
      NotchConstraintLayout sleepEventDetailsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (sleepEventDetailsHeaderView == null) {
        break missingId;
      }

      id = R.id.sleepQualityGraphView;
      SleepQualityGraphView sleepQualityGraphView = ViewBindings.findChildViewById(rootView, id);
      if (sleepQualityGraphView == null) {
        break missingId;
      }

      id = R.id.sleepQualityIndicatorsHeader;
      TextView sleepQualityIndicatorsHeader = ViewBindings.findChildViewById(rootView, id);
      if (sleepQualityIndicatorsHeader == null) {
        break missingId;
      }

      id = R.id.sleepStartImageView;
      AppCompatImageView sleepStartImageView = ViewBindings.findChildViewById(rootView, id);
      if (sleepStartImageView == null) {
        break missingId;
      }

      id = R.id.sleepStateGraph;
      View sleepStateGraph = ViewBindings.findChildViewById(rootView, id);
      if (sleepStateGraph == null) {
        break missingId;
      }
      // Follows the same rules as the SleepGraphBinding cases above. A null here breaks out before
      // the nested bind is called, and an exception from inside DreamSleepGraphBinding.bind
      // escapes uncaught.
      DreamSleepGraphBinding binding_sleepStateGraph = DreamSleepGraphBinding.bind(sleepStateGraph);

      id = R.id.sleepTotalImageView;
      AppCompatImageView sleepTotalImageView = ViewBindings.findChildViewById(rootView, id);
      if (sleepTotalImageView == null) {
        break missingId;
      }

      id = R.id.startTextView;
      TextView startTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTextView == null) {
        break missingId;
      }

      id = R.id.startTimeTextView;
      TextView startTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTextView == null) {
        break missingId;
      }

      id = R.id.stickyScrollableTimeAndSleepStateGraphHeader;
      // All three LinearLayout containers, this header plus scrollableDetailsGraphsView and
      // sleepDetailsView, are required. Removing any of them from the layout makes every bind call
      // fail, even if the code never touches that field.
      LinearLayout stickyScrollableTimeAndSleepStateGraphHeader = ViewBindings.findChildViewById(rootView, id);
      if (stickyScrollableTimeAndSleepStateGraphHeader == null) {
        break missingId;
      }

      id = R.id.timeStatus;
      TextView timeStatus = ViewBindings.findChildViewById(rootView, id);
      if (timeStatus == null) {
        break missingId;
      }

      id = R.id.totalSleepTextView;
      TextView totalSleepTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalSleepTextView == null) {
        break missingId;
      }

      id = R.id.totalSleepTimeTextView;
      TextView totalSleepTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalSleepTimeTextView == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      // This is the last of the 49 lookups. Reaching the return below means every one found a view
      // of a type that passed its cast.
      AppCompatImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The root is cast only after all lookups have succeeded. A root that has every child but is
      // not a NotchConstraintLayout therefore fails here with a ClassCastException instead of the
      // missing-view exception.
      return new SleepDetailsBinding((NotchConstraintLayout) rootView, babyLabel,
          dreamSleepTimeBarGraph, editSleepDetails, endTextView, endTimeTextView,
          graphSleepMovement, graphSleepQualityHeartRate, graphSleepQualityHumidity,
          graphSleepQualityNoise, graphSleepQualityOxygen, graphSleepQualityRoomTemp,
          hearRateAvgLabel, hearRateAvgText, heartRateAvgImageView, binding_heartRateGraph,
          binding_humidityGraph, menuMore, binding_movementGraph, binding_noiseGraph,
          notesDetailsTextView, notesImageView, notesTextView, numberTimelineTop,
          numberTimelineTopLayout, oxygenAvgImageView, oxygenAvgLabel, oxygenAvgText,
          binding_oxygenGraph, binding_roomTempGraph, scrollableDetailsGraphsView,
          sleepDetailBarrier, sleepDetailMiddleGuideline, sleepDetailView, sleepDetails,
          sleepDetailsView, sleepEndImageView, sleepEventDetailsHeaderView, sleepQualityGraphView,
          sleepQualityIndicatorsHeader, sleepStartImageView, binding_sleepStateGraph,
          sleepTotalImageView, startTextView, startTimeTextView,
          stickyScrollableTimeAndSleepStateGraphHeader, timeStatus, totalSleepTextView,
          totalSleepTimeTextView, upNavigation);
    }
    // Reached only through a break, with id holding the failed lookup's resource ID.
    // getResourceName turns that ID into its full resource name, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with that resource name. For example, a missing babyLabel
    // gives a message ending in id/babyLabel, which points straight at the layout entry to
    // restore.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gathers the history screen's views, rooted in a SwipeRefreshLayout, into one object of final
 * fields so callers reach headers, timelines, dividers and notch layouts without repeated lookups.
 * The static bind method is the only way in: it resolves each child ID in a fixed order, stops at
 * the first absent one and reports it by resource name. Otherwise it passes everything to the
 * private constructor. The root and refreshLayout fields hold the same SwipeRefreshLayout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.HeartRateHeaderView;
import com.galbelia.galbelia.ui.HistoryRecyclerView;
import com.galbelia.galbelia.ui.OxygenHeaderView;
import com.galbelia.galbelia.ui.SleepGraphHeader;
import com.galbelia.galbelia.ui.TimeStatusPicker;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class HistoryTimelinesBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout root;

  /**
   * Bound to the ID graphSeperator; the field is spelled differently, so a search in the layout
   * must use the ID spelling.
   */
  @NonNull
  public final View graphSeparator;

  @NonNull
  public final HeartRateHeaderView heartRateHeader;

  @NonNull
  public final View heartRateHeaderDivider;

  @NonNull
  public final HistoryRecyclerView heartRateTimeline;

  @NonNull
  public final HistoryRecyclerView numberTimelineBottom;

  @NonNull
  public final HistoryRecyclerView numberTimelineTop;

  @NonNull
  public final NotchConstraintLayout numberTimelineTopLayout;

  @NonNull
  public final OxygenHeaderView oxygenHeader;

  @NonNull
  public final View oxygenHeaderDivider;

  @NonNull
  public final NotchConstraintLayout oxygenLayout;

  @NonNull
  public final HistoryRecyclerView oxygenTimeline;

  @NonNull
  public final SleepGraphHeader sleepHeader;

  @NonNull
  public final View sleepHeaderDivider;

  @NonNull
  public final NotchConstraintLayout sleepLayout;

  @NonNull
  public final View sleepOxygenSeparator;

  @NonNull
  public final HistoryRecyclerView sleepTimeline;

  @NonNull
  public final View sleepTimelineSeparator;

  @NonNull
  public final View status;

  /**
   * Same object as root; it is taken from the root view by a cast, not looked up among the
   * children.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TimeStatusPicker timeStatus;

  /**
   * Bound to the ID timeline, not timelineLayout.
   */
  @NonNull
  public final NotchConstraintLayout timelineLayout;

  /**
   * Private so that instances come only from bind, which has already checked that every view
   * argument is non-null; the constructor stores them without further checks.
   */
  private HistoryTimelinesBinding(@NonNull SwipeRefreshLayout root, @NonNull View graphSeparator,
      @NonNull HeartRateHeaderView heartRateHeader, @NonNull View heartRateHeaderDivider,
      @NonNull HistoryRecyclerView heartRateTimeline,
      @NonNull HistoryRecyclerView numberTimelineBottom,
      @NonNull HistoryRecyclerView numberTimelineTop,
      @NonNull NotchConstraintLayout numberTimelineTopLayout,
      @NonNull OxygenHeaderView oxygenHeader, @NonNull View oxygenHeaderDivider,
      @NonNull NotchConstraintLayout oxygenLayout, @NonNull HistoryRecyclerView oxygenTimeline,
      @NonNull SleepGraphHeader sleepHeader, @NonNull View sleepHeaderDivider,
      @NonNull NotchConstraintLayout sleepLayout, @NonNull View sleepOxygenSeparator,
      @NonNull HistoryRecyclerView sleepTimeline, @NonNull View sleepTimelineSeparator,
      @NonNull View status, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TimeStatusPicker timeStatus, @NonNull NotchConstraintLayout timelineLayout) {
    this.root = root;
    this.graphSeparator = graphSeparator;
    this.heartRateHeader = heartRateHeader;
    this.heartRateHeaderDivider = heartRateHeaderDivider;
    this.heartRateTimeline = heartRateTimeline;
    this.numberTimelineBottom = numberTimelineBottom;
    this.numberTimelineTop = numberTimelineTop;
    this.numberTimelineTopLayout = numberTimelineTopLayout;
    this.oxygenHeader = oxygenHeader;
    this.oxygenHeaderDivider = oxygenHeaderDivider;
    this.oxygenLayout = oxygenLayout;
    this.oxygenTimeline = oxygenTimeline;
    this.sleepHeader = sleepHeader;
    this.sleepHeaderDivider = sleepHeaderDivider;
    this.sleepLayout = sleepLayout;
    this.sleepOxygenSeparator = sleepOxygenSeparator;
    this.sleepTimeline = sleepTimeline;
    this.sleepTimelineSeparator = sleepTimelineSeparator;
    this.status = status;
    this.refreshLayout = refreshLayout;
    this.timeStatus = timeStatus;
    this.timelineLayout = timelineLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return root;
  }

  /**
   * findChildViewById searches the views beneath rootView, so each ID must belong to a descendant
   * and the root's own ID is not matched. The id variable is overwritten before each lookup so
   * that, when the labelled block is left, it names exactly the view that came back null.
   */
  @NonNull
  public static HistoryTimelinesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides only which missing view is reported: with several absent, the first
      // in this sequence wins. For example, if both oxygenHeader and sleepHeader are absent, the
      // exception names oxygenHeader.
      id = R.id.graphSeperator;
      View graphSeparator = ViewBindings.findChildViewById(rootView, id);
      // A null result leaves the block at once, so no later lookup runs and the constructor is not
      // reached.
      if (graphSeparator == null) {
        break missingId;
      }

      id = R.id.heartRateHeader;
      HeartRateHeaderView heartRateHeader = ViewBindings.findChildViewById(rootView, id);
      if (heartRateHeader == null) {
        break missingId;
      }

      id = R.id.heartRateHeaderDivider;
      View heartRateHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (heartRateHeaderDivider == null) {
        break missingId;
      }

      id = R.id.heartRateTimeline;
      HistoryRecyclerView heartRateTimeline = ViewBindings.findChildViewById(rootView, id);
      if (heartRateTimeline == null) {
        break missingId;
      }

      id = R.id.numberTimelineBottom;
      HistoryRecyclerView numberTimelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (numberTimelineBottom == null) {
        break missingId;
      }

      id = R.id.numberTimelineTop;
      HistoryRecyclerView numberTimelineTop = ViewBindings.findChildViewById(rootView, id);
      if (numberTimelineTop == null) {
        break missingId;
      }

      id = R.id.numberTimelineTopLayout;
      NotchConstraintLayout numberTimelineTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberTimelineTopLayout == null) {
        break missingId;
      }

      id = R.id.oxygenHeader;
      OxygenHeaderView oxygenHeader = ViewBindings.findChildViewById(rootView, id);
      if (oxygenHeader == null) {
        break missingId;
      }

      id = R.id.oxygenHeaderDivider;
      View oxygenHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (oxygenHeaderDivider == null) {
        break missingId;
      }

      id = R.id.oxygenLayout;
      NotchConstraintLayout oxygenLayout = ViewBindings.findChildViewById(rootView, id);
      if (oxygenLayout == null) {
        break missingId;
      }

      id = R.id.oxygenTimeline;
      HistoryRecyclerView oxygenTimeline = ViewBindings.findChildViewById(rootView, id);
      if (oxygenTimeline == null) {
        break missingId;
      }

      id = R.id.sleepHeader;
      SleepGraphHeader sleepHeader = ViewBindings.findChildViewById(rootView, id);
      if (sleepHeader == null) {
        break missingId;
      }

      id = R.id.sleepHeaderDivider;
      View sleepHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (sleepHeaderDivider == null) {
        break missingId;
      }

      id = R.id.sleepLayout;
      NotchConstraintLayout sleepLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepLayout == null) {
        break missingId;
      }

      // The ID is spelled with Seperator here, as are graphSeperator and sleepTimelineSeperator,
      // while the fields use Separator.
      id = R.id.sleepOxygenSeperator;
      View sleepOxygenSeparator = ViewBindings.findChildViewById(rootView, id);
      if (sleepOxygenSeparator == null) {
        break missingId;
      }

      id = R.id.sleepTimeline;
      HistoryRecyclerView sleepTimeline = ViewBindings.findChildViewById(rootView, id);
      if (sleepTimeline == null) {
        break missingId;
      }

      id = R.id.sleepTimelineSeperator;
      View sleepTimelineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (sleepTimelineSeparator == null) {
        break missingId;
      }

      id = R.id.status;
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The cast sits between the status and timeStatus lookups, so a root that is not a
      // SwipeRefreshLayout throws ClassCastException before timeStatus and timeline are checked,
      // even if they are also absent.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.timeStatus;
      TimeStatusPicker timeStatus = ViewBindings.findChildViewById(rootView, id);
      if (timeStatus == null) {
        break missingId;
      }

      // This is the last of the twenty child lookups; reaching the return means every one of them
      // was found.
      id = R.id.timeline;
      NotchConstraintLayout timelineLayout = ViewBindings.findChildViewById(rootView, id);
      if (timelineLayout == null) {
        break missingId;
      }

      // The root view is passed twice, once as root and once as refreshLayout. Arguments must
      // follow the constructor's parameter order exactly, because several parameters share a type
      // and a swap would still compile.
      return new HistoryTimelinesBinding((SwipeRefreshLayout) rootView, graphSeparator,
          heartRateHeader, heartRateHeaderDivider, heartRateTimeline, numberTimelineBottom,
          numberTimelineTop, numberTimelineTopLayout, oxygenHeader, oxygenHeaderDivider, oxygenLayout,
          oxygenTimeline, sleepHeader, sleepHeaderDivider, sleepLayout, sleepOxygenSeparator,
          sleepTimeline, sleepTimelineSeparator, status, refreshLayout, timeStatus, timelineLayout);
    }
    // getResourceName turns the int ID into package:type/entry form, e.g. <package>:id/timeStatus,
    // and throws Resources.NotFoundException if the ID is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

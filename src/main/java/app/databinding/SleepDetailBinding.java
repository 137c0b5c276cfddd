/*
 * Binds fragment_sleep_detail, a NotchConstraintLayout root holding graphs, recycler views, a
 * Lottie loading animation, a swipe-to-refresh container, a time status picker and up navigation.
 * Either inflate overload creates the tree and passes it to bind. bind resolves nineteen child ids
 * in a fixed order, throws at the first absent one with its resource name, and otherwise returns a
 * binding whose public fields give direct access to each view. The root is exposed only through
 * getRoot; no field aliases it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.HistoryRecyclerView;
import com.galbelia.galbelia.ui.SleepDetailsBarGraphView;
import com.galbelia.galbelia.ui.TimeStatusPicker;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class SleepDetailBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final HistoryRecyclerView graphRecyclerView;

  @NonNull
  public final AppCompatImageView iDot;

  @NonNull
  public final LottieAnimationView loadingDotsSleepDetail;

  /**
   * Typed as plain View, so any view class carrying this id is accepted; the same holds for status
   * and sleepTimelineSeperator.
   */
  @NonNull
  public final View numberTimeline;

  @NonNull
  public final HistoryRecyclerView numberTimelineBottom;

  @NonNull
  public final NotchConstraintLayout oxygenGraphLayout;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final NotchConstraintLayout rainbowRanges;

  @NonNull
  public final SleepDetailsBarGraphView sleepDetailsBarGraphView;

  @NonNull
  public final TextView sleepHours;

  @NonNull
  public final AppCompatImageView sleepImage;

  @NonNull
  public final TextView sleepStateText;

  @NonNull
  public final View sleepTimelineSeperator;

  @NonNull
  public final NotchConstraintLayout sleepViewLayout;

  @NonNull
  public final View status;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TimeStatusPicker timeStatus;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  /**
   * Called only from bind once all nineteen lookups have succeeded, so each field is assigned
   * exactly once and stays non-null for the binding's lifetime.
   */
  private SleepDetailBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull HistoryRecyclerView graphRecyclerView, @NonNull AppCompatImageView iDot,
      @NonNull LottieAnimationView loadingDotsSleepDetail, @NonNull View numberTimeline,
      @NonNull HistoryRecyclerView numberTimelineBottom,
      @NonNull NotchConstraintLayout oxygenGraphLayout, @NonNull TextView pageTitle,
      @NonNull NotchConstraintLayout rainbowRanges,
      @NonNull SleepDetailsBarGraphView sleepDetailsBarGraphView, @NonNull TextView sleepHours,
      @NonNull AppCompatImageView sleepImage, @NonNull TextView sleepStateText,
      @NonNull View sleepTimelineSeperator, @NonNull NotchConstraintLayout sleepViewLayout,
      @NonNull View status, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TimeStatusPicker timeStatus, @NonNull ImageButton upNavigation,
      @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.graphRecyclerView = graphRecyclerView;
    this.iDot = iDot;
    this.loadingDotsSleepDetail = loadingDotsSleepDetail;
    this.numberTimeline = numberTimeline;
    this.numberTimelineBottom = numberTimelineBottom;
    this.oxygenGraphLayout = oxygenGraphLayout;
    this.pageTitle = pageTitle;
    this.rainbowRanges = rainbowRanges;
    this.sleepDetailsBarGraphView = sleepDetailsBarGraphView;
    this.sleepHours = sleepHours;
    this.sleepImage = sleepImage;
    this.sleepStateText = sleepStateText;
    this.sleepTimelineSeperator = sleepTimelineSeperator;
    this.sleepViewLayout = sleepViewLayout;
    this.status = status;
    this.swipeRefresh = swipeRefresh;
    this.timeStatus = timeStatus;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the XML root, so its layout_
    // attributes are dropped and the root gets whatever params a later container assigns.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the add can be done explicitly below; a caller passing
    // attachToParent true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sleep_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so the view is already in the parent when the lookups
    // happen; a missing id then throws with the root still attached.
    return bind(root);
  }

  @NonNull
  public static SleepDetailBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.graphRecyclerView;
      // The generic result is cast to HistoryRecyclerView at this assignment, so a view with this
      // id but a different class fails with ClassCastException, not through the missing-id path.
      HistoryRecyclerView graphRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (graphRecyclerView == null) {
        break missingId;
      }

      id = R.id.iDot;
      AppCompatImageView iDot = ViewBindings.findChildViewById(rootView, id);
      if (iDot == null) {
        break missingId;
      }

      id = R.id.loadingDotsSleepDetail;
      // Lookups run in declaration order. For example, if both loadingDotsSleepDetail and
      // pageTitle are absent, the search stops here and the error names loadingDotsSleepDetail
      // only.
      LottieAnimationView loadingDotsSleepDetail = ViewBindings.findChildViewById(rootView, id);
      if (loadingDotsSleepDetail == null) {
        break missingId;
      }

      id = R.id.numberTimeline;
      View numberTimeline = ViewBindings.findChildViewById(rootView, id);
      if (numberTimeline == null) {
        break missingId;
      }

      id = R.id.numberTimelineBottom;
      HistoryRecyclerView numberTimelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (numberTimelineBottom == null) {
        break missingId;
      }

      id = R.id.oxygenGraphLayout;
      NotchConstraintLayout oxygenGraphLayout = ViewBindings.findChildViewById(rootView, id);
      if (oxygenGraphLayout == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.rainbowRanges;
      NotchConstraintLayout rainbowRanges = ViewBindings.findChildViewById(rootView, id);
      if (rainbowRanges == null) {
        break missingId;
      }

      id = R.id.sleepDetailsBarGraphView;
      // findChildViewById walks the root's direct children and searches each one's subtree, so
      // this view may sit at any depth below the root but cannot be the root itself.
      SleepDetailsBarGraphView sleepDetailsBarGraphView = ViewBindings.findChildViewById(rootView, id);
      if (sleepDetailsBarGraphView == null) {
        break missingId;
      }

      id = R.id.sleepHours;
      TextView sleepHours = ViewBindings.findChildViewById(rootView, id);
      if (sleepHours == null) {
        break missingId;
      }

      id = R.id.sleepImage;
      AppCompatImageView sleepImage = ViewBindings.findChildViewById(rootView, id);
      if (sleepImage == null) {
        break missingId;
      }

      id = R.id.sleepStateText;
      TextView sleepStateText = ViewBindings.findChildViewById(rootView, id);
      if (sleepStateText == null) {
        break missingId;
      }

      id = R.id.sleepTimelineSeperator;
      View sleepTimelineSeperator = ViewBindings.findChildViewById(rootView, id);
      if (sleepTimelineSeperator == null) {
        break missingId;
      }

      id = R.id.sleepViewLayout;
      NotchConstraintLayout sleepViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepViewLayout == null) {
        break missingId;
      }

      id = R.id.status;
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.timeStatus;
      TimeStatusPicker timeStatus = ViewBindings.findChildViewById(rootView, id);
      if (timeStatus == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      // upNavigation and upNavigationLayout are looked up separately, so both ids must exist
      // somewhere under the root for bind to succeed.
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.upNavigationLayout;
      NotchFrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a NotchConstraintLayout
      // throws ClassCastException here, after all child lookups have passed.
      return new SleepDetailBinding((NotchConstraintLayout) rootView, graphRecyclerView, iDot,
          loadingDotsSleepDetail, numberTimeline, numberTimelineBottom, oxygenGraphLayout,
          pageTitle, rainbowRanges, sleepDetailsBarGraphView, sleepHours, sleepImage,
          sleepStateText, sleepTimelineSeperator, sleepViewLayout, status, swipeRefresh,
          timeStatus, upNavigation, upNavigationLayout);
    }
    // Reached only via break, with id holding the value from the lookup that returned null;
    // getResourceName turns it into the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The absent view is reported as an unchecked NullPointerException, which surfaces from bind
    // or from either inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

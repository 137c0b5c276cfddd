/*
 * Binds the fragment_heartrate_detail layout to twenty-six typed child references, among them
 * graph lists, timelines, a gradient, five range labels, a loading animation, a swipe-to-refresh
 * container, a time picker and up navigation. Both inflate overloads funnel into the
 * three-argument one. That method inflates the layout, optionally attaches it to the parent and
 * then calls bind. bind resolves every child in field order and stops at the first absent id with
 * a NullPointerException naming it. On success, getRoot returns the inflated
 * NotchConstraintLayout.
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
import com.galbelia.galbelia.ui.HeartRateAvgHighLowView;
import com.galbelia.galbelia.ui.HeartRateGradient;
import com.galbelia.galbelia.ui.HistoryRecyclerView;
import com.galbelia.galbelia.ui.HourlyBreakoutView;
import com.galbelia.galbelia.ui.TimeStatusPicker;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class HeartRateDetailBinding implements ViewBinding {
  /**
   * The same object that inflate created or that bind received. Every field below is a view found
   * beneath it.
   */
  @NonNull
  private final NotchConstraintLayout root;

  @NonNull
  public final View bigGraphSeparator;

  @NonNull
  public final HistoryRecyclerView graphRecyclerView;

  @NonNull
  public final AppCompatImageView heartInfoDot;

  @NonNull
  public final HeartRateAvgHighLowView heartRateAvgHighLowView;

  @NonNull
  public final View heartRateDetailDivider;

  @NonNull
  public final AppCompatImageView heartRateDetailIcon;

  @NonNull
  public final TextView heartRateDetailText;

  /**
   * Shares the root's type, but this is a separate child found by its own id, not the root itself.
   * The same holds for infoTop.
   */
  @NonNull
  public final NotchConstraintLayout heartRateGraphLayout;

  @NonNull
  public final HourlyBreakoutView hourlyBreakout;

  @NonNull
  public final NotchConstraintLayout infoTop;

  @NonNull
  public final LottieAnimationView loadingDotsHeartRateDetail;

  /**
   * numberTimeline, numberTimelineBottom and graphRecyclerView all have the HistoryRecyclerView
   * type. They are told apart only by their ids.
   */
  @NonNull
  public final HistoryRecyclerView numberTimeline;

  @NonNull
  public final HistoryRecyclerView numberTimelineBottom;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final HeartRateGradient rainbowGradient;

  /**
   * range1 to range5 are five separate TextViews looked up one after another. If range3, range4
   * and range5 are all absent, only range3 is named.
   */
  @NonNull
  public final TextView range1;

  @NonNull
  public final TextView range2;

  @NonNull
  public final TextView range3;

  @NonNull
  public final TextView range4;

  @NonNull
  public final TextView range5;

  @NonNull
  public final View sleepTimelineSeparator;

  /**
   * Kept as a plain View. Code that needs a more specific type has to cast it.
   */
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
   * Private, so instances only come from bind, which has already checked each argument for null.
   * The argument order must match the order in which bind passes the found views.
   */
  private HeartRateDetailBinding(@NonNull NotchConstraintLayout root,
      @NonNull View bigGraphSeparator, @NonNull HistoryRecyclerView graphRecyclerView,
      @NonNull AppCompatImageView heartInfoDot,
      @NonNull HeartRateAvgHighLowView heartRateAvgHighLowView,
      @NonNull View heartRateDetailDivider, @NonNull AppCompatImageView heartRateDetailIcon,
      @NonNull TextView heartRateDetailText, @NonNull NotchConstraintLayout heartRateGraphLayout,
      @NonNull HourlyBreakoutView hourlyBreakout, @NonNull NotchConstraintLayout infoTop,
      @NonNull LottieAnimationView loadingDotsHeartRateDetail,
      @NonNull HistoryRecyclerView numberTimeline,
      @NonNull HistoryRecyclerView numberTimelineBottom, @NonNull TextView pageTitle,
      @NonNull HeartRateGradient rainbowGradient, @NonNull TextView range1,
      @NonNull TextView range2, @NonNull TextView range3, @NonNull TextView range4,
      @NonNull TextView range5, @NonNull View sleepTimelineSeparator, @NonNull View status,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TimeStatusPicker timeStatus,
      @NonNull ImageButton upNavigation, @NonNull NotchFrameLayout upNavigationLayout) {
    this.root = root;
    this.bigGraphSeparator = bigGraphSeparator;
    this.graphRecyclerView = graphRecyclerView;
    this.heartInfoDot = heartInfoDot;
    this.heartRateAvgHighLowView = heartRateAvgHighLowView;
    this.heartRateDetailDivider = heartRateDetailDivider;
    this.heartRateDetailIcon = heartRateDetailIcon;
    this.heartRateDetailText = heartRateDetailText;
    this.heartRateGraphLayout = heartRateGraphLayout;
    this.hourlyBreakout = hourlyBreakout;
    this.infoTop = infoTop;
    this.loadingDotsHeartRateDetail = loadingDotsHeartRateDetail;
    this.numberTimeline = numberTimeline;
    this.numberTimelineBottom = numberTimelineBottom;
    this.pageTitle = pageTitle;
    this.rainbowGradient = rainbowGradient;
    this.range1 = range1;
    this.range2 = range2;
    this.range3 = range3;
    this.range4 = range4;
    this.range5 = range5;
    this.sleepTimelineSeparator = sleepTimelineSeparator;
    this.status = status;
    this.swipeRefresh = swipeRefresh;
    this.timeStatus = timeStatus;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return root;
  }

  /**
   * Uses no parent and never attaches, leaving the caller to place the returned root.
   */
  @NonNull
  public static HeartRateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater builds no parent LayoutParams from the root's layout
    // attributes, so whoever adds the root later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeartRateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams from it. Attaching is always false here
    // so that the root can be added explicitly below.
    View root = inflater.inflate(R.layout.fragment_heartrate_detail, parent, false);
    // Passing true requires a non-null parent. The one-argument overload always passes false, so
    // its null parent is never touched.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child still throws even though the root may
    // already be a child of the parent.
    return bind(root);
  }

  @NonNull
  public static HeartRateDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The id name differs from the field name, so a missing view is reported as
      // bigGraphSeperator.
      id = R.id.bigGraphSeperator;
      View bigGraphSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bigGraphSeparator == null) {
        break missingId;
      }

      id = R.id.graphRecyclerView;
      HistoryRecyclerView graphRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (graphRecyclerView == null) {
        break missingId;
      }

      id = R.id.heartInfoDot;
      AppCompatImageView heartInfoDot = ViewBindings.findChildViewById(rootView, id);
      if (heartInfoDot == null) {
        break missingId;
      }

      id = R.id.heartRateAvgHighLowView;
      HeartRateAvgHighLowView heartRateAvgHighLowView = ViewBindings.findChildViewById(rootView, id);
      if (heartRateAvgHighLowView == null) {
        break missingId;
      }

      id = R.id.heartRateDetailDivider;
      View heartRateDetailDivider = ViewBindings.findChildViewById(rootView, id);
      if (heartRateDetailDivider == null) {
        break missingId;
      }

      id = R.id.heartRateDetailIcon;
      AppCompatImageView heartRateDetailIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartRateDetailIcon == null) {
        break missingId;
      }

      id = R.id.heartRateDetailText;
      TextView heartRateDetailText = ViewBindings.findChildViewById(rootView, id);
      if (heartRateDetailText == null) {
        break missingId;
      }

      id = R.id.heartRateGraphLayout;
      NotchConstraintLayout heartRateGraphLayout = ViewBindings.findChildViewById(rootView, id);
      if (heartRateGraphLayout == null) {
        break missingId;
      }

      id = R.id.hourlyBreakout;
      HourlyBreakoutView hourlyBreakout = ViewBindings.findChildViewById(rootView, id);
      if (hourlyBreakout == null) {
        break missingId;
      }

      id = R.id.infoTop;
      NotchConstraintLayout infoTop = ViewBindings.findChildViewById(rootView, id);
      if (infoTop == null) {
        break missingId;
      }

      // The loading animation is a LottieAnimationView found like any other child. No animation
      // state is set during binding.
      id = R.id.loadingDotsHeartRateDetail;
      LottieAnimationView loadingDotsHeartRateDetail = ViewBindings.findChildViewById(rootView, id);
      if (loadingDotsHeartRateDetail == null) {
        break missingId;
      }

      id = R.id.numberTimeline;
      HistoryRecyclerView numberTimeline = ViewBindings.findChildViewById(rootView, id);
      if (numberTimeline == null) {
        break missingId;
      }

      id = R.id.numberTimelineBottom;
      HistoryRecyclerView numberTimelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (numberTimelineBottom == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.rainbowGradient;
      HeartRateGradient rainbowGradient = ViewBindings.findChildViewById(rootView, id);
      if (rainbowGradient == null) {
        break missingId;
      }

      id = R.id.range1;
      TextView range1 = ViewBindings.findChildViewById(rootView, id);
      if (range1 == null) {
        break missingId;
      }

      id = R.id.range2;
      TextView range2 = ViewBindings.findChildViewById(rootView, id);
      if (range2 == null) {
        break missingId;
      }

      id = R.id.range3;
      TextView range3 = ViewBindings.findChildViewById(rootView, id);
      if (range3 == null) {
        break missingId;
      }

      id = R.id.range4;
      TextView range4 = ViewBindings.findChildViewById(rootView, id);
      if (range4 == null) {
        break missingId;
      }

      id = R.id.range5;
      TextView range5 = ViewBindings.findChildViewById(rootView, id);
      if (range5 == null) {
        break missingId;
      }

      // As with the first lookup, the error message uses the id's spelling,
      // sleepTimelineSeperator, not the field's.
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

      id = R.id.swipeRefresh;
      // This SwipeRefreshLayout is looked up from the root like the others. Whether it contains
      // the views above depends on the layout file.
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
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.upNavigationLayout;
      NotchFrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      // This cast runs only after all twenty-six lookups pass. A root of another type then throws
      // ClassCastException, not the missing-id message.
      return new HeartRateDetailBinding((NotchConstraintLayout) rootView, bigGraphSeparator,
          graphRecyclerView, heartInfoDot, heartRateAvgHighLowView, heartRateDetailDivider,
          heartRateDetailIcon, heartRateDetailText, heartRateGraphLayout, hourlyBreakout, infoTop,
          loadingDotsHeartRateDetail, numberTimeline, numberTimelineBottom, pageTitle,
          rainbowGradient, range1, range2, range3, range4, range5, sleepTimelineSeparator, status,
          swipeRefresh, timeStatus, upNavigation, upNavigationLayout);
    }
    // Example: if only timeStatus is missing, twenty-three lookups succeed first, then id holds
    // timeStatus and the message ends in id/timeStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or binds the fragment_oxygen_detail layout and exposes its child views as typed final
 * fields. The one-argument inflate delegates to the three-argument form. That form inflates the
 * layout, attaches the root to the parent only when asked, and passes the root to bind. bind looks
 * up each required child by ID in a fixed order and either builds the binding through the private
 * constructor or throws, naming the first missing ID. A returned binding therefore has every field
 * non-null.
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
import com.galbelia.galbelia.ui.HourlyBreakoutView;
import com.galbelia.galbelia.ui.OxygenAvgHighLowView;
import com.galbelia.galbelia.ui.OxygenGradient;
import com.galbelia.galbelia.ui.TimeStatusPicker;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

/**
 * The root is typed NotchConstraintLayout, which getRoot returns directly, so callers get that
 * class without casting.
 */
public final class OxygenDetailBinding implements ViewBinding {
  /**
   * The view passed to bind, after a cast to NotchConstraintLayout. A root of another class fails
   * that cast only after all child lookups have succeeded.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final OxygenAvgHighLowView avgHighLowView;

  @NonNull
  public final View bigGraphSeparator;

  @NonNull
  public final HistoryRecyclerView graphRecyclerView;

  @NonNull
  public final HourlyBreakoutView hourlyBreakout;

  @NonNull
  public final NotchConstraintLayout infoTop;

  /**
   * An animation view from the Lottie library. The view under this ID must be a
   * LottieAnimationView or a subclass of it, or the assignment in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final LottieAnimationView loadingDotsOxygenDetail;

  @NonNull
  public final HistoryRecyclerView numberTimeline;

  @NonNull
  public final HistoryRecyclerView numberTimelineBottom;

  @NonNull
  public final View oxygenDetailDivider;

  @NonNull
  public final AppCompatImageView oxygenDetailIcon;

  @NonNull
  public final TextView oxygenDetailText;

  @NonNull
  public final NotchConstraintLayout oxygenGraphLayout;

  @NonNull
  public final AppCompatImageView oxygenInfoDot;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final OxygenGradient rainbowGradient;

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
   * Held as a plain View, so its ID may name a view of any class. Only members common to all views
   * are available without a cast.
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
   * Private, so that every instance comes from bind, which has already checked each argument for
   * null. Values are stored in argument order with no further checks.
   */
  private OxygenDetailBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull OxygenAvgHighLowView avgHighLowView, @NonNull View bigGraphSeparator,
      @NonNull HistoryRecyclerView graphRecyclerView, @NonNull HourlyBreakoutView hourlyBreakout,
      @NonNull NotchConstraintLayout infoTop,
      @NonNull LottieAnimationView loadingDotsOxygenDetail,
      @NonNull HistoryRecyclerView numberTimeline,
      @NonNull HistoryRecyclerView numberTimelineBottom, @NonNull View oxygenDetailDivider,
      @NonNull AppCompatImageView oxygenDetailIcon, @NonNull TextView oxygenDetailText,
      @NonNull NotchConstraintLayout oxygenGraphLayout,
      @NonNull AppCompatImageView oxygenInfoDot, @NonNull TextView pageTitle,
      @NonNull OxygenGradient rainbowGradient, @NonNull TextView range1, @NonNull TextView range2,
      @NonNull TextView range3, @NonNull TextView range4, @NonNull TextView range5,
      @NonNull View sleepTimelineSeparator, @NonNull View status,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TimeStatusPicker timeStatus,
      @NonNull ImageButton upNavigation, @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.avgHighLowView = avgHighLowView;
    this.bigGraphSeparator = bigGraphSeparator;
    this.graphRecyclerView = graphRecyclerView;
    this.hourlyBreakout = hourlyBreakout;
    this.infoTop = infoTop;
    this.loadingDotsOxygenDetail = loadingDotsOxygenDetail;
    this.numberTimeline = numberTimeline;
    this.numberTimelineBottom = numberTimelineBottom;
    this.oxygenDetailDivider = oxygenDetailDivider;
    this.oxygenDetailIcon = oxygenDetailIcon;
    this.oxygenDetailText = oxygenDetailText;
    this.oxygenGraphLayout = oxygenGraphLayout;
    this.oxygenInfoDot = oxygenInfoDot;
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

  /**
   * Returns the view that was inflated or handed to bind. It is the top of the tree that all child
   * fields sit under.
   */
  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment. The inflated root therefore gets no layout
   * parameters from a container, and the caller must add it or set it as content.
   */
  @NonNull
  public static OxygenDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it directly.
   * With false, parent may be null and is only offered to the inflater.
   */
  @NonNull
  public static OxygenDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment. When parent is non-null, the inflater uses it to build
    // fitting layout parameters for the root without adding the root. Attachment, if wanted,
    // happens on the next lines, so the returned view is always the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_oxygen_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both the inflated and the attached paths end here, so the same missing-view checks apply
    // however the tree was created.
    return bind(root);
  }

  /**
   * Checks the children in the same order as the fields. Each lookup sets id first, so a break
   * leaves id naming the failed view. For example, if range3 is missing, the break comes right
   * after its lookup with id equal to R.id.range3, and the message names that resource. The
   * lookups for range4 onward never run.
   */
  @NonNull
  public static OxygenDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avgHighLowView;
      OxygenAvgHighLowView avgHighLowView = ViewBindings.findChildViewById(rootView, id);
      if (avgHighLowView == null) {
        break missingId;
      }

      // The ID constant is spelled differently from the field it fills. The layout must use the
      // constant's spelling for this lookup to find the view.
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

      id = R.id.loadingDotsOxygenDetail;
      LottieAnimationView loadingDotsOxygenDetail = ViewBindings.findChildViewById(rootView, id);
      if (loadingDotsOxygenDetail == null) {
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

      id = R.id.oxygenDetailDivider;
      View oxygenDetailDivider = ViewBindings.findChildViewById(rootView, id);
      if (oxygenDetailDivider == null) {
        break missingId;
      }

      id = R.id.oxygenDetailIcon;
      AppCompatImageView oxygenDetailIcon = ViewBindings.findChildViewById(rootView, id);
      if (oxygenDetailIcon == null) {
        break missingId;
      }

      id = R.id.oxygenDetailText;
      TextView oxygenDetailText = ViewBindings.findChildViewById(rootView, id);
      if (oxygenDetailText == null) {
        break missingId;
      }

      id = R.id.oxygenGraphLayout;
      NotchConstraintLayout oxygenGraphLayout = ViewBindings.findChildViewById(rootView, id);
      if (oxygenGraphLayout == null) {
        break missingId;
      }

      id = R.id.oxygenInfoDot;
      AppCompatImageView oxygenInfoDot = ViewBindings.findChildViewById(rootView, id);
      if (oxygenInfoDot == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.rainbowGradient;
      OxygenGradient rainbowGradient = ViewBindings.findChildViewById(rootView, id);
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

      // Same spelling difference as the other separator's lookup. The field name does not have to
      // match the ID.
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

      // Reached only after every lookup has returned non-null. The cast to NotchConstraintLayout
      // is unchecked, so a root of another class throws a ClassCastException here.
      return new OxygenDetailBinding((NotchConstraintLayout) rootView, avgHighLowView,
          bigGraphSeparator, graphRecyclerView, hourlyBreakout, infoTop, loadingDotsOxygenDetail,
          numberTimeline, numberTimelineBottom, oxygenDetailDivider, oxygenDetailIcon,
          oxygenDetailText, oxygenGraphLayout, oxygenInfoDot, pageTitle, rainbowGradient, range1,
          range2, range3, range4, range5, sleepTimelineSeparator, status, swipeRefresh, timeStatus,
          upNavigation, upNavigationLayout);
    }
    // Converts the failed numeric ID into its full resource name for the message. An ID unknown to
    // these resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast with a NullPointerException, so that no partly bound instance ever escapes bind
    // or the inflate methods that return its result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

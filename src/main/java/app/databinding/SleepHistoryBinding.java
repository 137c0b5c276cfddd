/*
 * Binds an inflated sleep-history screen, rooted in a NotchConstraintLayout, to thirty-four typed
 * fields: thirty-three child views and one HistoryClipsBarBinding for the included clips bar. bind
 * is the only way to build an instance. It searches the root once per id, in the same order as the
 * fields, stops at the first id it cannot find and throws with that resource's name. A returned
 * instance therefore has every field non-null, and getRoot gives back the same root that bind
 * received.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.SleepDetailsBarGraphView;
import com.galbelia.galbelia.ui.TotalSleepDurationCardView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class SleepHistoryBinding implements ViewBinding {
  /**
   * The view given to bind, cast to NotchConstraintLayout; every other view field is a descendant
   * found beneath it.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final SleepDetailsBarGraphView dreamSleepBarGraphView;

  /**
   * One of two RecyclerViews bound here; the other is sleepSessionsRecyclerView, and the two are
   * separate views under separate ids.
   */
  @NonNull
  public final RecyclerView dreamSleepSessionsRecyclerView;

  /**
   * Looked up under its own id, separate from sleepEmptyStateLayout, so the two are distinct views
   * held in distinct fields.
   */
  @NonNull
  public final NotchConstraintLayout prileNixEmptyStateLayout;

  @NonNull
  public final NotchConstraintLayout prileNixSleepHistoryOverviewLayout;

  /**
   * Field names are camelCase, but several resource ids are snake_case, as
   * dream_todays_totals_textView is for this field; search the layout for the id used in bind, not
   * for the field name.
   */
  @NonNull
  public final TextView dreamTodaysTotalsTextView;

  /**
   * The layout must place an instance of TotalSleepDurationCardView or a subclass under this id,
   * or the typed assignment in bind fails.
   */
  @NonNull
  public final TotalSleepDurationCardView dreamTotalSleepDurationCardView;

  @NonNull
  public final AppCompatImageView helpIcon;

  /**
   * Holds the binding made from the included clips bar, not the view found under
   * R.id.historyClipsBar.
   */
  @NonNull
  public final HistoryClipsBarBinding historyClipsBar;

  @NonNull
  public final AppCompatImageView historyHeartRateImageView;

  @NonNull
  public final TextView historyHeartRateTextView;

  @NonNull
  public final AppCompatImageView historyOxygenImageView;

  @NonNull
  public final TextView historyOxygenTextView;

  @NonNull
  public final AppCompatImageView historySleepImageView;

  @NonNull
  public final TextView historySleepTextView;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final AppCompatImageView imageViewDream;

  @NonNull
  public final AppCompatImageView imageViewSleepy;

  @NonNull
  public final TextView notSeeingSleepSessionInfoTooltip;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final NotchConstraintLayout sleepEmptyStateLayout;

  @NonNull
  public final NotchConstraintLayout sleepHeartRateLayout;

  @NonNull
  public final NotchConstraintLayout sleepHistoryOverviewLayout;

  @NonNull
  public final FrameLayout sleepHistoryPleaseWait;

  @NonNull
  public final NotchConstraintLayout sleepOxygenLayout;

  @NonNull
  public final RecyclerView sleepSessionsRecyclerView;

  @NonNull
  public final NotchConstraintLayout sleepTimeLayout;

  @NonNull
  public final TextView subtextView;

  @NonNull
  public final TextView subtextViewDream;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textViewDream;

  @NonNull
  public final ImageButton todaysTotalsInfoButton;

  @NonNull
  public final NotchConstraintLayout todaysTotalsLayout;

  @NonNull
  public final TextView todaysTotalsTextView;

  /**
   * Private, so instances come only from bind, which passes nothing null. Parameters are
   * positional and many neighbours share a type, such as the many NotchConstraintLayout and
   * TextView parameters, so a swapped pair would still compile; keep this order in step with the
   * call at the end of bind.
   */
  private SleepHistoryBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull SleepDetailsBarGraphView dreamSleepBarGraphView,
      @NonNull RecyclerView dreamSleepSessionsRecyclerView,
      @NonNull NotchConstraintLayout prileNixEmptyStateLayout,
      @NonNull NotchConstraintLayout prileNixSleepHistoryOverviewLayout,
      @NonNull TextView dreamTodaysTotalsTextView,
      @NonNull TotalSleepDurationCardView dreamTotalSleepDurationCardView,
      @NonNull AppCompatImageView helpIcon, @NonNull HistoryClipsBarBinding historyClipsBar,
      @NonNull AppCompatImageView historyHeartRateImageView,
      @NonNull TextView historyHeartRateTextView,
      @NonNull AppCompatImageView historyOxygenImageView, @NonNull TextView historyOxygenTextView,
      @NonNull AppCompatImageView historySleepImageView, @NonNull TextView historySleepTextView,
      @NonNull AppCompatImageView imageView2, @NonNull AppCompatImageView imageViewDream,
      @NonNull AppCompatImageView imageViewSleepy,
      @NonNull TextView notSeeingSleepSessionInfoTooltip, @NonNull ProgressBar progress,
      @NonNull NotchConstraintLayout sleepEmptyStateLayout,
      @NonNull NotchConstraintLayout sleepHeartRateLayout,
      @NonNull NotchConstraintLayout sleepHistoryOverviewLayout,
      @NonNull FrameLayout sleepHistoryPleaseWait,
      @NonNull NotchConstraintLayout sleepOxygenLayout,
      @NonNull RecyclerView sleepSessionsRecyclerView,
      @NonNull NotchConstraintLayout sleepTimeLayout, @NonNull TextView subtextView,
      @NonNull TextView subtextViewDream, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView textView2, @NonNull TextView textViewDream,
      @NonNull ImageButton todaysTotalsInfoButton,
      @NonNull NotchConstraintLayout todaysTotalsLayout,
      @NonNull TextView todaysTotalsTextView) {
    // Plain field assignments; no view is touched, so building the binding changes nothing on
    // screen.
    this.rootView = rootView;
    this.dreamSleepBarGraphView = dreamSleepBarGraphView;
    this.dreamSleepSessionsRecyclerView = dreamSleepSessionsRecyclerView;
    this.prileNixEmptyStateLayout = prileNixEmptyStateLayout;
    this.prileNixSleepHistoryOverviewLayout = prileNixSleepHistoryOverviewLayout;
    this.dreamTodaysTotalsTextView = dreamTodaysTotalsTextView;
    this.dreamTotalSleepDurationCardView = dreamTotalSleepDurationCardView;
    this.helpIcon = helpIcon;
    this.historyClipsBar = historyClipsBar;
    this.historyHeartRateImageView = historyHeartRateImageView;
    this.historyHeartRateTextView = historyHeartRateTextView;
    this.historyOxygenImageView = historyOxygenImageView;
    this.historyOxygenTextView = historyOxygenTextView;
    this.historySleepImageView = historySleepImageView;
    this.historySleepTextView = historySleepTextView;
    this.imageView2 = imageView2;
    this.imageViewDream = imageViewDream;
    this.imageViewSleepy = imageViewSleepy;
    this.notSeeingSleepSessionInfoTooltip = notSeeingSleepSessionInfoTooltip;
    this.progress = progress;
    this.sleepEmptyStateLayout = sleepEmptyStateLayout;
    this.sleepHeartRateLayout = sleepHeartRateLayout;
    this.sleepHistoryOverviewLayout = sleepHistoryOverviewLayout;
    this.sleepHistoryPleaseWait = sleepHistoryPleaseWait;
    this.sleepOxygenLayout = sleepOxygenLayout;
    this.sleepSessionsRecyclerView = sleepSessionsRecyclerView;
    this.sleepTimeLayout = sleepTimeLayout;
    this.subtextView = subtextView;
    this.subtextViewDream = subtextViewDream;
    this.swipeRefresh = swipeRefresh;
    this.textView2 = textView2;
    this.textViewDream = textViewDream;
    this.todaysTotalsInfoButton = todaysTotalsInfoButton;
    this.todaysTotalsLayout = todaysTotalsLayout;
    this.todaysTotalsTextView = todaysTotalsTextView;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    // Returns the same root bind received, typed as NotchConstraintLayout rather than View.
    return rootView;
  }

  /**
   * Lookups run in the order below, and only the first absent id is reported; if several are
   * missing, each rerun after restoring one reveals the next.
   */
  @NonNull
  public static SleepHistoryBinding bind(@NonNull View rootView) {
    // Holds the id most recently searched; after a break it names the missing view.
    int id;
    // Every null check breaks out of this labeled block, skipping the constructor call and landing
    // on the exception below.
    missingId: {
      id = R.id.dreamSleepBarGraphView;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment; a view of another class under this id throws ClassCastException instead of
      // taking the missing-id path.
      SleepDetailsBarGraphView dreamSleepBarGraphView = ViewBindings.findChildViewById(rootView, id);
      if (dreamSleepBarGraphView == null) {
        break missingId;
      }

      id = R.id.dreamSleepSessionsRecyclerView;
      RecyclerView dreamSleepSessionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dreamSleepSessionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.prileNixEmptyStateLayout;
      NotchConstraintLayout prileNixEmptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (prileNixEmptyStateLayout == null) {
        break missingId;
      }

      id = R.id.prileNixSleepHistoryOverviewLayout;
      NotchConstraintLayout prileNixSleepHistoryOverviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (prileNixSleepHistoryOverviewLayout == null) {
        break missingId;
      }

      id = R.id.dream_todays_totals_textView;
      TextView dreamTodaysTotalsTextView = ViewBindings.findChildViewById(rootView, id);
      if (dreamTodaysTotalsTextView == null) {
        break missingId;
      }

      id = R.id.dreamTotalSleepDurationCardView;
      TotalSleepDurationCardView dreamTotalSleepDurationCardView = ViewBindings.findChildViewById(rootView, id);
      if (dreamTotalSleepDurationCardView == null) {
        break missingId;
      }

      id = R.id.helpIcon;
      AppCompatImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.historyClipsBar;
      // Found as a plain View, since only the binding built from it on the next line is kept;
      // anything HistoryClipsBarBinding.bind throws propagates unchanged.
      View historyClipsBar = ViewBindings.findChildViewById(rootView, id);
      if (historyClipsBar == null) {
        break missingId;
      }
      HistoryClipsBarBinding binding_historyClipsBar = HistoryClipsBarBinding.bind(historyClipsBar);

      // Example: if the layout lacks history_heart_rate_imageView, the eight lookups above succeed
      // and the clips bar binding is built, id is set here, the null check breaks out, and the
      // message ends in id/history_heart_rate_imageView.
      id = R.id.history_heart_rate_imageView;
      AppCompatImageView historyHeartRateImageView = ViewBindings.findChildViewById(rootView, id);
      if (historyHeartRateImageView == null) {
        break missingId;
      }

      // Each image view and its neighbouring text view have separate ids, so removing only one of
      // a pair from the layout still makes bind throw.
      id = R.id.historyHeartRateTextView;
      TextView historyHeartRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (historyHeartRateTextView == null) {
        break missingId;
      }

      id = R.id.history_oxygen_imageView;
      AppCompatImageView historyOxygenImageView = ViewBindings.findChildViewById(rootView, id);
      if (historyOxygenImageView == null) {
        break missingId;
      }

      id = R.id.historyOxygenTextView;
      TextView historyOxygenTextView = ViewBindings.findChildViewById(rootView, id);
      if (historyOxygenTextView == null) {
        break missingId;
      }

      id = R.id.history_sleep_imageView;
      AppCompatImageView historySleepImageView = ViewBindings.findChildViewById(rootView, id);
      if (historySleepImageView == null) {
        break missingId;
      }

      id = R.id.historySleepTextView;
      TextView historySleepTextView = ViewBindings.findChildViewById(rootView, id);
      if (historySleepTextView == null) {
        break missingId;
      }

      // Field and id share the name imageView2; a change to the id in the layout must be matched
      // by the lookup here.
      id = R.id.imageView2;
      AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageViewDream;
      AppCompatImageView imageViewDream = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDream == null) {
        break missingId;
      }

      id = R.id.imageViewSleepy;
      AppCompatImageView imageViewSleepy = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSleepy == null) {
        break missingId;
      }

      id = R.id.notSeeingSleepSessionInfoTooltip;
      TextView notSeeingSleepSessionInfoTooltip = ViewBindings.findChildViewById(rootView, id);
      if (notSeeingSleepSessionInfoTooltip == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Both the prileNix layouts and these plain empty-state and overview layouts are required;
      // removing either group from the layout fails bind.
      id = R.id.sleepEmptyStateLayout;
      NotchConstraintLayout sleepEmptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepEmptyStateLayout == null) {
        break missingId;
      }

      id = R.id.sleep_heart_rate_layout;
      NotchConstraintLayout sleepHeartRateLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepHeartRateLayout == null) {
        break missingId;
      }

      id = R.id.sleepHistoryOverviewLayout;
      NotchConstraintLayout sleepHistoryOverviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepHistoryOverviewLayout == null) {
        break missingId;
      }

      id = R.id.sleepHistoryPleaseWait;
      FrameLayout sleepHistoryPleaseWait = ViewBindings.findChildViewById(rootView, id);
      if (sleepHistoryPleaseWait == null) {
        break missingId;
      }

      id = R.id.sleep_oxygen_layout;
      NotchConstraintLayout sleepOxygenLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepOxygenLayout == null) {
        break missingId;
      }

      id = R.id.sleepSessionsRecyclerView;
      RecyclerView sleepSessionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionsRecyclerView == null) {
        break missingId;
      }

      // sleep_time_layout, sleep_heart_rate_layout and sleep_oxygen_layout are all required
      // NotchConstraintLayout ids; missing any of them is reported under its snake_case name.
      id = R.id.sleep_time_layout;
      NotchConstraintLayout sleepTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepTimeLayout == null) {
        break missingId;
      }

      id = R.id.subtextView;
      TextView subtextView = ViewBindings.findChildViewById(rootView, id);
      if (subtextView == null) {
        break missingId;
      }

      id = R.id.subtextViewDream;
      TextView subtextViewDream = ViewBindings.findChildViewById(rootView, id);
      if (subtextViewDream == null) {
        break missingId;
      }

      // Like every other view here, it is found by searching from the root, not from its parent.
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textViewDream;
      TextView textViewDream = ViewBindings.findChildViewById(rootView, id);
      if (textViewDream == null) {
        break missingId;
      }

      // Typed as ImageButton, so a plain ImageView under this id would fail the typed assignment.
      id = R.id.todaysTotalsInfoButton;
      ImageButton todaysTotalsInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (todaysTotalsInfoButton == null) {
        break missingId;
      }

      id = R.id.todays_totals_layout;
      NotchConstraintLayout todaysTotalsLayout = ViewBindings.findChildViewById(rootView, id);
      if (todaysTotalsLayout == null) {
        break missingId;
      }

      // The last lookup; reaching the constructor call means all thirty-four ids were found.
      id = R.id.todays_totals_textView;
      TextView todaysTotalsTextView = ViewBindings.findChildViewById(rootView, id);
      if (todaysTotalsTextView == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded, so a root of another type
      // still runs the full search before failing with ClassCastException. Arguments are
      // positional and must stay in constructor order.
      return new SleepHistoryBinding((NotchConstraintLayout) rootView, dreamSleepBarGraphView,
          dreamSleepSessionsRecyclerView, prileNixEmptyStateLayout,
          prileNixSleepHistoryOverviewLayout, dreamTodaysTotalsTextView,
          dreamTotalSleepDurationCardView, helpIcon, binding_historyClipsBar, historyHeartRateImageView,
          historyHeartRateTextView, historyOxygenImageView, historyOxygenTextView,
          historySleepImageView, historySleepTextView, imageView2, imageViewDream, imageViewSleepy,
          notSeeingSleepSessionInfoTooltip, progress, sleepEmptyStateLayout, sleepHeartRateLayout,
          sleepHistoryOverviewLayout, sleepHistoryPleaseWait, sleepOxygenLayout,
          sleepSessionsRecyclerView, sleepTimeLayout, subtextView, subtextViewDream, swipeRefresh,
          textView2, textViewDream, todaysTotalsInfoButton, todaysTotalsLayout, todaysTotalsTextView);
    }
    // Reached only by a break; getResourceName turns the numeric id into package:type/entry text,
    // so the message names the layout id rather than the Java field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

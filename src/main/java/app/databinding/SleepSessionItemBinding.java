/*
 * Holds typed references for a sleep session list item whose root is a NotchConstraintLayout. It
 * covers a header with icon, title, dates and timespan; an info button and an expand/collapse
 * image; a warning image, divider and spacer views; and title/value text views for total sleep,
 * onset, quality, longest segment, wakings, and high/low heart-rate and low O2 notifications.
 * inflate builds the tree from the smart sock list item layout and passes it to bind, which
 * resolves each child by id in declaration order. The binding is created only when every lookup
 * succeeds; the first null ends the search and raises an error naming that id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class SleepSessionItemBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot or the public container field, which bind sets to
   * the same instance.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  /**
   * Typed only as View, so the lookup accepts any view with this id and callers get no
   * widget-specific API from it.
   */
  @NonNull
  public final View bottomSpacing;

  /**
   * Refers to the root itself rather than to a child found by id, so it never causes the
   * missing-id error.
   */
  @NonNull
  public final NotchConstraintLayout container;

  @NonNull
  public final AppCompatImageView expandCollapseItem;

  /**
   * The notification, onset, quality, segment, total and wakings entries come as Title and Value
   * TextViews that are resolved independently, so a layout missing either half fails binding.
   */
  @NonNull
  public final TextView highHeartRateNotificationsTitle;

  @NonNull
  public final TextView highHeartRateNotificationsValue;

  @NonNull
  public final TextView longestSleepSegmentTitle;

  @NonNull
  public final TextView longestSleepSegmentValue;

  @NonNull
  public final TextView lowHeartRateNotificationsTitle;

  @NonNull
  public final TextView lowHeartRateNotificationsValue;

  @NonNull
  public final TextView lowO2NotificationsTitle;

  @NonNull
  public final TextView lowO2NotificationsValue;

  @NonNull
  public final AppCompatImageView redWarningImageView;

  @NonNull
  public final TextView sleepOnsetTitle;

  @NonNull
  public final TextView sleepOnsetValue;

  @NonNull
  public final TextView sleepQualityTitle;

  @NonNull
  public final TextView sleepQualityValue;

  @NonNull
  public final TextView sleepSessionDatesTextView;

  @NonNull
  public final TextView sleepSessionHeaderTextView;

  @NonNull
  public final AppCompatImageView sleepSessionIconImageView;

  /**
   * Resolved by id among the root's descendants, unlike container, which is the root.
   */
  @NonNull
  public final NotchConstraintLayout sleepSessionListItemLayout;

  @NonNull
  public final TextView sleepSessionTimespanTextView;

  @NonNull
  public final TextView sleepSessionTitleTextView;

  @NonNull
  public final ImageButton sleepSessionsInfoButton;

  /**
   * Its id is todays_totals_layout, unlike the camelCase ids of its neighbours, and the layout
   * must declare exactly that id.
   */
  @NonNull
  public final NotchConstraintLayout todaysTotalsLayout;

  /**
   * Like bottomSpacing, typed as plain View, so any view type carrying this id satisfies the
   * lookup.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView totalSleepTitle;

  @NonNull
  public final TextView totalSleepValue;

  @NonNull
  public final TextView wakingsTitle;

  @NonNull
  public final TextView wakingsValue;

  /**
   * Only bind calls this private constructor, after every looked-up view has been checked for
   * null, so the public final fields are never null in a constructed binding.
   */
  private SleepSessionItemBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull View bottomSpacing, @NonNull NotchConstraintLayout container,
      @NonNull AppCompatImageView expandCollapseItem,
      @NonNull TextView highHeartRateNotificationsTitle,
      @NonNull TextView highHeartRateNotificationsValue,
      @NonNull TextView longestSleepSegmentTitle, @NonNull TextView longestSleepSegmentValue,
      @NonNull TextView lowHeartRateNotificationsTitle,
      @NonNull TextView lowHeartRateNotificationsValue, @NonNull TextView lowO2NotificationsTitle,
      @NonNull TextView lowO2NotificationsValue, @NonNull AppCompatImageView redWarningImageView,
      @NonNull TextView sleepOnsetTitle, @NonNull TextView sleepOnsetValue,
      @NonNull TextView sleepQualityTitle, @NonNull TextView sleepQualityValue,
      @NonNull TextView sleepSessionDatesTextView,
      @NonNull TextView sleepSessionHeaderTextView,
      @NonNull AppCompatImageView sleepSessionIconImageView,
      @NonNull NotchConstraintLayout sleepSessionListItemLayout,
      @NonNull TextView sleepSessionTimespanTextView,
      @NonNull TextView sleepSessionTitleTextView, @NonNull ImageButton sleepSessionsInfoButton,
      @NonNull NotchConstraintLayout todaysTotalsLayout, @NonNull View topDivider,
      @NonNull TextView totalSleepTitle, @NonNull TextView totalSleepValue,
      @NonNull TextView wakingsTitle, @NonNull TextView wakingsValue) {
    this.rootView = rootView;
    this.bottomSpacing = bottomSpacing;
    this.container = container;
    this.expandCollapseItem = expandCollapseItem;
    this.highHeartRateNotificationsTitle = highHeartRateNotificationsTitle;
    this.highHeartRateNotificationsValue = highHeartRateNotificationsValue;
    this.longestSleepSegmentTitle = longestSleepSegmentTitle;
    this.longestSleepSegmentValue = longestSleepSegmentValue;
    this.lowHeartRateNotificationsTitle = lowHeartRateNotificationsTitle;
    this.lowHeartRateNotificationsValue = lowHeartRateNotificationsValue;
    this.lowO2NotificationsTitle = lowO2NotificationsTitle;
    this.lowO2NotificationsValue = lowO2NotificationsValue;
    this.redWarningImageView = redWarningImageView;
    this.sleepOnsetTitle = sleepOnsetTitle;
    this.sleepOnsetValue = sleepOnsetValue;
    this.sleepQualityTitle = sleepQualityTitle;
    this.sleepQualityValue = sleepQualityValue;
    this.sleepSessionDatesTextView = sleepSessionDatesTextView;
    this.sleepSessionHeaderTextView = sleepSessionHeaderTextView;
    this.sleepSessionIconImageView = sleepSessionIconImageView;
    this.sleepSessionListItemLayout = sleepSessionListItemLayout;
    this.sleepSessionTimespanTextView = sleepSessionTimespanTextView;
    this.sleepSessionTitleTextView = sleepSessionTitleTextView;
    this.sleepSessionsInfoButton = sleepSessionsInfoButton;
    this.todaysTotalsLayout = todaysTotalsLayout;
    this.topDivider = topDivider;
    this.totalSleepTitle = totalSleepTitle;
    this.totalSleepValue = totalSleepValue;
    this.wakingsTitle = wakingsTitle;
    this.wakingsValue = wakingsValue;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    // Returns the concrete NotchConstraintLayout, so callers can use its own API without casting.
    return rootView;
  }

  @NonNull
  public static SleepSessionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the item root; the parent, if given, lets
    // the root's layout parameters be resolved.
    View root = inflater.inflate(R.layout.sleep_session_smart_sock_list_item, parent, false);
    // A true flag with a null parent fails at addView; with false the caller decides where the
    // root is placed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called on a tree built elsewhere, not only one from inflate, but that tree must contain
   * every id looked up below.
   */
  @NonNull
  public static SleepSessionItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // The order of checks decides which id is reported when several views are missing, and
      // bottomSpacing is checked first.
      id = R.id.bottomSpacing;
      View bottomSpacing = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacing == null) {
        break missingId;
      }

      // This cast sits right after the first lookup: if bottomSpacing exists but the root is not a
      // NotchConstraintLayout, ClassCastException is thrown before the remaining children are
      // checked.
      NotchConstraintLayout container = (NotchConstraintLayout) rootView;

      id = R.id.expandCollapseItem;
      AppCompatImageView expandCollapseItem = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseItem == null) {
        break missingId;
      }

      // Title and value are separate lookups with the title first, so a row missing both reports
      // the title id.
      id = R.id.highHeartRateNotificationsTitle;
      TextView highHeartRateNotificationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (highHeartRateNotificationsTitle == null) {
        break missingId;
      }

      id = R.id.highHeartRateNotificationsValue;
      TextView highHeartRateNotificationsValue = ViewBindings.findChildViewById(rootView, id);
      if (highHeartRateNotificationsValue == null) {
        break missingId;
      }

      id = R.id.longestSleepSegmentTitle;
      TextView longestSleepSegmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (longestSleepSegmentTitle == null) {
        break missingId;
      }

      id = R.id.longestSleepSegmentValue;
      TextView longestSleepSegmentValue = ViewBindings.findChildViewById(rootView, id);
      if (longestSleepSegmentValue == null) {
        break missingId;
      }

      id = R.id.lowHeartRateNotificationsTitle;
      TextView lowHeartRateNotificationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (lowHeartRateNotificationsTitle == null) {
        break missingId;
      }

      id = R.id.lowHeartRateNotificationsValue;
      TextView lowHeartRateNotificationsValue = ViewBindings.findChildViewById(rootView, id);
      if (lowHeartRateNotificationsValue == null) {
        break missingId;
      }

      id = R.id.lowO2NotificationsTitle;
      TextView lowO2NotificationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (lowO2NotificationsTitle == null) {
        break missingId;
      }

      id = R.id.lowO2NotificationsValue;
      TextView lowO2NotificationsValue = ViewBindings.findChildViewById(rootView, id);
      if (lowO2NotificationsValue == null) {
        break missingId;
      }

      // Required like the rest: a layout without this image cannot be bound, even though a hidden
      // view with the id would still be found.
      id = R.id.redWarningImageView;
      AppCompatImageView redWarningImageView = ViewBindings.findChildViewById(rootView, id);
      if (redWarningImageView == null) {
        break missingId;
      }

      id = R.id.sleepOnsetTitle;
      TextView sleepOnsetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sleepOnsetTitle == null) {
        break missingId;
      }

      id = R.id.sleepOnsetValue;
      TextView sleepOnsetValue = ViewBindings.findChildViewById(rootView, id);
      if (sleepOnsetValue == null) {
        break missingId;
      }

      id = R.id.sleepQualityTitle;
      TextView sleepQualityTitle = ViewBindings.findChildViewById(rootView, id);
      if (sleepQualityTitle == null) {
        break missingId;
      }

      id = R.id.sleepQualityValue;
      TextView sleepQualityValue = ViewBindings.findChildViewById(rootView, id);
      if (sleepQualityValue == null) {
        break missingId;
      }

      id = R.id.sleepSessionDatesTextView;
      TextView sleepSessionDatesTextView = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionDatesTextView == null) {
        break missingId;
      }

      id = R.id.sleepSessionHeaderTextView;
      TextView sleepSessionHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionHeaderTextView == null) {
        break missingId;
      }

      id = R.id.sleepSessionIconImageView;
      AppCompatImageView sleepSessionIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionIconImageView == null) {
        break missingId;
      }

      // This nested NotchConstraintLayout comes from an id lookup, so it is a different field from
      // container even though both share a type.
      id = R.id.sleepSessionListItemLayout;
      NotchConstraintLayout sleepSessionListItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionListItemLayout == null) {
        break missingId;
      }

      id = R.id.sleepSessionTimespanTextView;
      TextView sleepSessionTimespanTextView = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionTimespanTextView == null) {
        break missingId;
      }

      id = R.id.sleepSessionTitleTextView;
      TextView sleepSessionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionTitleTextView == null) {
        break missingId;
      }

      id = R.id.sleepSessionsInfoButton;
      ImageButton sleepSessionsInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionsInfoButton == null) {
        break missingId;
      }

      // The lookup uses the snake_case id, so renaming it in the layout to match the field name
      // would break binding.
      id = R.id.todays_totals_layout;
      NotchConstraintLayout todaysTotalsLayout = ViewBindings.findChildViewById(rootView, id);
      if (todaysTotalsLayout == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.totalSleepTitle;
      TextView totalSleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalSleepTitle == null) {
        break missingId;
      }

      id = R.id.totalSleepValue;
      TextView totalSleepValue = ViewBindings.findChildViewById(rootView, id);
      if (totalSleepValue == null) {
        break missingId;
      }

      id = R.id.wakingsTitle;
      TextView wakingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (wakingsTitle == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means every required view was found.
      id = R.id.wakingsValue;
      TextView wakingsValue = ViewBindings.findChildViewById(rootView, id);
      if (wakingsValue == null) {
        break missingId;
      }

      // The root is cast again here and is also passed as container, so rootView and container
      // hold the same object.
      return new SleepSessionItemBinding((NotchConstraintLayout) rootView, bottomSpacing, container,
          expandCollapseItem, highHeartRateNotificationsTitle, highHeartRateNotificationsValue,
          longestSleepSegmentTitle, longestSleepSegmentValue, lowHeartRateNotificationsTitle,
          lowHeartRateNotificationsValue, lowO2NotificationsTitle, lowO2NotificationsValue,
          redWarningImageView, sleepOnsetTitle, sleepOnsetValue, sleepQualityTitle,
          sleepQualityValue, sleepSessionDatesTextView, sleepSessionHeaderTextView,
          sleepSessionIconImageView, sleepSessionListItemLayout, sleepSessionTimespanTextView,
          sleepSessionTitleTextView, sleepSessionsInfoButton, todaysTotalsLayout, topDivider,
          totalSleepTitle, totalSleepValue, wakingsTitle, wakingsValue);
    }
    // id holds the value set just before the failed lookup; if only wakingsValue is absent, every
    // earlier check passes and the message names wakingsValue's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

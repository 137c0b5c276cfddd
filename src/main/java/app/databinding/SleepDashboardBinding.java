/*
 * Binds the sleep dashboard screen, whose root is a NotchConstraintLayout, to twenty-five public
 * final fields. Twenty-four are children found by id, and layoutRoot is the root itself. The
 * children include plain widgets, two alert cards, ConstraintLayout helpers (two Guidelines and a
 * Barrier) and several custom dashboard views such as the movement gauge and the sleep quality
 * graph. bind is the only factory. It looks the children up in a fixed order, throws a
 * NullPointerException naming the first absent id, and otherwise passes everything by position to
 * the private constructor. There is no inflate method, so the caller inflates the layout and
 * passes in its root.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.LiveHealthReadingsView;
import com.galbelia.galbelia.ui.MovementGaugeView;
import com.galbelia.galbelia.ui.SleepQualityGraphView;
import com.galbelia.galbelia.ui.SleepQualityIndicatorsView;
import com.galbelia.galbelia.ui.SleepStatusPulsingGlowView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class SleepDashboardBinding implements ViewBinding {
  /**
   * Refers to the same object as layoutRoot; getRoot returns this field.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView babyPhoto;

  @NonNull
  public final TextView babyStatusLabel;

  @NonNull
  public final TextView babyStatusSubtitle;

  @NonNull
  public final ImageView bellOffIcon;

  @NonNull
  public final Button enableNotificationsButton;

  @NonNull
  public final TextView gaugeLabel1;

  @NonNull
  public final TextView gaugeLabel2;

  /**
   * The two Guidelines and the Barrier are ConstraintLayout helper objects, but here they are
   * looked up and required like any other child. Deleting one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline graphLabel1Guideline;

  @NonNull
  public final Guideline graphLabel2Guideline;

  @NonNull
  public final CardView liveHealthReadingsDisabledAlertCard;

  @NonNull
  public final ImageView liveHealthReadingsOffIcon;

  @NonNull
  public final TextView liveHealthReadingsOffTv;

  @NonNull
  public final Button liveHealthReadingsSettingButton;

  @NonNull
  public final TextView liveHealthReadingsTv;

  @NonNull
  public final LiveHealthReadingsView liveHealthReadingsView;

  /**
   * Not looked up by id. bind fills it by casting the root, because ViewBindings.findChildViewById
   * searches only below the root and would never return the root itself. So layoutRoot and
   * getRoot() give the same instance.
   */
  @NonNull
  public final NotchConstraintLayout layoutRoot;

  @NonNull
  public final MovementGaugeView movementGauge;

  @NonNull
  public final CardView notificationDisabledAlertCard;

  @NonNull
  public final TextView pushNotificationTv;

  @NonNull
  public final SleepQualityGraphView sleepQualityGraphView;

  @NonNull
  public final SleepQualityIndicatorsView sleepQualityIndicatorsView;

  @NonNull
  public final SleepStatusPulsingGlowView sleepStatusGlow;

  @NonNull
  public final ImageView sleepStatusHelpIcon;

  @NonNull
  public final Barrier statusBarrier;

  @NonNull
  public final TextView textView4;

  private SleepDashboardBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull AppCompatImageView babyPhoto, @NonNull TextView babyStatusLabel,
      @NonNull TextView babyStatusSubtitle, @NonNull ImageView bellOffIcon,
      @NonNull Button enableNotificationsButton, @NonNull TextView gaugeLabel1,
      @NonNull TextView gaugeLabel2, @NonNull Guideline graphLabel1Guideline,
      @NonNull Guideline graphLabel2Guideline,
      @NonNull CardView liveHealthReadingsDisabledAlertCard,
      @NonNull ImageView liveHealthReadingsOffIcon, @NonNull TextView liveHealthReadingsOffTv,
      @NonNull Button liveHealthReadingsSettingButton, @NonNull TextView liveHealthReadingsTv,
      @NonNull LiveHealthReadingsView liveHealthReadingsView,
      @NonNull NotchConstraintLayout layoutRoot, @NonNull MovementGaugeView movementGauge,
      @NonNull CardView notificationDisabledAlertCard, @NonNull TextView pushNotificationTv,
      @NonNull SleepQualityGraphView sleepQualityGraphView,
      @NonNull SleepQualityIndicatorsView sleepQualityIndicatorsView,
      @NonNull SleepStatusPulsingGlowView sleepStatusGlow, @NonNull ImageView sleepStatusHelpIcon,
      @NonNull Barrier statusBarrier, @NonNull TextView textView4) {
    // The constructor takes twenty-six arguments by position, and eight of them are TextViews.
    // Swapping two of them in the call inside bind still compiles but wires each field to the
    // wrong view. Keep the parameter order, these assignments and that call in step.
    this.rootView = rootView;
    this.babyPhoto = babyPhoto;
    this.babyStatusLabel = babyStatusLabel;
    this.babyStatusSubtitle = babyStatusSubtitle;
    this.bellOffIcon = bellOffIcon;
    this.enableNotificationsButton = enableNotificationsButton;
    this.gaugeLabel1 = gaugeLabel1;
    this.gaugeLabel2 = gaugeLabel2;
    this.graphLabel1Guideline = graphLabel1Guideline;
    this.graphLabel2Guideline = graphLabel2Guideline;
    this.liveHealthReadingsDisabledAlertCard = liveHealthReadingsDisabledAlertCard;
    this.liveHealthReadingsOffIcon = liveHealthReadingsOffIcon;
    this.liveHealthReadingsOffTv = liveHealthReadingsOffTv;
    this.liveHealthReadingsSettingButton = liveHealthReadingsSettingButton;
    this.liveHealthReadingsTv = liveHealthReadingsTv;
    this.liveHealthReadingsView = liveHealthReadingsView;
    this.layoutRoot = layoutRoot;
    this.movementGauge = movementGauge;
    this.notificationDisabledAlertCard = notificationDisabledAlertCard;
    this.pushNotificationTv = pushNotificationTv;
    this.sleepQualityGraphView = sleepQualityGraphView;
    this.sleepQualityIndicatorsView = sleepQualityIndicatorsView;
    this.sleepStatusGlow = sleepStatusGlow;
    this.sleepStatusHelpIcon = sleepStatusHelpIcon;
    this.statusBarrier = statusBarrier;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    // Returns the same instance that layoutRoot holds; its type was already checked by the cast in
    // bind.
    return rootView;
  }

  @NonNull
  public static SleepDashboardBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw at the end, which skips the
    // constructor. id is set again right before every lookup, so it holds the one that failed.
    // Example: if babyPhoto is found but babyStatusLabel and textView4 are both absent, the jump
    // happens at babyStatusLabel and the message names only that id.
    missingId: {
      id = R.id.babyPhoto;
      // findChildViewById returns a generically typed view. If the layout has a different view
      // class under this id, the assignment throws ClassCastException rather than taking the
      // missingId path.
      AppCompatImageView babyPhoto = ViewBindings.findChildViewById(rootView, id);
      if (babyPhoto == null) {
        break missingId;
      }

      id = R.id.babyStatusLabel;
      TextView babyStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (babyStatusLabel == null) {
        break missingId;
      }

      id = R.id.babyStatusSubtitle;
      TextView babyStatusSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (babyStatusSubtitle == null) {
        break missingId;
      }

      id = R.id.bellOffIcon;
      ImageView bellOffIcon = ViewBindings.findChildViewById(rootView, id);
      if (bellOffIcon == null) {
        break missingId;
      }

      id = R.id.enableNotificationsButton;
      Button enableNotificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (enableNotificationsButton == null) {
        break missingId;
      }

      id = R.id.gaugeLabel1;
      TextView gaugeLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (gaugeLabel1 == null) {
        break missingId;
      }

      id = R.id.gaugeLabel2;
      TextView gaugeLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (gaugeLabel2 == null) {
        break missingId;
      }

      id = R.id.graphLabel1Guideline;
      Guideline graphLabel1Guideline = ViewBindings.findChildViewById(rootView, id);
      if (graphLabel1Guideline == null) {
        break missingId;
      }

      id = R.id.graphLabel2Guideline;
      Guideline graphLabel2Guideline = ViewBindings.findChildViewById(rootView, id);
      if (graphLabel2Guideline == null) {
        break missingId;
      }

      id = R.id.liveHealthReadingsDisabledAlertCard;
      CardView liveHealthReadingsDisabledAlertCard = ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadingsDisabledAlertCard == null) {
        break missingId;
      }

      id = R.id.liveHealthReadingsOffIcon;
      ImageView liveHealthReadingsOffIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadingsOffIcon == null) {
        break missingId;
      }

      id = R.id.liveHealthReadingsOffTv;
      TextView liveHealthReadingsOffTv = ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadingsOffTv == null) {
        break missingId;
      }

      id = R.id.liveHealthReadingsSettingButton;
      Button liveHealthReadingsSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadingsSettingButton == null) {
        break missingId;
      }

      id = R.id.liveHealthReadingsTv;
      TextView liveHealthReadingsTv = ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadingsTv == null) {
        break missingId;
      }

      id = R.id.liveHealthReadingsView;
      LiveHealthReadingsView liveHealthReadingsView = ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadingsView == null) {
        break missingId;
      }

      // The root cast sits in the middle of the lookups. A root of the wrong type throws
      // ClassCastException here, after the first fifteen lookups succeed and before the rest run.
      // A missing view among those fifteen is still reported first. id is not changed by this
      // step.
      NotchConstraintLayout layoutRoot = (NotchConstraintLayout) rootView;

      id = R.id.movementGauge;
      MovementGaugeView movementGauge = ViewBindings.findChildViewById(rootView, id);
      if (movementGauge == null) {
        break missingId;
      }

      // Both alert cards, this one and liveHealthReadingsDisabledAlertCard, are required, so a
      // layout that leaves out either one cannot be bound.
      id = R.id.notificationDisabledAlertCard;
      CardView notificationDisabledAlertCard = ViewBindings.findChildViewById(rootView, id);
      if (notificationDisabledAlertCard == null) {
        break missingId;
      }

      id = R.id.pushNotificationTv;
      TextView pushNotificationTv = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationTv == null) {
        break missingId;
      }

      id = R.id.sleepQualityGraphView;
      SleepQualityGraphView sleepQualityGraphView = ViewBindings.findChildViewById(rootView, id);
      if (sleepQualityGraphView == null) {
        break missingId;
      }

      id = R.id.sleepQualityIndicatorsView;
      SleepQualityIndicatorsView sleepQualityIndicatorsView = ViewBindings.findChildViewById(rootView, id);
      if (sleepQualityIndicatorsView == null) {
        break missingId;
      }

      id = R.id.sleepStatusGlow;
      SleepStatusPulsingGlowView sleepStatusGlow = ViewBindings.findChildViewById(rootView, id);
      if (sleepStatusGlow == null) {
        break missingId;
      }

      id = R.id.sleepStatusHelpIcon;
      ImageView sleepStatusHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (sleepStatusHelpIcon == null) {
        break missingId;
      }

      // The Barrier comes second to last in the lookup order. If both statusBarrier and textView4
      // are absent, only statusBarrier is named in the exception.
      id = R.id.statusBarrier;
      Barrier statusBarrier = ViewBindings.findChildViewById(rootView, id);
      if (statusBarrier == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // rootView is cast again for the first argument and layoutRoot is passed as well, so both
      // fields end up referring to one object.
      return new SleepDashboardBinding((NotchConstraintLayout) rootView, babyPhoto, babyStatusLabel,
          babyStatusSubtitle, bellOffIcon, enableNotificationsButton, gaugeLabel1, gaugeLabel2,
          graphLabel1Guideline, graphLabel2Guideline, liveHealthReadingsDisabledAlertCard,
          liveHealthReadingsOffIcon, liveHealthReadingsOffTv, liveHealthReadingsSettingButton,
          liveHealthReadingsTv, liveHealthReadingsView, layoutRoot, movementGauge,
          notificationDisabledAlertCard, pushNotificationTv, sleepQualityGraphView,
          sleepQualityIndicatorsView, sleepStatusGlow, sleepStatusHelpIcon, statusBarrier, textView4
          );
    }
    // getResourceName expands the failing id to its full package:type/name form for the message.
    // It throws Resources.NotFoundException instead if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

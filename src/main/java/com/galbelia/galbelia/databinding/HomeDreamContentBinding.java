/*
 * Binds the home_dream_content layout: a ConstraintLayout root and fourteen required child views,
 * including several app-specific view classes. inflate creates the tree and passes its root to
 * bind. bind searches for the fourteen ids one after another in alphabetical field order. Only
 * when every one is found does it cast the root and call the private constructor. Otherwise it
 * throws at the first missing id.
 */
package com.galbelia.galbelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.LiveHealthReadingsView;
import com.galbelia.galbelia.ui.MovementGaugeView;
import com.galbelia.galbelia.ui.SleepQualityGraphView;
import com.galbelia.galbelia.ui.SleepQualityIndicatorsView;
import com.galbelia.galbelia.ui.SleepStatusPulsingGlowView;

/**
 * Binds the Dream home content card: baby status and glow, live readings, sleep-quality graph and indicators, movement gauge and the alert cards.
 */
public final class HomeDreamContentBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class, so getRoot can return it
   * without a further cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView babyAvatar;

  @NonNull
  public final TextView babyStatusSubtitle;

  @NonNull
  public final TextView babyStatusTitle;

  @NonNull
  public final SleepStatusPulsingGlowView babyStatusView;

  @NonNull
  public final Button enableNotificationsButton;

  @NonNull
  public final CardView liveHealthReadingsDisabledAlertCard;

  @NonNull
  public final LiveHealthReadingsView liveHealthReadingsView;

  /**
   * A nested LinearLayout found by id, distinct from the ConstraintLayout root.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final Button manageDevices;

  @NonNull
  public final MovementGaugeView movementGaugeView;

  @NonNull
  public final CardView notificationDisabledAlertCard;

  @NonNull
  public final SleepQualityGraphView sleepQualityGraphView;

  @NonNull
  public final SleepQualityIndicatorsView sleepQualityIndicatorsView;

  @NonNull
  public final ImageButton sleepStatusInfoButton;

  /**
   * Private, so all fourteen fields are set exactly once, from views bind has already located.
   * None of them is ever null.
   */
  private HomeDreamContentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView babyAvatar, @NonNull TextView babyStatusSubtitle, @NonNull TextView babyStatusTitle, @NonNull SleepStatusPulsingGlowView babyStatusView, @NonNull Button enableNotificationsButton, @NonNull CardView liveHealthReadingsDisabledAlertCard, @NonNull LiveHealthReadingsView liveHealthReadingsView, @NonNull LinearLayout mainLayout, @NonNull Button manageDevices, @NonNull MovementGaugeView movementGaugeView, @NonNull CardView notificationDisabledAlertCard, @NonNull SleepQualityGraphView sleepQualityGraphView, @NonNull SleepQualityIndicatorsView sleepQualityIndicatorsView, @NonNull ImageButton sleepStatusInfoButton) {
    this.rootView = rootView;
    this.babyAvatar = babyAvatar;
    this.babyStatusSubtitle = babyStatusSubtitle;
    this.babyStatusTitle = babyStatusTitle;
    this.babyStatusView = babyStatusView;
    this.enableNotificationsButton = enableNotificationsButton;
    this.liveHealthReadingsDisabledAlertCard = liveHealthReadingsDisabledAlertCard;
    this.liveHealthReadingsView = liveHealthReadingsView;
    this.mainLayout = mainLayout;
    this.manageDevices = manageDevices;
    this.movementGaugeView = movementGaugeView;
    this.notificationDisabledAlertCard = notificationDisabledAlertCard;
    this.sleepQualityGraphView = sleepQualityGraphView;
    this.sleepQualityIndicatorsView = sleepQualityIndicatorsView;
    this.sleepStatusInfoButton = sleepStatusInfoButton;
  }

  /**
   * Returns the same ConstraintLayout that bind was given, narrower than the View the interface
   * asks for.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDreamContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself rather than the parent,
    // which is the view bind needs. The parent is still passed so the root gets layout params
    // suited to it.
    View root = inflater.inflate(R.layout.home_dream_content, parent, false);
    // Attachment is done here instead of by the inflater. A true flag with a null parent would
    // fail on addView, so callers pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDreamContentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below first stores its id, then breaks out if the view is absent, so the code
    // after the block always knows which view was missing. Worked case: if manageDevices is
    // absent, eight lookups succeed, id becomes R.id.manageDevices, and the last five ids are
    // never searched.
    missingId: {
      id = R.id.babyAvatar;
      ImageView babyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (babyAvatar == null) {
        break missingId;
      }

      id = R.id.babyStatusSubtitle;
      TextView babyStatusSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (babyStatusSubtitle == null) {
        break missingId;
      }

      id = R.id.babyStatusTitle;
      TextView babyStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (babyStatusTitle == null) {
        break missingId;
      }

      id = R.id.babyStatusView;
      // findChildViewById is generic, so the assignment casts the found view. A view with this id
      // but of another class throws ClassCastException here rather than being reported as missing.
      SleepStatusPulsingGlowView babyStatusView = ViewBindings.findChildViewById(rootView, id);
      if (babyStatusView == null) {
        break missingId;
      }

      id = R.id.enableNotificationsButton;
      Button enableNotificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (enableNotificationsButton == null) {
        break missingId;
      }

      id = R.id.liveHealthReadingsDisabledAlertCard;
      // The two alert cards are both CardView, and each is required even if the screen keeps one
      // hidden.
      CardView liveHealthReadingsDisabledAlertCard = ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadingsDisabledAlertCard == null) {
        break missingId;
      }

      id = R.id.liveHealthReadingsView;
      LiveHealthReadingsView liveHealthReadingsView = ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadingsView == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.manageDevices;
      Button manageDevices = ViewBindings.findChildViewById(rootView, id);
      if (manageDevices == null) {
        break missingId;
      }

      id = R.id.movementGaugeView;
      MovementGaugeView movementGaugeView = ViewBindings.findChildViewById(rootView, id);
      if (movementGaugeView == null) {
        break missingId;
      }

      id = R.id.notificationDisabledAlertCard;
      CardView notificationDisabledAlertCard = ViewBindings.findChildViewById(rootView, id);
      if (notificationDisabledAlertCard == null) {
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

      id = R.id.sleepStatusInfoButton;
      ImageButton sleepStatusInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (sleepStatusInfoButton == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups have succeeded. The root must be a
      // ConstraintLayout, or this cast throws.
      return new HomeDreamContentBinding((ConstraintLayout) rootView, babyAvatar, babyStatusSubtitle, babyStatusTitle, babyStatusView, enableNotificationsButton, liveHealthReadingsDisabledAlertCard, liveHealthReadingsView, mainLayout, manageDevices, movementGaugeView, notificationDisabledAlertCard, sleepQualityGraphView, sleepQualityIndicatorsView, sleepStatusInfoButton);
    }
    // getResourceName converts the remembered id into a readable package, type and entry name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

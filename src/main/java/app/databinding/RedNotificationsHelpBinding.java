/*
 * Binds the red-notifications help screen: bind takes an already inflated view tree, finds 29
 * child views by resource id, and stores them with the root in one immutable holder whose public
 * fields callers read directly. Every lookup must succeed. The first absent id stops the search
 * and becomes a NullPointerException carrying that id's resource name, so a partly filled binding
 * is never returned. getRoot hands back the same root that was passed in, typed as
 * NotchConstraintLayout. Nothing is inflated here, so the caller owns the view tree and its
 * lifecycle.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

/**
 * Holds one final reference per required view so callers avoid repeated id searches; instances can
 * only be created through bind, because the constructor is private.
 */
public final class RedNotificationsHelpBinding implements ViewBinding {
  /**
   * The root given to bind, kept private and exposed only through getRoot; its static type is
   * NotchConstraintLayout because bind casts the incoming View to that class.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  /**
   * Filled from R.id.bottomSeperator in bind; field names and resource ids are linked only by
   * those lookup lines, so renaming either side needs the matching line in bind changed too.
   */
  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final View educationSeparator;

  @NonNull
  public final View helpLinkSeparator;

  @NonNull
  public final LinearLayout iconTextBar;

  /**
   * Declared as NotchFrameLayout, so the view found under R.id.navigationBar must be that class or
   * a subclass for bind to succeed.
   */
  @NonNull
  public final NotchFrameLayout navigationBar;

  /**
   * Each notification topic is bound as a TextView plus a separate AppCompatImageView; the six
   * pairs are looked up one after another in bind, text before image.
   */
  @NonNull
  public final TextView notificationCryingMoving;

  @NonNull
  public final AppCompatImageView notificationCryingMovingImage;

  @NonNull
  public final TextView notificationElevationColdFeet;

  @NonNull
  public final AppCompatImageView notificationElevationColdFeetImage;

  @NonNull
  public final TextView notificationFeedingBurping;

  @NonNull
  public final AppCompatImageView notificationFeedingBurpingImage;

  @NonNull
  public final TextView notificationIllness;

  @NonNull
  public final AppCompatImageView notificationIllnessImage;

  @NonNull
  public final TextView notificationPeriodicBreathing;

  @NonNull
  public final AppCompatImageView notificationPeriodicBreathingImage;

  @NonNull
  public final TextView notificationSockPlacement;

  @NonNull
  public final AppCompatImageView notificationSockPlacementImage;

  @NonNull
  public final TextView pageTitle;

  /**
   * The layout and its link are bound as separate fields, and both ids must be present in the tree
   * even if a caller only ever uses one of them.
   */
  @NonNull
  public final LinearLayout preventUnnecessaryRedNotificationsLayout;

  @NonNull
  public final TextView preventUnnecessaryRedNotificationsLink;

  @NonNull
  public final TextView redNotificationDialogue;

  @NonNull
  public final AppCompatImageView redNotificationIcon;

  @NonNull
  public final TextView redNotificationIconText;

  @NonNull
  public final ScrollView sockV3EducationNotificationsView;

  /**
   * Bound as an ImageButton with no listener; any click handling has to be attached by whoever
   * holds the binding.
   */
  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final TextView whatCausesRedNotificationsMessage;

  @NonNull
  public final TextView whatCausesRedNotificationsTitle;

  @NonNull
  public final LinearLayout whatShouldIDoLayout;

  @NonNull
  public final TextView whatShouldIDoLink;

  /**
   * Stores the views exactly as bind resolved them and checks nothing itself, so the non-null
   * promise on each field rests on bind having rejected every null lookup first.
   */
  private RedNotificationsHelpBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull View bottomSeparator, @NonNull View educationSeparator,
      @NonNull View helpLinkSeparator, @NonNull LinearLayout iconTextBar,
      @NonNull NotchFrameLayout navigationBar, @NonNull TextView notificationCryingMoving,
      @NonNull AppCompatImageView notificationCryingMovingImage,
      @NonNull TextView notificationElevationColdFeet,
      @NonNull AppCompatImageView notificationElevationColdFeetImage,
      @NonNull TextView notificationFeedingBurping,
      @NonNull AppCompatImageView notificationFeedingBurpingImage,
      @NonNull TextView notificationIllness,
      @NonNull AppCompatImageView notificationIllnessImage,
      @NonNull TextView notificationPeriodicBreathing,
      @NonNull AppCompatImageView notificationPeriodicBreathingImage,
      @NonNull TextView notificationSockPlacement,
      @NonNull AppCompatImageView notificationSockPlacementImage, @NonNull TextView pageTitle,
      @NonNull LinearLayout preventUnnecessaryRedNotificationsLayout,
      @NonNull TextView preventUnnecessaryRedNotificationsLink,
      @NonNull TextView redNotificationDialogue, @NonNull AppCompatImageView redNotificationIcon,
      @NonNull TextView redNotificationIconText,
      @NonNull ScrollView sockV3EducationNotificationsView, @NonNull ImageButton upNavigation,
      @NonNull TextView whatCausesRedNotificationsMessage,
      @NonNull TextView whatCausesRedNotificationsTitle,
      @NonNull LinearLayout whatShouldIDoLayout, @NonNull TextView whatShouldIDoLink) {
    // Argument order must match the call in bind position by position; many parameters share a
    // type, so swapping two TextViews would still compile and bind the wrong views to these
    // fields.
    this.rootView = rootView;
    this.bottomSeparator = bottomSeparator;
    this.educationSeparator = educationSeparator;
    this.helpLinkSeparator = helpLinkSeparator;
    this.iconTextBar = iconTextBar;
    this.navigationBar = navigationBar;
    this.notificationCryingMoving = notificationCryingMoving;
    this.notificationCryingMovingImage = notificationCryingMovingImage;
    this.notificationElevationColdFeet = notificationElevationColdFeet;
    this.notificationElevationColdFeetImage = notificationElevationColdFeetImage;
    this.notificationFeedingBurping = notificationFeedingBurping;
    this.notificationFeedingBurpingImage = notificationFeedingBurpingImage;
    this.notificationIllness = notificationIllness;
    this.notificationIllnessImage = notificationIllnessImage;
    this.notificationPeriodicBreathing = notificationPeriodicBreathing;
    this.notificationPeriodicBreathingImage = notificationPeriodicBreathingImage;
    this.notificationSockPlacement = notificationSockPlacement;
    this.notificationSockPlacementImage = notificationSockPlacementImage;
    this.pageTitle = pageTitle;
    this.preventUnnecessaryRedNotificationsLayout = preventUnnecessaryRedNotificationsLayout;
    this.preventUnnecessaryRedNotificationsLink = preventUnnecessaryRedNotificationsLink;
    this.redNotificationDialogue = redNotificationDialogue;
    this.redNotificationIcon = redNotificationIcon;
    this.redNotificationIconText = redNotificationIconText;
    this.sockV3EducationNotificationsView = sockV3EducationNotificationsView;
    this.upNavigation = upNavigation;
    this.whatCausesRedNotificationsMessage = whatCausesRedNotificationsMessage;
    this.whatCausesRedNotificationsTitle = whatCausesRedNotificationsTitle;
    this.whatShouldIDoLayout = whatShouldIDoLayout;
    this.whatShouldIDoLink = whatShouldIDoLink;
  }

  /**
   * Returns the object given to bind rather than a copy or a new lookup, so changes made through
   * it affect the live view tree.
   */
  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Searches each id among rootView's descendants with ViewBindings.findChildViewById, which
   * yields null when nothing under the root matches. rootView must be a NotchConstraintLayout, but
   * that cast is only reached after all 29 lookups have succeeded.
   */
  @NonNull
  public static RedNotificationsHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // The labeled block gives every failed lookup a single exit: break jumps past the return to
    // the error path below, with id still holding the id that failed. The block's only normal exit
    // is the return, so the code after it runs only on failure.
    missingId: {
      // Lookups run in a fixed order that follows the field order; when several views are absent,
      // only the first in this order is reported. For example, with both pageTitle and
      // upNavigation missing, the search stops at R.id.pageTitle and upNavigation is never tried.
      id = R.id.bottomSeperator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.educationSeperator;
      View educationSeparator = ViewBindings.findChildViewById(rootView, id);
      if (educationSeparator == null) {
        break missingId;
      }

      id = R.id.helpLinkSeperator;
      View helpLinkSeparator = ViewBindings.findChildViewById(rootView, id);
      if (helpLinkSeparator == null) {
        break missingId;
      }

      id = R.id.icon_text_bar;
      // The result type is inferred from the declared variable, so a view with this id that is not
      // a LinearLayout throws ClassCastException here instead of producing the missing-view
      // message; the same holds for every typed lookup below.
      LinearLayout iconTextBar = ViewBindings.findChildViewById(rootView, id);
      if (iconTextBar == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.notification_crying_moving;
      TextView notificationCryingMoving = ViewBindings.findChildViewById(rootView, id);
      if (notificationCryingMoving == null) {
        break missingId;
      }

      id = R.id.notification_crying_moving_image;
      AppCompatImageView notificationCryingMovingImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationCryingMovingImage == null) {
        break missingId;
      }

      id = R.id.notification_elevation_cold_feet;
      TextView notificationElevationColdFeet = ViewBindings.findChildViewById(rootView, id);
      if (notificationElevationColdFeet == null) {
        break missingId;
      }

      id = R.id.notification_elevation_cold_feet_image;
      AppCompatImageView notificationElevationColdFeetImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationElevationColdFeetImage == null) {
        break missingId;
      }

      id = R.id.notification_feeding_burping;
      TextView notificationFeedingBurping = ViewBindings.findChildViewById(rootView, id);
      if (notificationFeedingBurping == null) {
        break missingId;
      }

      id = R.id.notification_feeding_burping_image;
      AppCompatImageView notificationFeedingBurpingImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationFeedingBurpingImage == null) {
        break missingId;
      }

      id = R.id.notification_illness;
      TextView notificationIllness = ViewBindings.findChildViewById(rootView, id);
      if (notificationIllness == null) {
        break missingId;
      }

      id = R.id.notification_illness_image;
      AppCompatImageView notificationIllnessImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationIllnessImage == null) {
        break missingId;
      }

      id = R.id.notification_periodic_breathing;
      TextView notificationPeriodicBreathing = ViewBindings.findChildViewById(rootView, id);
      if (notificationPeriodicBreathing == null) {
        break missingId;
      }

      id = R.id.notification_periodic_breathing_image;
      AppCompatImageView notificationPeriodicBreathingImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationPeriodicBreathingImage == null) {
        break missingId;
      }

      id = R.id.notification_sock_placement;
      TextView notificationSockPlacement = ViewBindings.findChildViewById(rootView, id);
      if (notificationSockPlacement == null) {
        break missingId;
      }

      id = R.id.notification_sock_placement_image;
      AppCompatImageView notificationSockPlacementImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationSockPlacementImage == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.preventUnnecessaryRedNotificationsLayout;
      LinearLayout preventUnnecessaryRedNotificationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (preventUnnecessaryRedNotificationsLayout == null) {
        break missingId;
      }

      id = R.id.preventUnnecessaryRedNotificationsLink;
      TextView preventUnnecessaryRedNotificationsLink = ViewBindings.findChildViewById(rootView, id);
      if (preventUnnecessaryRedNotificationsLink == null) {
        break missingId;
      }

      id = R.id.redNotificationDialogue;
      TextView redNotificationDialogue = ViewBindings.findChildViewById(rootView, id);
      if (redNotificationDialogue == null) {
        break missingId;
      }

      id = R.id.red_notification_icon;
      AppCompatImageView redNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (redNotificationIcon == null) {
        break missingId;
      }

      id = R.id.red_notification_icon_text;
      TextView redNotificationIconText = ViewBindings.findChildViewById(rootView, id);
      if (redNotificationIconText == null) {
        break missingId;
      }

      id = R.id.sockV3EducationNotificationsView;
      ScrollView sockV3EducationNotificationsView = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationNotificationsView == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.what_causes_red_notifications_message;
      TextView whatCausesRedNotificationsMessage = ViewBindings.findChildViewById(rootView, id);
      if (whatCausesRedNotificationsMessage == null) {
        break missingId;
      }

      id = R.id.what_causes_red_notifications_title;
      TextView whatCausesRedNotificationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatCausesRedNotificationsTitle == null) {
        break missingId;
      }

      id = R.id.whatShouldIDoLayout;
      LinearLayout whatShouldIDoLayout = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoLayout == null) {
        break missingId;
      }

      id = R.id.whatShouldIDoLink;
      TextView whatShouldIDoLink = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoLink == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The cast of rootView happens here, after the
      // searches, so a root of the wrong class fails with ClassCastException, not with the
      // missing-view message.
      return new RedNotificationsHelpBinding((NotchConstraintLayout) rootView, bottomSeparator,
          educationSeparator, helpLinkSeparator, iconTextBar, navigationBar,
          notificationCryingMoving, notificationCryingMovingImage, notificationElevationColdFeet,
          notificationElevationColdFeetImage, notificationFeedingBurping,
          notificationFeedingBurpingImage, notificationIllness, notificationIllnessImage,
          notificationPeriodicBreathing, notificationPeriodicBreathingImage,
          notificationSockPlacement, notificationSockPlacementImage, pageTitle,
          preventUnnecessaryRedNotificationsLayout, preventUnnecessaryRedNotificationsLink,
          redNotificationDialogue, redNotificationIcon, redNotificationIconText,
          sockV3EducationNotificationsView, upNavigation, whatCausesRedNotificationsMessage,
          whatCausesRedNotificationsTitle, whatShouldIDoLayout, whatShouldIDoLink);
    }
    // id holds the first id whose lookup returned null; getResourceName turns it into its full
    // package:type/entry name so the message points at a specific layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException to show that a view this binding requires is absent from the
    // given tree; the message is the fixed prefix followed directly by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

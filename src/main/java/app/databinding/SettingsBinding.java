/*
 * Binds a layout with a NotchConstraintLayout root holding twenty-two children. They are
 * navigation controls, image views, several title and summary text pairs, divider views, a
 * ScrollView, a FrameLayout and a WebView. bind resolves every child by id in alphabetical order
 * of the field names. It either returns a binding with all twenty-two references set or throws
 * naming the first absent id. Each title, summary and divider is a separate field and nothing here
 * groups them, so showing or hiding a row means touching each of its views.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout root;

  /**
   * Bound to R.id.backNavigation, whereas the other bindings here expose an upNavigation field;
   * code written against those cannot read this one by the same name.
   */
  @NonNull
  public final ImageButton backNavigation;

  @NonNull
  public final AppCompatImageView baseStationPress;

  /**
   * This and the other divider fields are typed only as View, so any view class under their ids
   * satisfies the lookup.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView dimmingSummary;

  @NonNull
  public final TextView dimmingTitle;

  /**
   * Typed as FrameLayout, so any FrameLayout subclass placed under R.id.fullScreenMode is
   * accepted.
   */
  @NonNull
  public final FrameLayout fullScreenMode;

  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final View notificationSensitivityDivider;

  @NonNull
  public final TextView notificationSensitivitySummary;

  @NonNull
  public final TextView notificationSensitivityTitle;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View tipsAndTricksDivider;

  @NonNull
  public final TextView tipsAndTricksTitle;

  /**
   * The binding only holds this WebView reference and loads nothing into it.
   */
  @NonNull
  public final WebView tipsAndTricksVideo;

  @NonNull
  public final View tipsForTwinsDivider;

  @NonNull
  public final TextView tipsForTwinsSummary;

  @NonNull
  public final TextView tipsForTwinsTitle;

  @NonNull
  public final View travelTipDivider;

  @NonNull
  public final TextView travelTipSummary;

  @NonNull
  public final TextView travelTipTitle;

  @NonNull
  public final AppCompatImageView turnSockOff;

  /**
   * Takes the root and all twenty-two children in the same order bind passes them. Adding or
   * removing a view means changing the field, this signature and the call in bind together.
   */
  private SettingsBinding(@NonNull NotchConstraintLayout root, @NonNull ImageButton backNavigation,
      @NonNull AppCompatImageView baseStationPress, @NonNull View bottomDivider,
      @NonNull TextView dimmingSummary, @NonNull TextView dimmingTitle,
      @NonNull FrameLayout fullScreenMode, @NonNull NotchFrameLayout navigationBar,
      @NonNull View notificationSensitivityDivider,
      @NonNull TextView notificationSensitivitySummary,
      @NonNull TextView notificationSensitivityTitle, @NonNull TextView pageTitle,
      @NonNull ScrollView scrollView, @NonNull View tipsAndTricksDivider,
      @NonNull TextView tipsAndTricksTitle, @NonNull WebView tipsAndTricksVideo,
      @NonNull View tipsForTwinsDivider, @NonNull TextView tipsForTwinsSummary,
      @NonNull TextView tipsForTwinsTitle, @NonNull View travelTipDivider,
      @NonNull TextView travelTipSummary, @NonNull TextView travelTipTitle,
      @NonNull AppCompatImageView turnSockOff) {
    this.root = root;
    this.backNavigation = backNavigation;
    this.baseStationPress = baseStationPress;
    this.bottomDivider = bottomDivider;
    this.dimmingSummary = dimmingSummary;
    this.dimmingTitle = dimmingTitle;
    this.fullScreenMode = fullScreenMode;
    this.navigationBar = navigationBar;
    this.notificationSensitivityDivider = notificationSensitivityDivider;
    this.notificationSensitivitySummary = notificationSensitivitySummary;
    this.notificationSensitivityTitle = notificationSensitivityTitle;
    this.pageTitle = pageTitle;
    this.scrollView = scrollView;
    this.tipsAndTricksDivider = tipsAndTricksDivider;
    this.tipsAndTricksTitle = tipsAndTricksTitle;
    this.tipsAndTricksVideo = tipsAndTricksVideo;
    this.tipsForTwinsDivider = tipsForTwinsDivider;
    this.tipsForTwinsSummary = tipsForTwinsSummary;
    this.tipsForTwinsTitle = tipsForTwinsTitle;
    this.travelTipDivider = travelTipDivider;
    this.travelTipSummary = travelTipSummary;
    this.travelTipTitle = travelTipTitle;
    this.turnSockOff = turnSockOff;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return root;
  }

  /**
   * Runs all twenty-two lookups before any cast: with both tipsForTwinsTitle and turnSockOff
   * missing, id holds R.id.tipsForTwinsTitle at the break, so only that entry is named and the
   * later ids stay unchecked.
   */
  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.backNavigation;
      ImageButton backNavigation = ViewBindings.findChildViewById(rootView, id);
      if (backNavigation == null) {
        break missingId;
      }

      id = R.id.baseStationPress;
      AppCompatImageView baseStationPress = ViewBindings.findChildViewById(rootView, id);
      if (baseStationPress == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.dimmingSummary;
      TextView dimmingSummary = ViewBindings.findChildViewById(rootView, id);
      if (dimmingSummary == null) {
        break missingId;
      }

      id = R.id.dimmingTitle;
      TextView dimmingTitle = ViewBindings.findChildViewById(rootView, id);
      if (dimmingTitle == null) {
        break missingId;
      }

      id = R.id.fullScreenMode;
      FrameLayout fullScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenMode == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.notificationSensitivityDivider;
      View notificationSensitivityDivider = ViewBindings.findChildViewById(rootView, id);
      if (notificationSensitivityDivider == null) {
        break missingId;
      }

      id = R.id.notificationSensitivitySummary;
      TextView notificationSensitivitySummary = ViewBindings.findChildViewById(rootView, id);
      if (notificationSensitivitySummary == null) {
        break missingId;
      }

      id = R.id.notificationSensitivityTitle;
      TextView notificationSensitivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationSensitivityTitle == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // Unlike every other id here, this one is taken through a fully qualified name from another
      // package. findChildViewById compares only the integer, so the lookup succeeds only if the
      // layout's scroll view carries that same value.
      id = com.tutk.IOTC.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tipsAndTricksDivider;
      View tipsAndTricksDivider = ViewBindings.findChildViewById(rootView, id);
      if (tipsAndTricksDivider == null) {
        break missingId;
      }

      id = R.id.tipsAndTricksTitle;
      TextView tipsAndTricksTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipsAndTricksTitle == null) {
        break missingId;
      }

      // A missing tipsAndTricksVideo stops the checks here, so the seven later ids,
      // tipsForTwinsDivider through turnSockOff, are not searched.
      id = R.id.tipsAndTricksVideo;
      WebView tipsAndTricksVideo = ViewBindings.findChildViewById(rootView, id);
      if (tipsAndTricksVideo == null) {
        break missingId;
      }

      id = R.id.tipsForTwinsDivider;
      View tipsForTwinsDivider = ViewBindings.findChildViewById(rootView, id);
      if (tipsForTwinsDivider == null) {
        break missingId;
      }

      id = R.id.tipsForTwinsSummary;
      TextView tipsForTwinsSummary = ViewBindings.findChildViewById(rootView, id);
      if (tipsForTwinsSummary == null) {
        break missingId;
      }

      id = R.id.tipsForTwinsTitle;
      TextView tipsForTwinsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipsForTwinsTitle == null) {
        break missingId;
      }

      id = R.id.travelTipDivider;
      View travelTipDivider = ViewBindings.findChildViewById(rootView, id);
      if (travelTipDivider == null) {
        break missingId;
      }

      id = R.id.travelTipSummary;
      TextView travelTipSummary = ViewBindings.findChildViewById(rootView, id);
      if (travelTipSummary == null) {
        break missingId;
      }

      id = R.id.travelTipTitle;
      TextView travelTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (travelTipTitle == null) {
        break missingId;
      }

      id = R.id.turnSockOff;
      AppCompatImageView turnSockOff = ViewBindings.findChildViewById(rootView, id);
      if (turnSockOff == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed; the NotchConstraintLayout cast then
      // decides between a binding and a ClassCastException.
      return new SettingsBinding((NotchConstraintLayout) rootView, backNavigation, baseStationPress,
          bottomDivider, dimmingSummary, dimmingTitle, fullScreenMode, navigationBar,
          notificationSensitivityDivider, notificationSensitivitySummary,
          notificationSensitivityTitle, pageTitle, scrollView, tipsAndTricksDivider,
          tipsAndTricksTitle, tipsAndTricksVideo, tipsForTwinsDivider, tipsForTwinsSummary,
          tipsForTwinsTitle, travelTipDivider, travelTipSummary, travelTipTitle, turnSockOff);
    }
    // Turns the id that caused the break back into its package:type/entry name; an id with no
    // resource entry would instead raise Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

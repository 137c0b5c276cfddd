/*
 * Binds the sock tutorial screen: a caution text, three coloured sections, a notification section
 * and two v4 sections, each section wrapped in a nested binding, plus header, page-marker and
 * navigation views. bind walks the ids in a fixed order and wraps each section container as soon
 * as it is found. It throws a NullPointerException naming the first missing id; otherwise it
 * builds the binding with the root cast to LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.R;

public final class SockTutorialScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cautionMessage;

  /**
   * The blue, lavender and yellow sections come from the prileNixTutorialSection* ids, and
   * notificationSection comes from gettingNotification. None of these match their field names.
   */
  @NonNull
  public final AlertSubtitlesBinding blueSection;

  @NonNull
  public final CauseAlertBinding lavenderSection;

  @NonNull
  public final TestSoundAlertBinding yellowSection;

  @NonNull
  public final NotificationCardBinding2 notificationSection;

  /**
   * Typed as ConstraintLayout here, with nextButton as MaterialButton, while SetupStepsBinding2
   * types the same R.id.navigationBar and R.id.nextButton as NotchLinearLayout and TextView, so
   * each layout must use the class its binding expects.
   */
  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final ImageView pageHeaderGradient;

  @NonNull
  public final AppCompatImageView pageHeaderImage;

  @NonNull
  public final TextView pageMarkerText;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Bound from the v4SaMDSockTutorialSectionBlue id, and v4YellowSection likewise comes from
   * v4SaMDSockTutorialSectionYellow.
   */
  @NonNull
  public final V4BlueSectionBinding v4BlueSection;

  @NonNull
  public final SoundTestAlertBinding v4YellowSection;

  private SockTutorialScreenBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cautionMessage, @NonNull AlertSubtitlesBinding blueSection,
      @NonNull CauseAlertBinding lavenderSection, @NonNull TestSoundAlertBinding yellowSection,
      @NonNull NotificationCardBinding2 notificationSection,
      @NonNull ConstraintLayout navigationBar, @NonNull MaterialButton nextButton,
      @NonNull ImageView pageHeaderGradient, @NonNull AppCompatImageView pageHeaderImage,
      @NonNull TextView pageMarkerText, @NonNull TextView pageTitle, @NonNull TextView stepTitle,
      @NonNull ImageButton upNavigation, @NonNull V4BlueSectionBinding v4BlueSection,
      @NonNull SoundTestAlertBinding v4YellowSection) {
    this.rootView = rootView;
    this.cautionMessage = cautionMessage;
    this.blueSection = blueSection;
    this.lavenderSection = lavenderSection;
    this.yellowSection = yellowSection;
    this.notificationSection = notificationSection;
    this.navigationBar = navigationBar;
    this.nextButton = nextButton;
    this.pageHeaderGradient = pageHeaderGradient;
    this.pageHeaderImage = pageHeaderImage;
    this.pageMarkerText = pageMarkerText;
    this.pageTitle = pageTitle;
    this.stepTitle = stepTitle;
    this.upNavigation = upNavigation;
    this.v4BlueSection = v4BlueSection;
    this.v4YellowSection = v4YellowSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SockTutorialScreenBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the failure path can still read the last id tried.
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // The caution text comes from the cautionMessageV4SaMD id, not from an id named
      // cautionMessage.
      id = R.id.cautionMessageV4SaMD;
      TextView cautionMessage = ViewBindings.findChildViewById(rootView, id);
      if (cautionMessage == null) {
        break missingId;
      }

      id = R.id.prileNixTutorialSectionBlue;
      // Section containers are looked up as plain View; only their nested binding decides what
      // must be inside them.
      View prileNixTutorialSectionBlue = ViewBindings.findChildViewById(rootView, id);
      if (prileNixTutorialSectionBlue == null) {
        break missingId;
      }
      AlertSubtitlesBinding blueSection = AlertSubtitlesBinding.bind(prileNixTutorialSectionBlue);

      id = R.id.prileNixTutorialSectionLavender;
      View prileNixTutorialSectionLavender = ViewBindings.findChildViewById(rootView, id);
      if (prileNixTutorialSectionLavender == null) {
        break missingId;
      }
      CauseAlertBinding lavenderSection = CauseAlertBinding.bind(prileNixTutorialSectionLavender);

      id = R.id.prileNixTutorialSectionYellow;
      View prileNixTutorialSectionYellow = ViewBindings.findChildViewById(rootView, id);
      if (prileNixTutorialSectionYellow == null) {
        break missingId;
      }
      TestSoundAlertBinding yellowSection = TestSoundAlertBinding.bind(prileNixTutorialSectionYellow);

      // Looked up after the three coloured sections, so a layout missing both the yellow section
      // and this one reports prileNixTutorialSectionYellow.
      id = R.id.gettingNotification;
      View gettingNotification = ViewBindings.findChildViewById(rootView, id);
      if (gettingNotification == null) {
        break missingId;
      }
      NotificationCardBinding2 notificationSection = NotificationCardBinding2.bind(gettingNotification);

      id = R.id.navigationBar;
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Unlike SetupStepsBinding2, these header ids are camelCase (pageHeaderGradient,
      // pageHeaderImage, pageMarkerText), so R.id.page_header_image and R.id.pageHeaderImage are
      // different ids and are not interchangeable.
      id = R.id.pageHeaderGradient;
      ImageView pageHeaderGradient = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderGradient == null) {
        break missingId;
      }

      id = R.id.pageHeaderImage;
      AppCompatImageView pageHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderImage == null) {
        break missingId;
      }

      id = R.id.pageMarkerText;
      TextView pageMarkerText = ViewBindings.findChildViewById(rootView, id);
      if (pageMarkerText == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.stepTitle;
      TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The v4 sections are also required, so the layout must hold both the prileNix and the
      // v4SaMD section sets.
      id = R.id.v4SaMDSockTutorialSectionBlue;
      View v4SaMDSockTutorialSectionBlue = ViewBindings.findChildViewById(rootView, id);
      if (v4SaMDSockTutorialSectionBlue == null) {
        break missingId;
      }
      V4BlueSectionBinding v4BlueSection = V4BlueSectionBinding.bind(v4SaMDSockTutorialSectionBlue);

      id = R.id.v4SaMDSockTutorialSectionYellow;
      View v4SaMDSockTutorialSectionYellow = ViewBindings.findChildViewById(rootView, id);
      if (v4SaMDSockTutorialSectionYellow == null) {
        break missingId;
      }
      SoundTestAlertBinding v4YellowSection = SoundTestAlertBinding.bind(v4SaMDSockTutorialSectionYellow);

      // The root is cast to LinearLayout only here, after all fifteen children were found, so a
      // wrong root type shows up only when every child is present.
      return new SockTutorialScreenBinding((LinearLayout) rootView, cautionMessage, blueSection,
          lavenderSection, yellowSection, notificationSection, navigationBar, nextButton,
          pageHeaderGradient, pageHeaderImage, pageMarkerText, pageTitle, stepTitle, upNavigation,
          v4BlueSection, v4YellowSection);
    }
    // Reached only through a break, with id holding the id that was missing. For example, if only
    // v4SaMDSockTutorialSectionYellow is absent, every other section binding has already been
    // built and is dropped, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the child views of one inflated layout rooted at a RelativeLayout, so
 * callers can reach each child without their own id lookups. The static bind method is the only
 * way to get an instance. It searches beneath the given root for each required id in a fixed
 * order, and the first id that finds nothing ends the search with a NullPointerException naming
 * that id's resource. When every lookup succeeds, bind casts the root, wraps the nextBar child in
 * its own NextBarBinding, and hands everything to the private constructor, which stores each
 * reference in a final field.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;

/**
 * Every field is final and set once by the constructor, so a binding reflects the view tree as it
 * was when bind ran. If views under the root are later removed or replaced, these fields keep
 * pointing at the old objects, and a fresh bind call is needed to pick up the new ones. Nothing is
 * cached between calls, so binding the same root twice yields two separate binding objects that
 * share the same view instances.
 */
public final class SockEducationBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed only through getRoot. It is the same object passed
   * to bind, narrowed to RelativeLayout by a cast there. It is not one of the looked-up children,
   * because the child search in bind never matches the root itself.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found with R.id.content_layout. Its declared type is NotchConstraintLayout, so the object at
   * that id must be that class or a subclass at runtime. A plain ConstraintLayout there passes the
   * null check in bind but fails with ClassCastException when the generic lookup result is
   * assigned.
   */
  @NonNull
  public final NotchConstraintLayout contentLayout;

  /**
   * The object found at each AppCompatImageView id must be an AppCompatImageView or a subclass at
   * runtime, otherwise the assignment in bind throws ClassCastException before any null check
   * runs.
   */
  @NonNull
  public final AppCompatImageView cryingMovingImage;

  @NonNull
  public final AppCompatImageView elevationColdFeetImage;

  /**
   * Typed as plain View, like the other end_section fields below and the two horizontal dividers,
   * so any view class at these ids is accepted and bind only checks that each one exists. Code
   * that needs a more specific type has to cast the field itself.
   */
  @NonNull
  public final View endSection1;

  @NonNull
  public final View endSection2;

  @NonNull
  public final View endSection3;

  @NonNull
  public final View endSectionBlue;

  @NonNull
  public final View endSectionYellow;

  @NonNull
  public final AppCompatImageView feedingBurpingImage;

  @NonNull
  public final AppCompatImageView feedingIllnessImage;

  /**
   * One of three MaterialButton fields bound from the camelCase ids flashingBlueTestSoundButton,
   * flashingRedTestSoundButton and flashingYellowTestSoundButton. If a layout change turns one of
   * these into a plain Button, the lookup still finds it, but the assignment fails with
   * ClassCastException, because MaterialButton is a subclass of Button and not the reverse.
   */
  @NonNull
  public final MaterialButton flashingBlueTestSoundButton;

  @NonNull
  public final MaterialButton flashingRedTestSoundButton;

  @NonNull
  public final MaterialButton flashingYellowTestSoundButton;

  /**
   * Bound from the snake_case id flashing_yellow_text, while the button fields just above use
   * camelCase ids. A field name alone does not tell which id spelling it uses, so check the lookup
   * in bind before renaming an id in the layout.
   */
  @NonNull
  public final TextView flashingYellowText;

  @NonNull
  public final FrameLayout fullScreenMode;

  @NonNull
  public final View horizontalDividerLeft;

  @NonNull
  public final View horizontalDividerRight;

  @NonNull
  public final AppCompatImageView icSockNotificationsFlashingBlue;

  @NonNull
  public final AppCompatImageView icSockNotificationsFlashingRed;

  @NonNull
  public final AppCompatImageView icSockNotificationsFlashingYellow;

  /**
   * Like contentLayout, this requires the custom class itself (NotchLinearLayout) at
   * R.id.navigationBar. A plain LinearLayout at that id would fail the assignment in bind rather
   * than be reported as missing.
   */
  @NonNull
  public final NotchLinearLayout navigationBar;

  /**
   * Unlike the other fields, this holds a nested binding rather than a view. bind finds the view
   * at R.id.nextBar as a plain View and passes it to NextBarBinding.bind, so the views inside it
   * are reached through this object's own fields, not through lookups in this class.
   */
  @NonNull
  public final NextBarBinding nextBar;

  @NonNull
  public final AppCompatImageView pageHeaderGradient;

  @NonNull
  public final AppCompatImageView pageHeaderImage;

  /**
   * A plain ConstraintLayout, so any ConstraintLayout subclass at page_marker is accepted. This
   * differs from contentLayout, which demands NotchConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout pageMarker;

  @NonNull
  public final TextView pageMarkerText;

  /**
   * Bound from R.id.pageTitle, whereas pageHeadline below is bound from R.id.page_title. These are
   * two distinct ids that differ only in spelling. Renaming or merging either one in the layout
   * changes which TextView each field receives, or makes bind throw.
   */
  @NonNull
  public final TextView pageTitle;

  /**
   * The field name does not follow its id: this holds the page_title view, while the pageTitle
   * field above holds the view with the camelCase pageTitle id.
   */
  @NonNull
  public final TextView pageHeadline;

  @NonNull
  public final AppCompatImageView periodicBreathingImage;

  /**
   * The view at skipV3EducationPage must be a TextView or a subclass. A Button qualifies because
   * Button extends TextView, so a clickable button can sit at this id without changing the field
   * type.
   */
  @NonNull
  public final TextView skipV3EducationPage;

  @NonNull
  public final AppCompatImageView sockNotificationsFlashingAll;

  @NonNull
  public final AppCompatImageView sockPlacementImage;

  @NonNull
  public final TextView sockV3EducationCheckBabyNote;

  @NonNull
  public final TextView sockV3EducationGettingNotification;

  @NonNull
  public final TextView sockV3EducationGettingNotificationMessage;

  @NonNull
  public final TextView sockV3EducationNotificationTypeBlue;

  @NonNull
  public final TextView sockV3EducationNotificationTypeRed;

  @NonNull
  public final TextView sockV3EducationNotificationTypeRedMessage;

  /**
   * Typed as ScrollView. Views placed inside it are still found directly by their own lookups in
   * bind, because the child search descends through every level below the root.
   */
  @NonNull
  public final ScrollView sockV3EducationNotificationsView;

  /**
   * Only the presence and class of this WebView are checked. No page, settings or client are
   * applied anywhere in this class, so its content has to be set by whoever uses the binding.
   */
  @NonNull
  public final WebView sockV3EducationSnoozeBaseNotification;

  @NonNull
  public final TextView sockV3EducationSnoozeNotification;

  @NonNull
  public final TextView sockV3EducationSnoozeNotificationExample;

  @NonNull
  public final TextView sockV3EducationSnoozeNotificationMessage;

  @NonNull
  public final AppCompatImageView sockV3EducationTurnOffBase;

  @NonNull
  public final TextView sockV3EducationTurnOffMonitoring;

  @NonNull
  public final TextView sockV3EducationTurnOffMonitoringMessage;

  @NonNull
  public final TextView sockV3EducationWhatShouldIDoRedNotificationsNote;

  /**
   * ImageButton extends ImageView, not TextView, so this id must keep an image-based button.
   * Swapping it for a text Button in the layout would fail the assignment in bind.
   */
  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final TextView whatHappenedBlue;

  @NonNull
  public final TextView whatHappenedBlueMessage;

  /**
   * The high heart rate, low heart rate and low oxygen groups each bind a body text, an image and
   * a title from ids that share one prefix and add _image and _title suffixes. Removing any one of
   * the three views in a group makes bind throw.
   */
  @NonNull
  public final TextView whatHappenedHighHeartRate;

  @NonNull
  public final AppCompatImageView whatHappenedHighHeartRateImage;

  @NonNull
  public final TextView whatHappenedHighHeartRateTitle;

  @NonNull
  public final TextView whatHappenedLowHeartRate;

  @NonNull
  public final AppCompatImageView whatHappenedLowHeartRateImage;

  @NonNull
  public final TextView whatHappenedLowHeartRateTitle;

  @NonNull
  public final TextView whatHappenedLowOxygen;

  @NonNull
  public final AppCompatImageView whatHappenedLowOxygenImage;

  @NonNull
  public final TextView whatHappenedLowOxygenTitle;

  @NonNull
  public final TextView whatHappenedRed;

  @NonNull
  public final TextView whatHappenedYellow;

  @NonNull
  public final TextView whatHappenedYellowMessage;

  @NonNull
  public final TextView whatShouldIDoBlue;

  @NonNull
  public final TextView whatShouldIDoBlueMessage;

  @NonNull
  public final TextView whatShouldIDoCryingMoving;

  @NonNull
  public final TextView whatShouldIDoCryingMovingTitle;

  @NonNull
  public final TextView whatShouldIDoElevationColdFeet;

  @NonNull
  public final TextView whatShouldIDoElevationColdFeetTitle;

  @NonNull
  public final TextView whatShouldIDoFeedingBurping;

  @NonNull
  public final TextView whatShouldIDoFeedingBurpingTitle;

  @NonNull
  public final TextView whatShouldIDoIllness;

  @NonNull
  public final TextView whatShouldIDoIllnessTitle;

  @NonNull
  public final TextView whatShouldIDoPeriodicBreathing;

  @NonNull
  public final TextView whatShouldIDoPeriodicBreathingTitle;

  @NonNull
  public final TextView whatShouldIDoRed;

  @NonNull
  public final TextView whatShouldIDoRedMessage;

  /**
   * Bound from what_should_i_do_red_message2. This id differs from the one behind
   * whatShouldIDoRedMessage only by the trailing digit, so the two are easy to swap by mistake
   * when editing the layout.
   */
  @NonNull
  public final TextView whatShouldIDoRedMessage2;

  @NonNull
  public final TextView whatShouldIDoSockPlacement;

  @NonNull
  public final TextView whatShouldIDoSockPlacementTitle;

  @NonNull
  public final TextView whatShouldIDoYellow;

  @NonNull
  public final TextView whatShouldIDoYellowMessage;

  /**
   * Private, so bind is the only caller, and it runs only after every argument has been checked
   * against null. The NonNull annotations are not enforced at runtime, so that guarantee comes
   * from bind alone. The parameters follow the same order as the field declarations and bind's
   * argument list.
   */
  private SockEducationBinding(@NonNull RelativeLayout rootView,
      @NonNull NotchConstraintLayout contentLayout, @NonNull AppCompatImageView cryingMovingImage,
      @NonNull AppCompatImageView elevationColdFeetImage, @NonNull View endSection1,
      @NonNull View endSection2, @NonNull View endSection3, @NonNull View endSectionBlue,
      @NonNull View endSectionYellow, @NonNull AppCompatImageView feedingBurpingImage,
      @NonNull AppCompatImageView feedingIllnessImage,
      @NonNull MaterialButton flashingBlueTestSoundButton,
      @NonNull MaterialButton flashingRedTestSoundButton,
      @NonNull MaterialButton flashingYellowTestSoundButton, @NonNull TextView flashingYellowText,
      @NonNull FrameLayout fullScreenMode, @NonNull View horizontalDividerLeft,
      @NonNull View horizontalDividerRight,
      @NonNull AppCompatImageView icSockNotificationsFlashingBlue,
      @NonNull AppCompatImageView icSockNotificationsFlashingRed,
      @NonNull AppCompatImageView icSockNotificationsFlashingYellow,
      @NonNull NotchLinearLayout navigationBar, @NonNull NextBarBinding nextBar,
      @NonNull AppCompatImageView pageHeaderGradient, @NonNull AppCompatImageView pageHeaderImage,
      @NonNull ConstraintLayout pageMarker, @NonNull TextView pageMarkerText,
      @NonNull TextView pageTitle, @NonNull TextView pageHeadline,
      @NonNull AppCompatImageView periodicBreathingImage, @NonNull TextView skipV3EducationPage,
      @NonNull AppCompatImageView sockNotificationsFlashingAll,
      @NonNull AppCompatImageView sockPlacementImage,
      @NonNull TextView sockV3EducationCheckBabyNote,
      @NonNull TextView sockV3EducationGettingNotification,
      @NonNull TextView sockV3EducationGettingNotificationMessage,
      @NonNull TextView sockV3EducationNotificationTypeBlue,
      @NonNull TextView sockV3EducationNotificationTypeRed,
      @NonNull TextView sockV3EducationNotificationTypeRedMessage,
      @NonNull ScrollView sockV3EducationNotificationsView,
      @NonNull WebView sockV3EducationSnoozeBaseNotification,
      @NonNull TextView sockV3EducationSnoozeNotification,
      @NonNull TextView sockV3EducationSnoozeNotificationExample,
      @NonNull TextView sockV3EducationSnoozeNotificationMessage,
      @NonNull AppCompatImageView sockV3EducationTurnOffBase,
      @NonNull TextView sockV3EducationTurnOffMonitoring,
      @NonNull TextView sockV3EducationTurnOffMonitoringMessage,
      @NonNull TextView sockV3EducationWhatShouldIDoRedNotificationsNote,
      @NonNull ImageButton upNavigation, @NonNull TextView whatHappenedBlue,
      @NonNull TextView whatHappenedBlueMessage, @NonNull TextView whatHappenedHighHeartRate,
      @NonNull AppCompatImageView whatHappenedHighHeartRateImage,
      @NonNull TextView whatHappenedHighHeartRateTitle,
      @NonNull TextView whatHappenedLowHeartRate,
      @NonNull AppCompatImageView whatHappenedLowHeartRateImage,
      @NonNull TextView whatHappenedLowHeartRateTitle, @NonNull TextView whatHappenedLowOxygen,
      @NonNull AppCompatImageView whatHappenedLowOxygenImage,
      @NonNull TextView whatHappenedLowOxygenTitle, @NonNull TextView whatHappenedRed,
      @NonNull TextView whatHappenedYellow, @NonNull TextView whatHappenedYellowMessage,
      @NonNull TextView whatShouldIDoBlue, @NonNull TextView whatShouldIDoBlueMessage,
      @NonNull TextView whatShouldIDoCryingMoving, @NonNull TextView whatShouldIDoCryingMovingTitle,
      @NonNull TextView whatShouldIDoElevationColdFeet,
      @NonNull TextView whatShouldIDoElevationColdFeetTitle,
      @NonNull TextView whatShouldIDoFeedingBurping,
      @NonNull TextView whatShouldIDoFeedingBurpingTitle, @NonNull TextView whatShouldIDoIllness,
      @NonNull TextView whatShouldIDoIllnessTitle,
      @NonNull TextView whatShouldIDoPeriodicBreathing,
      @NonNull TextView whatShouldIDoPeriodicBreathingTitle, @NonNull TextView whatShouldIDoRed,
      @NonNull TextView whatShouldIDoRedMessage, @NonNull TextView whatShouldIDoRedMessage2,
      @NonNull TextView whatShouldIDoSockPlacement,
      @NonNull TextView whatShouldIDoSockPlacementTitle, @NonNull TextView whatShouldIDoYellow,
      @NonNull TextView whatShouldIDoYellowMessage) {
    // These assignments copy references only. Many parameters share a type such as TextView, so
    // two swapped arguments in bind would still compile and quietly put the wrong view in a field.
    // When adding or removing a view, keep the bind call, this parameter list and these
    // assignments in the same order.
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.cryingMovingImage = cryingMovingImage;
    this.elevationColdFeetImage = elevationColdFeetImage;
    this.endSection1 = endSection1;
    this.endSection2 = endSection2;
    this.endSection3 = endSection3;
    this.endSectionBlue = endSectionBlue;
    this.endSectionYellow = endSectionYellow;
    this.feedingBurpingImage = feedingBurpingImage;
    this.feedingIllnessImage = feedingIllnessImage;
    this.flashingBlueTestSoundButton = flashingBlueTestSoundButton;
    this.flashingRedTestSoundButton = flashingRedTestSoundButton;
    this.flashingYellowTestSoundButton = flashingYellowTestSoundButton;
    this.flashingYellowText = flashingYellowText;
    this.fullScreenMode = fullScreenMode;
    this.horizontalDividerLeft = horizontalDividerLeft;
    this.horizontalDividerRight = horizontalDividerRight;
    this.icSockNotificationsFlashingBlue = icSockNotificationsFlashingBlue;
    this.icSockNotificationsFlashingRed = icSockNotificationsFlashingRed;
    this.icSockNotificationsFlashingYellow = icSockNotificationsFlashingYellow;
    this.navigationBar = navigationBar;
    // Receives the NextBarBinding built in bind, not the raw nextBar view. The raw view itself is
    // not kept by this class.
    this.nextBar = nextBar;
    this.pageHeaderGradient = pageHeaderGradient;
    this.pageHeaderImage = pageHeaderImage;
    this.pageMarker = pageMarker;
    this.pageMarkerText = pageMarkerText;
    // bind passes the view with id pageTitle first and the view with id page_title second, so the
    // two fields here end up holding those two views in that order.
    this.pageTitle = pageTitle;
    this.pageHeadline = pageHeadline;
    this.periodicBreathingImage = periodicBreathingImage;
    this.skipV3EducationPage = skipV3EducationPage;
    this.sockNotificationsFlashingAll = sockNotificationsFlashingAll;
    this.sockPlacementImage = sockPlacementImage;
    this.sockV3EducationCheckBabyNote = sockV3EducationCheckBabyNote;
    this.sockV3EducationGettingNotification = sockV3EducationGettingNotification;
    this.sockV3EducationGettingNotificationMessage = sockV3EducationGettingNotificationMessage;
    this.sockV3EducationNotificationTypeBlue = sockV3EducationNotificationTypeBlue;
    this.sockV3EducationNotificationTypeRed = sockV3EducationNotificationTypeRed;
    this.sockV3EducationNotificationTypeRedMessage = sockV3EducationNotificationTypeRedMessage;
    this.sockV3EducationNotificationsView = sockV3EducationNotificationsView;
    this.sockV3EducationSnoozeBaseNotification = sockV3EducationSnoozeBaseNotification;
    this.sockV3EducationSnoozeNotification = sockV3EducationSnoozeNotification;
    this.sockV3EducationSnoozeNotificationExample = sockV3EducationSnoozeNotificationExample;
    this.sockV3EducationSnoozeNotificationMessage = sockV3EducationSnoozeNotificationMessage;
    this.sockV3EducationTurnOffBase = sockV3EducationTurnOffBase;
    this.sockV3EducationTurnOffMonitoring = sockV3EducationTurnOffMonitoring;
    this.sockV3EducationTurnOffMonitoringMessage = sockV3EducationTurnOffMonitoringMessage;
    this.sockV3EducationWhatShouldIDoRedNotificationsNote = sockV3EducationWhatShouldIDoRedNotificationsNote;
    this.upNavigation = upNavigation;
    this.whatHappenedBlue = whatHappenedBlue;
    this.whatHappenedBlueMessage = whatHappenedBlueMessage;
    this.whatHappenedHighHeartRate = whatHappenedHighHeartRate;
    this.whatHappenedHighHeartRateImage = whatHappenedHighHeartRateImage;
    this.whatHappenedHighHeartRateTitle = whatHappenedHighHeartRateTitle;
    this.whatHappenedLowHeartRate = whatHappenedLowHeartRate;
    this.whatHappenedLowHeartRateImage = whatHappenedLowHeartRateImage;
    this.whatHappenedLowHeartRateTitle = whatHappenedLowHeartRateTitle;
    this.whatHappenedLowOxygen = whatHappenedLowOxygen;
    this.whatHappenedLowOxygenImage = whatHappenedLowOxygenImage;
    this.whatHappenedLowOxygenTitle = whatHappenedLowOxygenTitle;
    this.whatHappenedRed = whatHappenedRed;
    this.whatHappenedYellow = whatHappenedYellow;
    this.whatHappenedYellowMessage = whatHappenedYellowMessage;
    this.whatShouldIDoBlue = whatShouldIDoBlue;
    this.whatShouldIDoBlueMessage = whatShouldIDoBlueMessage;
    this.whatShouldIDoCryingMoving = whatShouldIDoCryingMoving;
    this.whatShouldIDoCryingMovingTitle = whatShouldIDoCryingMovingTitle;
    this.whatShouldIDoElevationColdFeet = whatShouldIDoElevationColdFeet;
    this.whatShouldIDoElevationColdFeetTitle = whatShouldIDoElevationColdFeetTitle;
    this.whatShouldIDoFeedingBurping = whatShouldIDoFeedingBurping;
    this.whatShouldIDoFeedingBurpingTitle = whatShouldIDoFeedingBurpingTitle;
    this.whatShouldIDoIllness = whatShouldIDoIllness;
    this.whatShouldIDoIllnessTitle = whatShouldIDoIllnessTitle;
    this.whatShouldIDoPeriodicBreathing = whatShouldIDoPeriodicBreathing;
    this.whatShouldIDoPeriodicBreathingTitle = whatShouldIDoPeriodicBreathingTitle;
    this.whatShouldIDoRed = whatShouldIDoRed;
    this.whatShouldIDoRedMessage = whatShouldIDoRedMessage;
    this.whatShouldIDoRedMessage2 = whatShouldIDoRedMessage2;
    this.whatShouldIDoSockPlacement = whatShouldIDoSockPlacement;
    this.whatShouldIDoSockPlacementTitle = whatShouldIDoSockPlacementTitle;
    this.whatShouldIDoYellow = whatShouldIDoYellow;
    this.whatShouldIDoYellowMessage = whatShouldIDoYellowMessage;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the root without a cast.
   * Each call returns the same object that was given to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Takes a view that has already been inflated from the matching layout; nothing here inflates.
   * Each required id is looked up in the order below, and after the last success the root is cast
   * and the binding built. A root that is not a ViewGroup makes the very first lookup return null,
   * so bind throws naming content_layout. A root that is a ViewGroup with every child present but
   * is not a RelativeLayout passes every lookup and then fails the cast.
   */
  @NonNull
  public static SockEducationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the return to the shared error path with
    // a single break. Control can only leave the block through such a break, because the block
    // ends in a return. The label and the local String declared after the block share the name
    // missingId, which Java allows because labels and variables live in separate namespaces.
    missingId: {
      // id is overwritten before every lookup, so when a break runs it holds exactly the id that
      // failed. Moving a lookup without its id assignment, or assigning id after the call, would
      // make the error name the wrong view.
      id = R.id.content_layout;
      // ViewBindings.findChildViewById goes through the root's direct children in order and calls
      // findViewById on each, so a match can sit at any depth below the root but is never the root
      // itself. If two views share an id, the first match in child order wins. The result type is
      // inferred from the variable, so a view of the wrong class shows up as ClassCastException
      // here, not as a missing-view error.
      NotchConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      // Each null check breaks out at the first missing id, and later ids are not searched, so
      // only the earliest missing view in this order is reported. For example, if both
      // crying_moving_image and page_header_image are absent, the error names crying_moving_image,
      // and page_header_image is not reported until the first one is restored.
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.crying_moving_image;
      AppCompatImageView cryingMovingImage = ViewBindings.findChildViewById(rootView, id);
      if (cryingMovingImage == null) {
        break missingId;
      }

      id = R.id.elevation_cold_feet_image;
      AppCompatImageView elevationColdFeetImage = ViewBindings.findChildViewById(rootView, id);
      if (elevationColdFeetImage == null) {
        break missingId;
      }

      // end_section_1 through end_section_3, plus end_section_blue and end_section_yellow, are
      // required even though they are typed as plain View. Removing one of them from the layout
      // makes bind throw instead of leaving its field null.
      id = R.id.end_section_1;
      View endSection1 = ViewBindings.findChildViewById(rootView, id);
      if (endSection1 == null) {
        break missingId;
      }

      id = R.id.end_section_2;
      View endSection2 = ViewBindings.findChildViewById(rootView, id);
      if (endSection2 == null) {
        break missingId;
      }

      id = R.id.end_section_3;
      View endSection3 = ViewBindings.findChildViewById(rootView, id);
      if (endSection3 == null) {
        break missingId;
      }

      id = R.id.end_section_blue;
      View endSectionBlue = ViewBindings.findChildViewById(rootView, id);
      if (endSectionBlue == null) {
        break missingId;
      }

      id = R.id.end_section_yellow;
      View endSectionYellow = ViewBindings.findChildViewById(rootView, id);
      if (endSectionYellow == null) {
        break missingId;
      }

      id = R.id.feeding_burping_image;
      AppCompatImageView feedingBurpingImage = ViewBindings.findChildViewById(rootView, id);
      if (feedingBurpingImage == null) {
        break missingId;
      }

      id = R.id.feeding_illness_image;
      AppCompatImageView feedingIllnessImage = ViewBindings.findChildViewById(rootView, id);
      if (feedingIllnessImage == null) {
        break missingId;
      }

      // The id spellings mix snake_case and camelCase. Each R.id constant must match the layout's
      // id exactly, and the field names do not always mirror them.
      id = R.id.flashingBlueTestSoundButton;
      MaterialButton flashingBlueTestSoundButton = ViewBindings.findChildViewById(rootView, id);
      if (flashingBlueTestSoundButton == null) {
        break missingId;
      }

      id = R.id.flashingRedTestSoundButton;
      MaterialButton flashingRedTestSoundButton = ViewBindings.findChildViewById(rootView, id);
      if (flashingRedTestSoundButton == null) {
        break missingId;
      }

      id = R.id.flashingYellowTestSoundButton;
      MaterialButton flashingYellowTestSoundButton = ViewBindings.findChildViewById(rootView, id);
      if (flashingYellowTestSoundButton == null) {
        break missingId;
      }

      id = R.id.flashing_yellow_text;
      TextView flashingYellowText = ViewBindings.findChildViewById(rootView, id);
      if (flashingYellowText == null) {
        break missingId;
      }

      id = R.id.fullScreenMode;
      FrameLayout fullScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenMode == null) {
        break missingId;
      }

      // horizontalDivider_left mixes both styles in a single id. It and horizontalDivider_right
      // are stored as plain View, so only their presence matters.
      id = R.id.horizontalDivider_left;
      View horizontalDividerLeft = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDividerLeft == null) {
        break missingId;
      }

      id = R.id.horizontalDivider_right;
      View horizontalDividerRight = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDividerRight == null) {
        break missingId;
      }

      id = R.id.ic_sock_notifications_flashing_blue;
      AppCompatImageView icSockNotificationsFlashingBlue = ViewBindings.findChildViewById(rootView, id);
      if (icSockNotificationsFlashingBlue == null) {
        break missingId;
      }

      id = R.id.ic_sock_notifications_flashing_red;
      AppCompatImageView icSockNotificationsFlashingRed = ViewBindings.findChildViewById(rootView, id);
      if (icSockNotificationsFlashingRed == null) {
        break missingId;
      }

      id = R.id.ic_sock_notifications_flashing_yellow;
      AppCompatImageView icSockNotificationsFlashingYellow = ViewBindings.findChildViewById(rootView, id);
      if (icSockNotificationsFlashingYellow == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchLinearLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // nextBar is fetched as a plain View, so the included layout's root can be of any class.
      // Here only its presence is checked before the view is handed on.
      id = R.id.nextBar;
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the remaining lookups
      // continue. Any exception from NextBarBinding.bind propagates straight out of this method,
      // without passing through the missingId report below.
      NextBarBinding binding_nextBar = NextBarBinding.bind(nextBar);

      id = R.id.page_header_gradient;
      AppCompatImageView pageHeaderGradient = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderGradient == null) {
        break missingId;
      }

      id = R.id.page_header_image;
      AppCompatImageView pageHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderImage == null) {
        break missingId;
      }

      id = R.id.page_marker;
      ConstraintLayout pageMarker = ViewBindings.findChildViewById(rootView, id);
      if (pageMarker == null) {
        break missingId;
      }

      id = R.id.page_marker_text;
      TextView pageMarkerText = ViewBindings.findChildViewById(rootView, id);
      if (pageMarkerText == null) {
        break missingId;
      }

      // R.id.pageTitle here and R.id.page_title in the next lookup are separate ids. The first
      // goes to the pageTitle field and the second to pageHeadline.
      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // Stored as pageHeadline, so code that wants the page_title view must use that field rather
      // than pageTitle.
      id = R.id.page_title;
      TextView pageHeadline = ViewBindings.findChildViewById(rootView, id);
      if (pageHeadline == null) {
        break missingId;
      }

      id = R.id.periodic_breathing_image;
      AppCompatImageView periodicBreathingImage = ViewBindings.findChildViewById(rootView, id);
      if (periodicBreathingImage == null) {
        break missingId;
      }

      // Must resolve to a TextView or a subclass. The assignment type decides which class is
      // acceptable at this id.
      id = R.id.skipV3EducationPage;
      TextView skipV3EducationPage = ViewBindings.findChildViewById(rootView, id);
      if (skipV3EducationPage == null) {
        break missingId;
      }

      id = R.id.sock_notifications_flashing_all;
      AppCompatImageView sockNotificationsFlashingAll = ViewBindings.findChildViewById(rootView, id);
      if (sockNotificationsFlashingAll == null) {
        break missingId;
      }

      id = R.id.sock_placement_image;
      AppCompatImageView sockPlacementImage = ViewBindings.findChildViewById(rootView, id);
      if (sockPlacementImage == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_check_baby_note;
      TextView sockV3EducationCheckBabyNote = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationCheckBabyNote == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_getting_notification;
      TextView sockV3EducationGettingNotification = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationGettingNotification == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_getting_notification_message;
      TextView sockV3EducationGettingNotificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationGettingNotificationMessage == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_notification_type_blue;
      TextView sockV3EducationNotificationTypeBlue = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationNotificationTypeBlue == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_notification_type_red;
      TextView sockV3EducationNotificationTypeRed = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationNotificationTypeRed == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_notification_type_red_message;
      TextView sockV3EducationNotificationTypeRedMessage = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationNotificationTypeRedMessage == null) {
        break missingId;
      }

      // Looked up like any other id. Its own descendants are found independently by their own
      // lookups, so this ScrollView can be rearranged without touching those lookups, as long as
      // the ids stay below the root.
      id = R.id.sockV3EducationNotificationsView;
      ScrollView sockV3EducationNotificationsView = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationNotificationsView == null) {
        break missingId;
      }

      // Only the existence and class of the WebView are verified here. Its presence makes bind
      // depend on the WebView class being available when the layout is inflated.
      id = R.id.sock_v3_education_snooze_base_notification;
      WebView sockV3EducationSnoozeBaseNotification = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationSnoozeBaseNotification == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_snooze_notification;
      TextView sockV3EducationSnoozeNotification = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationSnoozeNotification == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_snooze_notification_example;
      TextView sockV3EducationSnoozeNotificationExample = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationSnoozeNotificationExample == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_snooze_notification_message;
      TextView sockV3EducationSnoozeNotificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationSnoozeNotificationMessage == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_turn_off_base;
      AppCompatImageView sockV3EducationTurnOffBase = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationTurnOffBase == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_turn_off_monitoring;
      TextView sockV3EducationTurnOffMonitoring = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationTurnOffMonitoring == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_turn_off_monitoring_message;
      TextView sockV3EducationTurnOffMonitoringMessage = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationTurnOffMonitoringMessage == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_what_should_i_do_red_notifications_note;
      TextView sockV3EducationWhatShouldIDoRedNotificationsNote = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationWhatShouldIDoRedNotificationsNote == null) {
        break missingId;
      }

      // The object at upNavigation must be an ImageButton or a subclass. Replacing it with a view
      // of any other class in the layout breaks this assignment.
      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.what_happened_blue;
      TextView whatHappenedBlue = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedBlue == null) {
        break missingId;
      }

      id = R.id.what_happened_blue_message;
      TextView whatHappenedBlueMessage = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedBlueMessage == null) {
        break missingId;
      }

      id = R.id.what_happened_high_heart_rate;
      TextView whatHappenedHighHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedHighHeartRate == null) {
        break missingId;
      }

      id = R.id.what_happened_high_heart_rate_image;
      AppCompatImageView whatHappenedHighHeartRateImage = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedHighHeartRateImage == null) {
        break missingId;
      }

      id = R.id.what_happened_high_heart_rate_title;
      TextView whatHappenedHighHeartRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedHighHeartRateTitle == null) {
        break missingId;
      }

      id = R.id.what_happened_low_heart_rate;
      TextView whatHappenedLowHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedLowHeartRate == null) {
        break missingId;
      }

      id = R.id.what_happened_low_heart_rate_image;
      AppCompatImageView whatHappenedLowHeartRateImage = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedLowHeartRateImage == null) {
        break missingId;
      }

      id = R.id.what_happened_low_heart_rate_title;
      TextView whatHappenedLowHeartRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedLowHeartRateTitle == null) {
        break missingId;
      }

      id = R.id.what_happened_low_oxygen;
      TextView whatHappenedLowOxygen = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedLowOxygen == null) {
        break missingId;
      }

      id = R.id.what_happened_low_oxygen_image;
      AppCompatImageView whatHappenedLowOxygenImage = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedLowOxygenImage == null) {
        break missingId;
      }

      id = R.id.what_happened_low_oxygen_title;
      TextView whatHappenedLowOxygenTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedLowOxygenTitle == null) {
        break missingId;
      }

      id = R.id.what_happened_red;
      TextView whatHappenedRed = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedRed == null) {
        break missingId;
      }

      id = R.id.what_happened_yellow;
      TextView whatHappenedYellow = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedYellow == null) {
        break missingId;
      }

      id = R.id.what_happened_yellow_message;
      TextView whatHappenedYellowMessage = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedYellowMessage == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_blue;
      TextView whatShouldIDoBlue = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoBlue == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_blue_message;
      TextView whatShouldIDoBlueMessage = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoBlueMessage == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_crying_moving;
      TextView whatShouldIDoCryingMoving = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoCryingMoving == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_crying_moving_title;
      TextView whatShouldIDoCryingMovingTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoCryingMovingTitle == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_elevation_cold_feet;
      TextView whatShouldIDoElevationColdFeet = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoElevationColdFeet == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_elevation_cold_feet_title;
      TextView whatShouldIDoElevationColdFeetTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoElevationColdFeetTitle == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_feeding_burping;
      TextView whatShouldIDoFeedingBurping = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoFeedingBurping == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_feeding_burping_title;
      TextView whatShouldIDoFeedingBurpingTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoFeedingBurpingTitle == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_illness;
      TextView whatShouldIDoIllness = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoIllness == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_illness_title;
      TextView whatShouldIDoIllnessTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoIllnessTitle == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_periodic_breathing;
      TextView whatShouldIDoPeriodicBreathing = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoPeriodicBreathing == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_periodic_breathing_title;
      TextView whatShouldIDoPeriodicBreathingTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoPeriodicBreathingTitle == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_red;
      TextView whatShouldIDoRed = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoRed == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_red_message;
      TextView whatShouldIDoRedMessage = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoRedMessage == null) {
        break missingId;
      }

      // what_should_i_do_red_message2 is looked up separately from what_should_i_do_red_message a
      // few lines above. Both are required, so deleting either one from the layout makes bind
      // throw.
      id = R.id.what_should_i_do_red_message2;
      TextView whatShouldIDoRedMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoRedMessage2 == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_sock_placement;
      TextView whatShouldIDoSockPlacement = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoSockPlacement == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_sock_placement_title;
      TextView whatShouldIDoSockPlacementTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoSockPlacementTitle == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_yellow;
      TextView whatShouldIDoYellow = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoYellow == null) {
        break missingId;
      }

      // This is the last required lookup. Passing its null check means every field's view was
      // found, so id is no longer needed after this point.
      id = R.id.what_should_i_do_yellow_message;
      TextView whatShouldIDoYellowMessage = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoYellowMessage == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass, so a root that is not a RelativeLayout but
      // still contains every id fails here with ClassCastException rather than a missing-view
      // error. The arguments follow the constructor's parameter order, with binding_nextBar in the
      // slot of the raw nextBar view.
      return new SockEducationBinding((RelativeLayout) rootView, contentLayout, cryingMovingImage,
          elevationColdFeetImage, endSection1, endSection2, endSection3, endSectionBlue,
          endSectionYellow, feedingBurpingImage, feedingIllnessImage, flashingBlueTestSoundButton,
          flashingRedTestSoundButton, flashingYellowTestSoundButton, flashingYellowText,
          fullScreenMode, horizontalDividerLeft, horizontalDividerRight,
          icSockNotificationsFlashingBlue, icSockNotificationsFlashingRed,
          icSockNotificationsFlashingYellow, navigationBar, binding_nextBar, pageHeaderGradient,
          pageHeaderImage, pageMarker, pageMarkerText, pageTitle, pageHeadline,
          periodicBreathingImage, skipV3EducationPage, sockNotificationsFlashingAll,
          sockPlacementImage, sockV3EducationCheckBabyNote, sockV3EducationGettingNotification,
          sockV3EducationGettingNotificationMessage, sockV3EducationNotificationTypeBlue,
          sockV3EducationNotificationTypeRed, sockV3EducationNotificationTypeRedMessage,
          sockV3EducationNotificationsView, sockV3EducationSnoozeBaseNotification,
          sockV3EducationSnoozeNotification, sockV3EducationSnoozeNotificationExample,
          sockV3EducationSnoozeNotificationMessage, sockV3EducationTurnOffBase,
          sockV3EducationTurnOffMonitoring, sockV3EducationTurnOffMonitoringMessage,
          sockV3EducationWhatShouldIDoRedNotificationsNote, upNavigation, whatHappenedBlue,
          whatHappenedBlueMessage, whatHappenedHighHeartRate, whatHappenedHighHeartRateImage,
          whatHappenedHighHeartRateTitle, whatHappenedLowHeartRate, whatHappenedLowHeartRateImage,
          whatHappenedLowHeartRateTitle, whatHappenedLowOxygen, whatHappenedLowOxygenImage,
          whatHappenedLowOxygenTitle, whatHappenedRed, whatHappenedYellow,
          whatHappenedYellowMessage, whatShouldIDoBlue, whatShouldIDoBlueMessage,
          whatShouldIDoCryingMoving, whatShouldIDoCryingMovingTitle, whatShouldIDoElevationColdFeet,
          whatShouldIDoElevationColdFeetTitle, whatShouldIDoFeedingBurping,
          whatShouldIDoFeedingBurpingTitle, whatShouldIDoIllness, whatShouldIDoIllnessTitle,
          whatShouldIDoPeriodicBreathing, whatShouldIDoPeriodicBreathingTitle, whatShouldIDoRed,
          whatShouldIDoRedMessage, whatShouldIDoRedMessage2, whatShouldIDoSockPlacement,
          whatShouldIDoSockPlacementTitle, whatShouldIDoYellow, whatShouldIDoYellowMessage);
    }
    // Reached only through a break, with id holding the failed lookup's id. getResourceName
    // returns the full name in package:type/entry form, so a missing content_layout produces a
    // name ending in id/content_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException instead of returning null, so callers never receive a partly
    // filled binding. The message is the fixed prefix followed by the resource name built on the
    // line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

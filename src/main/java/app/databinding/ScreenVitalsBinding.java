/*
 * Gives typed access to the child views of one screen whose root is a NotchConstraintLayout,
 * holding each view in a final public field. The static bind method is the only way to build an
 * instance. It looks up each required id under the given root in a fixed order, stops at the first
 * id that yields no view, and throws a NullPointerException naming that id's resource. Once bind
 * returns, every field holds a non-null view, and getRoot hands back the same root object that was
 * passed in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

/**
 * Implements ViewBinding so that code working with any binding can still call getRoot. Instances
 * hold only view references and no other state, so keeping a binding alive also keeps its whole
 * view tree reachable.
 */
public final class ScreenVitalsBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. bind fills it by casting the View it receives, so
   * its declared type is also the type callers get back from getRoot.
   */
  @NonNull private final NotchConstraintLayout rootView;

  /**
   * The capitalised name is used as it stands. It matches the R.id constant that bind looks up
   * first, and renaming only the field would not change which view it receives.
   */
  @NonNull public final TextView ScreenTitle;

  @NonNull public final TextView age;

  @NonNull public final TextView awakeHR;

  @NonNull public final TextView coldFeetText;

  @NonNull public final TextView cryMovingText;

  @NonNull public final TextView feedingBurpingText;

  /**
   * The first through fourth AwakeHRRange, SleepingHRRange, SleepingHRRangeAges and
   * WakingHRRangeAges fields form parallel sets of four TextViews, each resolved by its own id.
   * Adding a fifth set means a new field, constructor parameter, assignment and lookup in bind.
   */
  @NonNull public final TextView firstAwakeHRRange;

  /**
   * Typed as plain View, so callers get only base View methods here. bind accepts whatever view
   * carries this id without a narrower cast.
   */
  @NonNull public final View firstDivider;

  @NonNull public final TextView firstSleepingHRRange;

  @NonNull public final TextView firstSleepingHRRangeAges;

  @NonNull public final TextView firstWakingHRRangeAges;

  @NonNull public final TextView fourthAwakeHRRange;

  @NonNull public final TextView fourthSleepingHRRange;

  @NonNull public final TextView fourthSleepingHRRangeAges;

  @NonNull public final TextView fourthWakingHRRangeAges;

  @NonNull public final ImageView gettingQualityReadingsIcon;

  @NonNull public final TextView healthyO2;

  @NonNull public final TextView heartRateContent;

  @NonNull public final TextView heartRateTopic;

  @NonNull public final ImageView heartRateTopicIcon;

  @NonNull public final ImageView moonIcon;

  @NonNull public final TableLayout normalO2table;

  @NonNull public final TextView normalOxygenLevelTv;

  @NonNull public final TextView o2AgeRanges;

  @NonNull public final TextView o2percentages;

  @NonNull public final TextView oxygenContent;

  @NonNull public final TextView oxygenTopic;

  @NonNull public final ImageView oxygenTopicIcon;

  @NonNull public final TextView qualityReadingsContent;

  @NonNull public final ImageView readingsCryIcon;

  @NonNull public final ImageView readingsFeedingBurpingIcon;

  @NonNull public final ImageView readingsFootIcon;

  @NonNull public final ImageView readingsSockPlacementIcon;

  @NonNull public final TextView readingsTopic;

  @NonNull public final TextView secondAwakeHRRange;

  @NonNull public final View secondDivider;

  @NonNull public final TextView secondSleepingHRRange;

  @NonNull public final TextView secondSleepingHRRangeAges;

  @NonNull public final TextView secondWakingHRRangeAges;

  @NonNull public final TextView sleepingHR;

  @NonNull public final TextView sleepingHRAge;

  @NonNull public final TextView sleepingHeartRateLevels;

  @NonNull public final TextView sockPlacementText;

  @NonNull public final ImageView sunIcon;

  /**
   * The name is used as it stands. Like tableLayout2, it is a required TableLayout, so removing
   * its id from the layout makes bind throw.
   */
  @NonNull public final TableLayout tableLayout110;

  @NonNull public final TableLayout tableLayout2;

  @NonNull public final TextView thirdAwakeHRRange;

  @NonNull public final TextView thirdSleepingHRRange;

  @NonNull public final TextView thirdSleepingHRRangeAges;

  @NonNull public final TextView thirdWakingHRRangeAges;

  /**
   * Typed as ImageButton, the only button field here. It and upNavigationLayout below are found by
   * separate lookups, and neither field is derived from the other.
   */
  @NonNull public final ImageButton upNavigation;

  @NonNull public final NotchFrameLayout upNavigationLayout;

  @NonNull public final TextView wakingHRAge;

  @NonNull public final TextView wakingHRLevels;

  /**
   * Private, so bind, which checks each view before calling it, is the only place an instance is
   * created. Parameters come in the same order as the fields and the lookups. Many share the
   * TextView type, so swapping two arguments would still compile but wire the wrong view to a
   * field.
   */
  private ScreenVitalsBinding(@NonNull NotchConstraintLayout rootView, @NonNull TextView ScreenTitle,
      @NonNull TextView age, @NonNull TextView awakeHR, @NonNull TextView coldFeetText,
      @NonNull TextView cryMovingText, @NonNull TextView feedingBurpingText,
      @NonNull TextView firstAwakeHRRange, @NonNull View firstDivider,
      @NonNull TextView firstSleepingHRRange, @NonNull TextView firstSleepingHRRangeAges,
      @NonNull TextView firstWakingHRRangeAges, @NonNull TextView fourthAwakeHRRange,
      @NonNull TextView fourthSleepingHRRange, @NonNull TextView fourthSleepingHRRangeAges,
      @NonNull TextView fourthWakingHRRangeAges, @NonNull ImageView gettingQualityReadingsIcon,
      @NonNull TextView healthyO2, @NonNull TextView heartRateContent,
      @NonNull TextView heartRateTopic, @NonNull ImageView heartRateTopicIcon,
      @NonNull ImageView moonIcon, @NonNull TableLayout normalO2table,
      @NonNull TextView normalOxygenLevelTv, @NonNull TextView o2AgeRanges,
      @NonNull TextView o2percentages, @NonNull TextView oxygenContent,
      @NonNull TextView oxygenTopic, @NonNull ImageView oxygenTopicIcon,
      @NonNull TextView qualityReadingsContent, @NonNull ImageView readingsCryIcon,
      @NonNull ImageView readingsFeedingBurpingIcon, @NonNull ImageView readingsFootIcon,
      @NonNull ImageView readingsSockPlacementIcon, @NonNull TextView readingsTopic,
      @NonNull TextView secondAwakeHRRange, @NonNull View secondDivider,
      @NonNull TextView secondSleepingHRRange, @NonNull TextView secondSleepingHRRangeAges,
      @NonNull TextView secondWakingHRRangeAges, @NonNull TextView sleepingHR,
      @NonNull TextView sleepingHRAge, @NonNull TextView sleepingHeartRateLevels,
      @NonNull TextView sockPlacementText, @NonNull ImageView sunIcon,
      @NonNull TableLayout tableLayout110, @NonNull TableLayout tableLayout2,
      @NonNull TextView thirdAwakeHRRange, @NonNull TextView thirdSleepingHRRange,
      @NonNull TextView thirdSleepingHRRangeAges, @NonNull TextView thirdWakingHRRangeAges,
      @NonNull ImageButton upNavigation, @NonNull NotchFrameLayout upNavigationLayout,
      @NonNull TextView wakingHRAge, @NonNull TextView wakingHRLevels) {
    // Plain assignments with no checks. The NonNull annotations only document the contract, and
    // nulls are ruled out earlier by bind.
    this.rootView = rootView;
    this.ScreenTitle = ScreenTitle;
    this.age = age;
    this.awakeHR = awakeHR;
    this.coldFeetText = coldFeetText;
    this.cryMovingText = cryMovingText;
    this.feedingBurpingText = feedingBurpingText;
    this.firstAwakeHRRange = firstAwakeHRRange;
    this.firstDivider = firstDivider;
    this.firstSleepingHRRange = firstSleepingHRRange;
    this.firstSleepingHRRangeAges = firstSleepingHRRangeAges;
    this.firstWakingHRRangeAges = firstWakingHRRangeAges;
    this.fourthAwakeHRRange = fourthAwakeHRRange;
    this.fourthSleepingHRRange = fourthSleepingHRRange;
    this.fourthSleepingHRRangeAges = fourthSleepingHRRangeAges;
    this.fourthWakingHRRangeAges = fourthWakingHRRangeAges;
    this.gettingQualityReadingsIcon = gettingQualityReadingsIcon;
    this.healthyO2 = healthyO2;
    this.heartRateContent = heartRateContent;
    this.heartRateTopic = heartRateTopic;
    this.heartRateTopicIcon = heartRateTopicIcon;
    this.moonIcon = moonIcon;
    this.normalO2table = normalO2table;
    this.normalOxygenLevelTv = normalOxygenLevelTv;
    this.o2AgeRanges = o2AgeRanges;
    this.o2percentages = o2percentages;
    this.oxygenContent = oxygenContent;
    this.oxygenTopic = oxygenTopic;
    this.oxygenTopicIcon = oxygenTopicIcon;
    this.qualityReadingsContent = qualityReadingsContent;
    this.readingsCryIcon = readingsCryIcon;
    this.readingsFeedingBurpingIcon = readingsFeedingBurpingIcon;
    this.readingsFootIcon = readingsFootIcon;
    this.readingsSockPlacementIcon = readingsSockPlacementIcon;
    this.readingsTopic = readingsTopic;
    this.secondAwakeHRRange = secondAwakeHRRange;
    this.secondDivider = secondDivider;
    this.secondSleepingHRRange = secondSleepingHRRange;
    this.secondSleepingHRRangeAges = secondSleepingHRRangeAges;
    this.secondWakingHRRangeAges = secondWakingHRRangeAges;
    this.sleepingHR = sleepingHR;
    this.sleepingHRAge = sleepingHRAge;
    this.sleepingHeartRateLevels = sleepingHeartRateLevels;
    this.sockPlacementText = sockPlacementText;
    this.sunIcon = sunIcon;
    this.tableLayout110 = tableLayout110;
    this.tableLayout2 = tableLayout2;
    this.thirdAwakeHRRange = thirdAwakeHRRange;
    this.thirdSleepingHRRange = thirdSleepingHRRange;
    this.thirdSleepingHRRangeAges = thirdSleepingHRRangeAges;
    this.thirdWakingHRRangeAges = thirdWakingHRRangeAges;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
    this.wakingHRAge = wakingHRAge;
    this.wakingHRLevels = wakingHRLevels;
  }

  /**
   * Overrides ViewBinding.getRoot with a narrower return type, so callers get the
   * NotchConstraintLayout without casting.
   */
  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    // Returns the same object that was passed to bind, not a copy, so changes made through it
    // affect the bound tree.
    return rootView;
  }

  /**
   * Builds a binding over an already inflated tree and inflates nothing itself. rootView must be a
   * NotchConstraintLayout and must contain every listed id, otherwise this method throws.
   */
  @NonNull
  public static ScreenVitalsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup fails it still carries that id after
    // the break, which is how the error message below names the missing view.
    int id;
    // A labelled block used as a single exit. Each failed lookup breaks to the code after it, and
    // the only normal way out is the return at its end, so reaching the code after the block
    // always means a view was missing.
    missingId: {
      id = R.id.ScreenTitle;
      // findChildViewById returns the matching view cast to the declared type, or null when no
      // view under rootView has the id. The null check right after turns that null into a jump to
      // the error path.
      TextView ScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (ScreenTitle == null) {
        // Breaking here skips every later lookup, so only the first missing id in this order is
        // reported, even if several are absent.
        break missingId;
      }

      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.awakeHR;
      TextView awakeHR = ViewBindings.findChildViewById(rootView, id);
      if (awakeHR == null) {
        break missingId;
      }

      id = R.id.coldFeetText;
      TextView coldFeetText = ViewBindings.findChildViewById(rootView, id);
      if (coldFeetText == null) {
        break missingId;
      }

      id = R.id.cryMovingText;
      TextView cryMovingText = ViewBindings.findChildViewById(rootView, id);
      if (cryMovingText == null) {
        break missingId;
      }

      id = R.id.feedingBurpingText;
      TextView feedingBurpingText = ViewBindings.findChildViewById(rootView, id);
      if (feedingBurpingText == null) {
        break missingId;
      }

      id = R.id.firstAwakeHRRange;
      TextView firstAwakeHRRange = ViewBindings.findChildViewById(rootView, id);
      if (firstAwakeHRRange == null) {
        break missingId;
      }

      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        // Example: if the layout lacked both firstDivider and sunIcon, id would hold
        // R.id.firstDivider when this break runs. The exception would name firstDivider alone, and
        // sunIcon's lookup is never reached.
        break missingId;
      }

      id = R.id.firstSleepingHRRange;
      TextView firstSleepingHRRange = ViewBindings.findChildViewById(rootView, id);
      if (firstSleepingHRRange == null) {
        break missingId;
      }

      id = R.id.firstSleepingHRRangeAges;
      TextView firstSleepingHRRangeAges = ViewBindings.findChildViewById(rootView, id);
      if (firstSleepingHRRangeAges == null) {
        break missingId;
      }

      id = R.id.firstWakingHRRangeAges;
      TextView firstWakingHRRangeAges = ViewBindings.findChildViewById(rootView, id);
      if (firstWakingHRRangeAges == null) {
        break missingId;
      }

      id = R.id.fourthAwakeHRRange;
      TextView fourthAwakeHRRange = ViewBindings.findChildViewById(rootView, id);
      if (fourthAwakeHRRange == null) {
        break missingId;
      }

      id = R.id.fourthSleepingHRRange;
      TextView fourthSleepingHRRange = ViewBindings.findChildViewById(rootView, id);
      if (fourthSleepingHRRange == null) {
        break missingId;
      }

      id = R.id.fourthSleepingHRRangeAges;
      TextView fourthSleepingHRRangeAges = ViewBindings.findChildViewById(rootView, id);
      if (fourthSleepingHRRangeAges == null) {
        break missingId;
      }

      id = R.id.fourthWakingHRRangeAges;
      TextView fourthWakingHRRangeAges = ViewBindings.findChildViewById(rootView, id);
      if (fourthWakingHRRangeAges == null) {
        break missingId;
      }

      id = R.id.gettingQualityReadingsIcon;
      ImageView gettingQualityReadingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (gettingQualityReadingsIcon == null) {
        break missingId;
      }

      id = R.id.healthyO2;
      TextView healthyO2 = ViewBindings.findChildViewById(rootView, id);
      if (healthyO2 == null) {
        break missingId;
      }

      id = R.id.heartRateContent;
      TextView heartRateContent = ViewBindings.findChildViewById(rootView, id);
      if (heartRateContent == null) {
        break missingId;
      }

      id = R.id.heartRateTopic;
      TextView heartRateTopic = ViewBindings.findChildViewById(rootView, id);
      if (heartRateTopic == null) {
        break missingId;
      }

      id = R.id.heartRateTopicIcon;
      ImageView heartRateTopicIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartRateTopicIcon == null) {
        break missingId;
      }

      id = R.id.moonIcon;
      ImageView moonIcon = ViewBindings.findChildViewById(rootView, id);
      if (moonIcon == null) {
        break missingId;
      }

      id = R.id.normalO2table;
      // The declared TableLayout type sets the cast applied to the result. A view of another class
      // carrying this id would throw ClassCastException at this assignment instead of reaching the
      // null check.
      TableLayout normalO2table = ViewBindings.findChildViewById(rootView, id);
      if (normalO2table == null) {
        break missingId;
      }

      id = R.id.normalOxygenLevelTv;
      TextView normalOxygenLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (normalOxygenLevelTv == null) {
        break missingId;
      }

      id = R.id.o2AgeRanges;
      TextView o2AgeRanges = ViewBindings.findChildViewById(rootView, id);
      if (o2AgeRanges == null) {
        break missingId;
      }

      id = R.id.o2percentages;
      TextView o2percentages = ViewBindings.findChildViewById(rootView, id);
      if (o2percentages == null) {
        break missingId;
      }

      id = R.id.oxygenContent;
      TextView oxygenContent = ViewBindings.findChildViewById(rootView, id);
      if (oxygenContent == null) {
        break missingId;
      }

      id = R.id.oxygenTopic;
      TextView oxygenTopic = ViewBindings.findChildViewById(rootView, id);
      if (oxygenTopic == null) {
        break missingId;
      }

      id = R.id.oxygenTopicIcon;
      ImageView oxygenTopicIcon = ViewBindings.findChildViewById(rootView, id);
      if (oxygenTopicIcon == null) {
        break missingId;
      }

      id = R.id.qualityReadingsContent;
      TextView qualityReadingsContent = ViewBindings.findChildViewById(rootView, id);
      if (qualityReadingsContent == null) {
        break missingId;
      }

      id = R.id.readingsCryIcon;
      ImageView readingsCryIcon = ViewBindings.findChildViewById(rootView, id);
      if (readingsCryIcon == null) {
        break missingId;
      }

      id = R.id.readingsFeedingBurpingIcon;
      ImageView readingsFeedingBurpingIcon = ViewBindings.findChildViewById(rootView, id);
      if (readingsFeedingBurpingIcon == null) {
        break missingId;
      }

      id = R.id.readingsFootIcon;
      ImageView readingsFootIcon = ViewBindings.findChildViewById(rootView, id);
      if (readingsFootIcon == null) {
        break missingId;
      }

      id = R.id.readingsSockPlacementIcon;
      ImageView readingsSockPlacementIcon = ViewBindings.findChildViewById(rootView, id);
      if (readingsSockPlacementIcon == null) {
        break missingId;
      }

      id = R.id.readingsTopic;
      TextView readingsTopic = ViewBindings.findChildViewById(rootView, id);
      if (readingsTopic == null) {
        break missingId;
      }

      id = R.id.secondAwakeHRRange;
      TextView secondAwakeHRRange = ViewBindings.findChildViewById(rootView, id);
      if (secondAwakeHRRange == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.secondSleepingHRRange;
      TextView secondSleepingHRRange = ViewBindings.findChildViewById(rootView, id);
      if (secondSleepingHRRange == null) {
        break missingId;
      }

      id = R.id.secondSleepingHRRangeAges;
      TextView secondSleepingHRRangeAges = ViewBindings.findChildViewById(rootView, id);
      if (secondSleepingHRRangeAges == null) {
        break missingId;
      }

      id = R.id.secondWakingHRRangeAges;
      TextView secondWakingHRRangeAges = ViewBindings.findChildViewById(rootView, id);
      if (secondWakingHRRangeAges == null) {
        break missingId;
      }

      id = R.id.sleepingHR;
      TextView sleepingHR = ViewBindings.findChildViewById(rootView, id);
      if (sleepingHR == null) {
        break missingId;
      }

      id = R.id.sleepingHRAge;
      TextView sleepingHRAge = ViewBindings.findChildViewById(rootView, id);
      if (sleepingHRAge == null) {
        break missingId;
      }

      id = R.id.sleepingHeartRateLevels;
      TextView sleepingHeartRateLevels = ViewBindings.findChildViewById(rootView, id);
      if (sleepingHeartRateLevels == null) {
        break missingId;
      }

      id = R.id.sockPlacementText;
      TextView sockPlacementText = ViewBindings.findChildViewById(rootView, id);
      if (sockPlacementText == null) {
        break missingId;
      }

      id = R.id.sunIcon;
      ImageView sunIcon = ViewBindings.findChildViewById(rootView, id);
      if (sunIcon == null) {
        break missingId;
      }

      id = R.id.tableLayout110;
      TableLayout tableLayout110 = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout110 == null) {
        break missingId;
      }

      id = R.id.tableLayout2;
      TableLayout tableLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout2 == null) {
        break missingId;
      }

      id = R.id.thirdAwakeHRRange;
      TextView thirdAwakeHRRange = ViewBindings.findChildViewById(rootView, id);
      if (thirdAwakeHRRange == null) {
        break missingId;
      }

      id = R.id.thirdSleepingHRRange;
      TextView thirdSleepingHRRange = ViewBindings.findChildViewById(rootView, id);
      if (thirdSleepingHRRange == null) {
        break missingId;
      }

      id = R.id.thirdSleepingHRRangeAges;
      TextView thirdSleepingHRRangeAges = ViewBindings.findChildViewById(rootView, id);
      if (thirdSleepingHRRangeAges == null) {
        break missingId;
      }

      id = R.id.thirdWakingHRRangeAges;
      TextView thirdWakingHRRangeAges = ViewBindings.findChildViewById(rootView, id);
      if (thirdWakingHRRangeAges == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      // Resolved like the others, so a missing button stops bind before upNavigationLayout and the
      // remaining ids are looked up.
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.upNavigationLayout;
      // NotchFrameLayout comes from the same package as the root type. The lookup uses the same
      // generic call, so only the declared type of the local variable differs.
      NotchFrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      id = R.id.wakingHRAge;
      TextView wakingHRAge = ViewBindings.findChildViewById(rootView, id);
      if (wakingHRAge == null) {
        break missingId;
      }

      // The last lookup. Once it passes, all required views are known to be non-null and control
      // falls through to the constructor call.
      id = R.id.wakingHRLevels;
      TextView wakingHRLevels = ViewBindings.findChildViewById(rootView, id);
      if (wakingHRLevels == null) {
        break missingId;
      }

      // Casts rootView only after all lookups succeed, so a root of the wrong class throws
      // ClassCastException here rather than the missing-id NullPointerException. The arguments
      // must stay in the constructor's parameter order.
      return new ScreenVitalsBinding((NotchConstraintLayout) rootView, ScreenTitle, age, awakeHR,
          coldFeetText, cryMovingText, feedingBurpingText, firstAwakeHRRange, firstDivider,
          firstSleepingHRRange, firstSleepingHRRangeAges, firstWakingHRRangeAges,
          fourthAwakeHRRange, fourthSleepingHRRange, fourthSleepingHRRangeAges,
          fourthWakingHRRangeAges, gettingQualityReadingsIcon, healthyO2, heartRateContent,
          heartRateTopic, heartRateTopicIcon, moonIcon, normalO2table, normalOxygenLevelTv,
          o2AgeRanges, o2percentages, oxygenContent, oxygenTopic, oxygenTopicIcon,
          qualityReadingsContent, readingsCryIcon, readingsFeedingBurpingIcon, readingsFootIcon,
          readingsSockPlacementIcon, readingsTopic, secondAwakeHRRange, secondDivider,
          secondSleepingHRRange, secondSleepingHRRangeAges, secondWakingHRRangeAges, sleepingHR,
          sleepingHRAge, sleepingHeartRateLevels, sockPlacementText, sunIcon, tableLayout110,
          tableLayout2, thirdAwakeHRRange, thirdSleepingHRRange, thirdSleepingHRRangeAges,
          thirdWakingHRRangeAges, upNavigation, upNavigationLayout, wakingHRAge, wakingHRLevels);
    }
    // Reached only through a break, so id holds the failed lookup's id. getResourceName turns it
    // into the package, type and entry name form for the message instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resolved name appended, so a crash report shows
    // which id the layout lacked. No partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a vitals-information screen rooted at a NotchConstraintLayout, holding typed references to
 * twenty-seven views inside it: titles, summaries, sub-texts, images, dividers, a scroll view and
 * a navigation bar. bind looks up every id under the root in one fixed sequence and builds the
 * instance only after all are found. The first absent id stops the sequence and is reported by
 * name in a NullPointerException. The result holds no state beyond these final references, and
 * getRoot returns the same view passed to bind.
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

public final class VitalsInfoBinding implements ViewBinding {
  /**
   * The root view passed to bind, already cast. getRoot returns it with this narrower type so
   * callers need no cast.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final ImageButton backNavigation;

  /**
   * The four dividers are typed as plain View, so any view class carrying these ids is accepted
   * without a cast error.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View heartRateDivider;

  @NonNull
  public final TextView heartRateExampleSubText;

  @NonNull
  public final TextView heartRateSummary;

  @NonNull
  public final TextView heartRateTitle;

  @NonNull
  public final AppCompatImageView heartVitalsImage;

  @NonNull
  public final TextView hundredFiftySubtext;

  @NonNull
  public final LinearLayout learnAboutMovementLayout;

  @NonNull
  public final TextView learnAboutMovementText;

  @NonNull
  public final View movementDivider;

  @NonNull
  public final TextView movementSummary;

  @NonNull
  public final TextView movementTitle;

  /**
   * Looked up only within this root, so the same id name appearing in other layouts does not
   * interfere.
   */
  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final TextView ninetyNineO2SubText;

  @NonNull
  public final View oxygenDivider;

  @NonNull
  public final TextView oxygenExampleSubText;

  @NonNull
  public final TextView oxygenLevelsSummary;

  @NonNull
  public final TextView oxygenLevelsTitle;

  @NonNull
  public final AppCompatImageView oxygenVitalsImage;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView readingsSummary;

  @NonNull
  public final TextView readingsTitle;

  /**
   * Bound from an id defined in another package's R class rather than this app's, unlike every
   * other field here.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatImageView threeReadingsImage;

  @NonNull
  public final AppCompatImageView wigglingFeetImage;

  @NonNull
  public final TextView wigglingFeetSummary;

  private VitalsInfoBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull ImageButton backNavigation, @NonNull View bottomDivider,
      @NonNull View heartRateDivider, @NonNull TextView heartRateExampleSubText,
      @NonNull TextView heartRateSummary, @NonNull TextView heartRateTitle,
      @NonNull AppCompatImageView heartVitalsImage, @NonNull TextView hundredFiftySubtext,
      @NonNull LinearLayout learnAboutMovementLayout, @NonNull TextView learnAboutMovementText,
      @NonNull View movementDivider, @NonNull TextView movementSummary,
      @NonNull TextView movementTitle, @NonNull NotchFrameLayout navigationBar,
      @NonNull TextView ninetyNineO2SubText, @NonNull View oxygenDivider,
      @NonNull TextView oxygenExampleSubText, @NonNull TextView oxygenLevelsSummary,
      @NonNull TextView oxygenLevelsTitle, @NonNull AppCompatImageView oxygenVitalsImage,
      @NonNull TextView pageTitle, @NonNull TextView readingsSummary,
      @NonNull TextView readingsTitle, @NonNull ScrollView scrollView,
      @NonNull AppCompatImageView threeReadingsImage, @NonNull AppCompatImageView wigglingFeetImage,
      @NonNull TextView wigglingFeetSummary) {
    this.rootView = rootView;
    this.backNavigation = backNavigation;
    this.bottomDivider = bottomDivider;
    this.heartRateDivider = heartRateDivider;
    this.heartRateExampleSubText = heartRateExampleSubText;
    this.heartRateSummary = heartRateSummary;
    this.heartRateTitle = heartRateTitle;
    this.heartVitalsImage = heartVitalsImage;
    this.hundredFiftySubtext = hundredFiftySubtext;
    this.learnAboutMovementLayout = learnAboutMovementLayout;
    this.learnAboutMovementText = learnAboutMovementText;
    this.movementDivider = movementDivider;
    this.movementSummary = movementSummary;
    this.movementTitle = movementTitle;
    this.navigationBar = navigationBar;
    this.ninetyNineO2SubText = ninetyNineO2SubText;
    this.oxygenDivider = oxygenDivider;
    this.oxygenExampleSubText = oxygenExampleSubText;
    this.oxygenLevelsSummary = oxygenLevelsSummary;
    this.oxygenLevelsTitle = oxygenLevelsTitle;
    this.oxygenVitalsImage = oxygenVitalsImage;
    this.pageTitle = pageTitle;
    this.readingsSummary = readingsSummary;
    this.readingsTitle = readingsTitle;
    this.scrollView = scrollView;
    this.threeReadingsImage = threeReadingsImage;
    this.wigglingFeetImage = wigglingFeetImage;
    this.wigglingFeetSummary = wigglingFeetSummary;
  }

  /**
   * Returns the same object bind received, so views reached through this root and through the
   * fields belong to one tree.
   */
  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Performs twenty-seven lookups in field order, and each findChildViewById call walks the root's
   * subtree again. Keeping the returned instance therefore avoids repeating these searches. If a
   * required view is missing, nothing is returned and the exception below is thrown instead.
   */
  @NonNull
  public static VitalsInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Labeled block acting as the single exit for misses: each break skips the remaining lookups
    // and the return, and lands at the throw below.
    missingId: {
      id = R.id.backNavigation;
      // The assignment casts the generic result to ImageButton, so a view with this id but another
      // type throws ClassCastException here instead of being treated as missing.
      ImageButton backNavigation = ViewBindings.findChildViewById(rootView, id);
      if (backNavigation == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.heartRateDivider;
      View heartRateDivider = ViewBindings.findChildViewById(rootView, id);
      if (heartRateDivider == null) {
        break missingId;
      }

      id = R.id.heartRateExampleSubText;
      TextView heartRateExampleSubText = ViewBindings.findChildViewById(rootView, id);
      if (heartRateExampleSubText == null) {
        break missingId;
      }

      id = R.id.heartRateSummary;
      TextView heartRateSummary = ViewBindings.findChildViewById(rootView, id);
      if (heartRateSummary == null) {
        break missingId;
      }

      id = R.id.heartRateTitle;
      TextView heartRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (heartRateTitle == null) {
        break missingId;
      }

      id = R.id.heartVitalsImage;
      AppCompatImageView heartVitalsImage = ViewBindings.findChildViewById(rootView, id);
      if (heartVitalsImage == null) {
        break missingId;
      }

      id = R.id.hundredFiftySubtext;
      TextView hundredFiftySubtext = ViewBindings.findChildViewById(rootView, id);
      if (hundredFiftySubtext == null) {
        break missingId;
      }

      id = R.id.learnAboutMovementLayout;
      LinearLayout learnAboutMovementLayout = ViewBindings.findChildViewById(rootView, id);
      if (learnAboutMovementLayout == null) {
        break missingId;
      }

      id = R.id.learnAboutMovementText;
      TextView learnAboutMovementText = ViewBindings.findChildViewById(rootView, id);
      if (learnAboutMovementText == null) {
        break missingId;
      }

      id = R.id.movementDivider;
      View movementDivider = ViewBindings.findChildViewById(rootView, id);
      if (movementDivider == null) {
        break missingId;
      }

      id = R.id.movementSummary;
      TextView movementSummary = ViewBindings.findChildViewById(rootView, id);
      if (movementSummary == null) {
        break missingId;
      }

      id = R.id.movementTitle;
      TextView movementTitle = ViewBindings.findChildViewById(rootView, id);
      if (movementTitle == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.ninetyNineO2SubText;
      TextView ninetyNineO2SubText = ViewBindings.findChildViewById(rootView, id);
      if (ninetyNineO2SubText == null) {
        break missingId;
      }

      id = R.id.oxygenDivider;
      View oxygenDivider = ViewBindings.findChildViewById(rootView, id);
      if (oxygenDivider == null) {
        break missingId;
      }

      id = R.id.oxygenExampleSubText;
      TextView oxygenExampleSubText = ViewBindings.findChildViewById(rootView, id);
      if (oxygenExampleSubText == null) {
        break missingId;
      }

      id = R.id.oxygenLevelsSummary;
      TextView oxygenLevelsSummary = ViewBindings.findChildViewById(rootView, id);
      if (oxygenLevelsSummary == null) {
        break missingId;
      }

      id = R.id.oxygenLevelsTitle;
      TextView oxygenLevelsTitle = ViewBindings.findChildViewById(rootView, id);
      if (oxygenLevelsTitle == null) {
        break missingId;
      }

      id = R.id.oxygenVitalsImage;
      AppCompatImageView oxygenVitalsImage = ViewBindings.findChildViewById(rootView, id);
      if (oxygenVitalsImage == null) {
        break missingId;
      }

      // If two views inside this root share the pageTitle id, only the one the search meets first
      // is bound; the other is never checked.
      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.readingsSummary;
      TextView readingsSummary = ViewBindings.findChildViewById(rootView, id);
      if (readingsSummary == null) {
        break missingId;
      }

      id = R.id.readingsTitle;
      TextView readingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (readingsTitle == null) {
        break missingId;
      }

      // A missing scroll view is reported under the other package's name, so the message reads
      // "<that package>:id/scrollView" rather than this app's package.
      id = com.tutk.IOTC.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.threeReadingsImage;
      AppCompatImageView threeReadingsImage = ViewBindings.findChildViewById(rootView, id);
      if (threeReadingsImage == null) {
        break missingId;
      }

      id = R.id.wigglingFeetImage;
      AppCompatImageView wigglingFeetImage = ViewBindings.findChildViewById(rootView, id);
      if (wigglingFeetImage == null) {
        break missingId;
      }

      id = R.id.wigglingFeetSummary;
      TextView wigglingFeetSummary = ViewBindings.findChildViewById(rootView, id);
      if (wigglingFeetSummary == null) {
        break missingId;
      }

      // Reached only after all twenty-seven checks pass. The root cast happens here and throws
      // ClassCastException if the root is not a NotchConstraintLayout, even though every child was
      // found.
      return new VitalsInfoBinding((NotchConstraintLayout) rootView, backNavigation, bottomDivider,
          heartRateDivider, heartRateExampleSubText, heartRateSummary, heartRateTitle,
          heartVitalsImage, hundredFiftySubtext, learnAboutMovementLayout, learnAboutMovementText,
          movementDivider, movementSummary, movementTitle, navigationBar, ninetyNineO2SubText,
          oxygenDivider, oxygenExampleSubText, oxygenLevelsSummary, oxygenLevelsTitle,
          oxygenVitalsImage, pageTitle, readingsSummary, readingsTitle, scrollView,
          threeReadingsImage, wigglingFeetImage, wigglingFeetSummary);
    }
    // Worked example: if heartRateTitle is absent, the first five lookups succeed and the sixth
    // breaks out. id still equals R.id.heartRateTitle, so the message ends with
    // ":id/heartRateTitle".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, so code
    // that handles a missing layout view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

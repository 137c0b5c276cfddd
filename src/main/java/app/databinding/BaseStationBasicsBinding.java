/*
 * Holds direct references to the views of one screen so callers can use them without looking each
 * one up by id. The static bind method takes a root view that is already inflated and looks up
 * twenty-six child views by resource id, one after another. If every lookup succeeds, it passes
 * them with the root to the private constructor. If any lookup returns null, it throws instead of
 * building an object. The instance never changes after that, and getRoot returns the same root
 * view that was bound.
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

/**
 * Implementing ViewBinding lets code that knows only the interface call getRoot and still get the
 * bound root view.
 */
public final class BaseStationBasicsBinding implements ViewBinding {
  /**
   * Private and typed as NotchConstraintLayout. bind casts the incoming view to this type, so a
   * root of any other class fails with ClassCastException before an instance exists.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  /**
   * Every public view field is final and is set only from a successful bind, so holders can read
   * these fields without null checks.
   */
  @NonNull
  public final ImageButton backNavigation;

  @NonNull
  public final View baseStationBasicsDivider;

  @NonNull
  public final TextView baseStationBasicsTitle;

  /**
   * The WebView is only found here; nothing in this class loads content into it or configures it.
   */
  @NonNull
  public final WebView baseStationBasicsVideo;

  @NonNull
  public final AppCompatImageView baseStationPress;

  @NonNull
  public final TextView baseStationSummary;

  @NonNull
  public final TextView baseStationTitle;

  @NonNull
  public final AppCompatImageView blueFlashingImage;

  @NonNull
  public final TextView blueFlashingText;

  @NonNull
  public final FrameLayout fullScreenMode;

  @NonNull
  public final AppCompatImageView greenBlinkingImage;

  @NonNull
  public final TextView greenBlinkingText;

  @NonNull
  public final AppCompatImageView greenPulsingImage;

  @NonNull
  public final TextView greenPulsingText;

  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final View notificationBasicsDivider;

  @NonNull
  public final TextView notificationBasicsSummary;

  @NonNull
  public final TextView notificationBasicsTitle;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final AppCompatImageView redFlashingImage;

  @NonNull
  public final TextView redFlashingText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatImageView whiteImage;

  @NonNull
  public final TextView whiteText;

  @NonNull
  public final AppCompatImageView yellowFlashingImage;

  @NonNull
  public final TextView yellowFlashingText;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. The parameter order must match the order in which bind passes the views, so adding a
   * view means changing both places.
   */
  private BaseStationBasicsBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull ImageButton backNavigation, @NonNull View baseStationBasicsDivider,
      @NonNull TextView baseStationBasicsTitle, @NonNull WebView baseStationBasicsVideo,
      @NonNull AppCompatImageView baseStationPress, @NonNull TextView baseStationSummary,
      @NonNull TextView baseStationTitle, @NonNull AppCompatImageView blueFlashingImage,
      @NonNull TextView blueFlashingText, @NonNull FrameLayout fullScreenMode,
      @NonNull AppCompatImageView greenBlinkingImage, @NonNull TextView greenBlinkingText,
      @NonNull AppCompatImageView greenPulsingImage, @NonNull TextView greenPulsingText,
      @NonNull NotchFrameLayout navigationBar, @NonNull View notificationBasicsDivider,
      @NonNull TextView notificationBasicsSummary, @NonNull TextView notificationBasicsTitle,
      @NonNull TextView pageTitle, @NonNull AppCompatImageView redFlashingImage,
      @NonNull TextView redFlashingText, @NonNull ScrollView scrollView,
      @NonNull AppCompatImageView whiteImage, @NonNull TextView whiteText,
      @NonNull AppCompatImageView yellowFlashingImage, @NonNull TextView yellowFlashingText) {
    this.rootView = rootView;
    this.backNavigation = backNavigation;
    this.baseStationBasicsDivider = baseStationBasicsDivider;
    this.baseStationBasicsTitle = baseStationBasicsTitle;
    this.baseStationBasicsVideo = baseStationBasicsVideo;
    this.baseStationPress = baseStationPress;
    this.baseStationSummary = baseStationSummary;
    this.baseStationTitle = baseStationTitle;
    this.blueFlashingImage = blueFlashingImage;
    this.blueFlashingText = blueFlashingText;
    this.fullScreenMode = fullScreenMode;
    this.greenBlinkingImage = greenBlinkingImage;
    this.greenBlinkingText = greenBlinkingText;
    this.greenPulsingImage = greenPulsingImage;
    this.greenPulsingText = greenPulsingText;
    this.navigationBar = navigationBar;
    this.notificationBasicsDivider = notificationBasicsDivider;
    this.notificationBasicsSummary = notificationBasicsSummary;
    this.notificationBasicsTitle = notificationBasicsTitle;
    this.pageTitle = pageTitle;
    this.redFlashingImage = redFlashingImage;
    this.redFlashingText = redFlashingText;
    this.scrollView = scrollView;
    this.whiteImage = whiteImage;
    this.whiteText = whiteText;
    this.yellowFlashingImage = yellowFlashingImage;
    this.yellowFlashingText = yellowFlashingText;
  }

  /**
   * Returns the exact view that was given to bind, narrowed to its layout type, so callers need no
   * further cast.
   */
  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Searches the descendants of rootView with ViewBindings.findChildViewById, which does not match
   * rootView itself, so each id must belong to a child or a deeper view. Lookups run in the fixed
   * order below, and the first null stops the search. Later views are never checked, so the error
   * names only the first missing view.
   */
  @NonNull
  public static BaseStationBasicsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and overwritten before each lookup, so after a break it
    // still holds the id that failed.
    int id;
    // Breaking out of this labeled block skips the constructor call and lands on the throw below.
    // The block cannot finish normally because it ends in a return.
    missingId: {
      // Each step follows the same pattern: record the id, look up the view as the expected type,
      // and break if it is absent. The generic lookup is assigned to a typed local, so a view of
      // the wrong class with this id fails with ClassCastException here rather than with the
      // missing-view error.
      id = R.id.backNavigation;
      ImageButton backNavigation = ViewBindings.findChildViewById(rootView, id);
      if (backNavigation == null) {
        break missingId;
      }

      id = R.id.baseStationBasicsDivider;
      View baseStationBasicsDivider = ViewBindings.findChildViewById(rootView, id);
      if (baseStationBasicsDivider == null) {
        break missingId;
      }

      id = R.id.baseStationBasicsTitle;
      TextView baseStationBasicsTitle = ViewBindings.findChildViewById(rootView, id);
      if (baseStationBasicsTitle == null) {
        break missingId;
      }

      id = R.id.baseStationBasicsVideo;
      WebView baseStationBasicsVideo = ViewBindings.findChildViewById(rootView, id);
      if (baseStationBasicsVideo == null) {
        break missingId;
      }

      id = R.id.baseStationPress;
      AppCompatImageView baseStationPress = ViewBindings.findChildViewById(rootView, id);
      if (baseStationPress == null) {
        break missingId;
      }

      id = R.id.baseStationSummary;
      TextView baseStationSummary = ViewBindings.findChildViewById(rootView, id);
      if (baseStationSummary == null) {
        break missingId;
      }

      id = R.id.baseStationTitle;
      TextView baseStationTitle = ViewBindings.findChildViewById(rootView, id);
      if (baseStationTitle == null) {
        break missingId;
      }

      id = R.id.blueFlashingImage;
      AppCompatImageView blueFlashingImage = ViewBindings.findChildViewById(rootView, id);
      if (blueFlashingImage == null) {
        break missingId;
      }

      id = R.id.blueFlashingText;
      TextView blueFlashingText = ViewBindings.findChildViewById(rootView, id);
      if (blueFlashingText == null) {
        break missingId;
      }

      id = R.id.fullScreenMode;
      FrameLayout fullScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenMode == null) {
        break missingId;
      }

      id = R.id.greenBlinkingImage;
      AppCompatImageView greenBlinkingImage = ViewBindings.findChildViewById(rootView, id);
      if (greenBlinkingImage == null) {
        break missingId;
      }

      id = R.id.greenBlinkingText;
      TextView greenBlinkingText = ViewBindings.findChildViewById(rootView, id);
      if (greenBlinkingText == null) {
        break missingId;
      }

      id = R.id.greenPulsingImage;
      AppCompatImageView greenPulsingImage = ViewBindings.findChildViewById(rootView, id);
      if (greenPulsingImage == null) {
        break missingId;
      }

      id = R.id.greenPulsingText;
      TextView greenPulsingText = ViewBindings.findChildViewById(rootView, id);
      if (greenPulsingText == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.notificationBasicsDivider;
      View notificationBasicsDivider = ViewBindings.findChildViewById(rootView, id);
      if (notificationBasicsDivider == null) {
        break missingId;
      }

      id = R.id.notificationBasicsSummary;
      TextView notificationBasicsSummary = ViewBindings.findChildViewById(rootView, id);
      if (notificationBasicsSummary == null) {
        break missingId;
      }

      id = R.id.notificationBasicsTitle;
      TextView notificationBasicsTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationBasicsTitle == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.redFlashingImage;
      AppCompatImageView redFlashingImage = ViewBindings.findChildViewById(rootView, id);
      if (redFlashingImage == null) {
        break missingId;
      }

      id = R.id.redFlashingText;
      TextView redFlashingText = ViewBindings.findChildViewById(rootView, id);
      if (redFlashingText == null) {
        break missingId;
      }

      // This constant comes from com.tutk.IOTC.R, not from the app's own R class. The lookup
      // succeeds only if its value equals the id the layout gave to its scroll view.
      id = com.tutk.IOTC.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.whiteImage;
      AppCompatImageView whiteImage = ViewBindings.findChildViewById(rootView, id);
      if (whiteImage == null) {
        break missingId;
      }

      id = R.id.whiteText;
      TextView whiteText = ViewBindings.findChildViewById(rootView, id);
      if (whiteText == null) {
        break missingId;
      }

      id = R.id.yellowFlashingImage;
      AppCompatImageView yellowFlashingImage = ViewBindings.findChildViewById(rootView, id);
      if (yellowFlashingImage == null) {
        break missingId;
      }

      id = R.id.yellowFlashingText;
      TextView yellowFlashingText = ViewBindings.findChildViewById(rootView, id);
      if (yellowFlashingText == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups have found a view. The cast still assumes the
      // layout's root element is a NotchConstraintLayout.
      return new BaseStationBasicsBinding((NotchConstraintLayout) rootView, backNavigation,
          baseStationBasicsDivider, baseStationBasicsTitle, baseStationBasicsVideo,
          baseStationPress, baseStationSummary, baseStationTitle, blueFlashingImage,
          blueFlashingText, fullScreenMode, greenBlinkingImage, greenBlinkingText, greenPulsingImage,
          greenPulsingText, navigationBar, notificationBasicsDivider, notificationBasicsSummary,
          notificationBasicsTitle, pageTitle, redFlashingImage, redFlashingText, scrollView,
          whiteImage, whiteText, yellowFlashingImage, yellowFlashingText);
    }
    // getResourceName returns the full package:type/entry form, for example a name ending in
    // id/pageTitle. It throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure carries the resource name and no partial binding is returned, so a caller gets
    // either every view or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

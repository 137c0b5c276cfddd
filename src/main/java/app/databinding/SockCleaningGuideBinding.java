/*
 * Binds a cleaning-guide page whose LinearLayout root holds a navigation bar, an up button, two
 * title texts, a header image with a gradient image, and five guide text sections. It also holds
 * bullet and ordered-list texts, four image views named as GIF steps, a WebView and a full-screen
 * FrameLayout. bind looks up twenty-one children beneath the root in alphabetical order of the
 * field names, stopping at the first one missing. It passes them, with the root, to the private
 * constructor. Each child is then reachable through a final public field; the binding loads no
 * content into the WebView or the images.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class SockCleaningGuideBinding implements ViewBinding {
  /**
   * The root cast to LinearLayout by bind and returned by getRoot; the other fields are views
   * found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cleaningGuidePart1;

  @NonNull
  public final TextView cleaningGuidePart2;

  @NonNull
  public final TextView cleaningGuidePart3;

  @NonNull
  public final TextView cleaningGuidePart4;

  @NonNull
  public final TextView cleaningGuidePart5;

  @NonNull
  public final FrameLayout fullScreenMode;

  @NonNull
  public final TextView irritationCauseBullets;

  /**
   * A ConstraintLayout found by id like the other children; its own contents are not bound here.
   */
  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final ImageView pageHeaderGradient;

  @NonNull
  public final ImageView pageHeaderImage;

  /**
   * pageTitle and title are separate views with separate ids, and both are required.
   */
  @NonNull
  public final TextView pageTitle;

  /**
   * A WebView found like any other child; no settings or URL are applied here.
   */
  @NonNull
  public final WebView powerOffSockVideo;

  /**
   * Typed AppCompatImageView, so the views with the four sockWashing ids must be that class or a
   * subclass. Otherwise the generic lookup throws ClassCastException on assignment.
   */
  @NonNull
  public final AppCompatImageView sockWashingPart1Gif;

  @NonNull
  public final AppCompatImageView sockWashingPart2Gif;

  @NonNull
  public final AppCompatImageView sockWashingPart3Gif;

  @NonNull
  public final AppCompatImageView sockWashingPart4Gif;

  @NonNull
  public final TextView suppliesBullets;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView turnOffSensorOrderedList;

  @NonNull
  public final TextView turnOnSensorOrderedList;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * The constructor is private, so instances come only from bind, which passes it only views that
   * were found non-null.
   */
  private SockCleaningGuideBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cleaningGuidePart1, @NonNull TextView cleaningGuidePart2,
      @NonNull TextView cleaningGuidePart3, @NonNull TextView cleaningGuidePart4,
      @NonNull TextView cleaningGuidePart5, @NonNull FrameLayout fullScreenMode,
      @NonNull TextView irritationCauseBullets, @NonNull ConstraintLayout navigationBar,
      @NonNull ImageView pageHeaderGradient, @NonNull ImageView pageHeaderImage,
      @NonNull TextView pageTitle, @NonNull WebView powerOffSockVideo,
      @NonNull AppCompatImageView sockWashingPart1Gif,
      @NonNull AppCompatImageView sockWashingPart2Gif,
      @NonNull AppCompatImageView sockWashingPart3Gif,
      @NonNull AppCompatImageView sockWashingPart4Gif, @NonNull TextView suppliesBullets,
      @NonNull TextView title, @NonNull TextView turnOffSensorOrderedList,
      @NonNull TextView turnOnSensorOrderedList, @NonNull ImageButton upNavigation) {
    // Plain assignments; the fields are final, so the views stay fixed for the life of this
    // binding.
    this.rootView = rootView;
    this.cleaningGuidePart1 = cleaningGuidePart1;
    this.cleaningGuidePart2 = cleaningGuidePart2;
    this.cleaningGuidePart3 = cleaningGuidePart3;
    this.cleaningGuidePart4 = cleaningGuidePart4;
    this.cleaningGuidePart5 = cleaningGuidePart5;
    this.fullScreenMode = fullScreenMode;
    this.irritationCauseBullets = irritationCauseBullets;
    this.navigationBar = navigationBar;
    this.pageHeaderGradient = pageHeaderGradient;
    this.pageHeaderImage = pageHeaderImage;
    this.pageTitle = pageTitle;
    this.powerOffSockVideo = powerOffSockVideo;
    this.sockWashingPart1Gif = sockWashingPart1Gif;
    this.sockWashingPart2Gif = sockWashingPart2Gif;
    this.sockWashingPart3Gif = sockWashingPart3Gif;
    this.sockWashingPart4Gif = sockWashingPart4Gif;
    this.suppliesBullets = suppliesBullets;
    this.title = title;
    this.turnOffSensorOrderedList = turnOffSensorOrderedList;
    this.turnOnSensorOrderedList = turnOnSensorOrderedList;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SockCleaningGuideBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    // Each step sets id before its lookup, so when the block is left by break, id names exactly
    // the view that came back null. The lookups already done are then discarded.
    missingId: {
      id = R.id.cleaningGuidePart1;
      TextView cleaningGuidePart1 = ViewBindings.findChildViewById(rootView, id);
      if (cleaningGuidePart1 == null) {
        break missingId;
      }

      id = R.id.cleaningGuidePart2;
      TextView cleaningGuidePart2 = ViewBindings.findChildViewById(rootView, id);
      if (cleaningGuidePart2 == null) {
        break missingId;
      }

      id = R.id.cleaningGuidePart3;
      TextView cleaningGuidePart3 = ViewBindings.findChildViewById(rootView, id);
      if (cleaningGuidePart3 == null) {
        break missingId;
      }

      id = R.id.cleaningGuidePart4;
      TextView cleaningGuidePart4 = ViewBindings.findChildViewById(rootView, id);
      if (cleaningGuidePart4 == null) {
        break missingId;
      }

      id = R.id.cleaningGuidePart5;
      TextView cleaningGuidePart5 = ViewBindings.findChildViewById(rootView, id);
      if (cleaningGuidePart5 == null) {
        break missingId;
      }

      // fullScreenMode is checked before the page header and video views. When several of these
      // are missing, the message names fullScreenMode.
      id = R.id.fullScreenMode;
      FrameLayout fullScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenMode == null) {
        break missingId;
      }

      id = R.id.irritationCauseBullets;
      TextView irritationCauseBullets = ViewBindings.findChildViewById(rootView, id);
      if (irritationCauseBullets == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.pageHeaderGradient;
      ImageView pageHeaderGradient = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderGradient == null) {
        break missingId;
      }

      id = R.id.pageHeaderImage;
      ImageView pageHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderImage == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.powerOffSockVideo;
      WebView powerOffSockVideo = ViewBindings.findChildViewById(rootView, id);
      if (powerOffSockVideo == null) {
        break missingId;
      }

      // The four image lookups run in step order 1 to 4, so a missing step 2 is reported even if
      // step 3 is missing too.
      id = R.id.sockWashingPart1Gif;
      AppCompatImageView sockWashingPart1Gif = ViewBindings.findChildViewById(rootView, id);
      if (sockWashingPart1Gif == null) {
        break missingId;
      }

      id = R.id.sockWashingPart2Gif;
      AppCompatImageView sockWashingPart2Gif = ViewBindings.findChildViewById(rootView, id);
      if (sockWashingPart2Gif == null) {
        break missingId;
      }

      id = R.id.sockWashingPart3Gif;
      AppCompatImageView sockWashingPart3Gif = ViewBindings.findChildViewById(rootView, id);
      if (sockWashingPart3Gif == null) {
        break missingId;
      }

      id = R.id.sockWashingPart4Gif;
      AppCompatImageView sockWashingPart4Gif = ViewBindings.findChildViewById(rootView, id);
      if (sockWashingPart4Gif == null) {
        break missingId;
      }

      id = R.id.suppliesBullets;
      TextView suppliesBullets = ViewBindings.findChildViewById(rootView, id);
      if (suppliesBullets == null) {
        break missingId;
      }

      // This id comes from the R class of another package rather than the app's R, so the layout's
      // title view must carry the id that class defines.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // turnOffSensorOrderedList is looked up before turnOnSensorOrderedList, following
      // alphabetical order, so a layout missing both reports turnOff.
      id = R.id.turnOffSensorOrderedList;
      TextView turnOffSensorOrderedList = ViewBindings.findChildViewById(rootView, id);
      if (turnOffSensorOrderedList == null) {
        break missingId;
      }

      id = R.id.turnOnSensorOrderedList;
      TextView turnOnSensorOrderedList = ViewBindings.findChildViewById(rootView, id);
      if (turnOnSensorOrderedList == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The constructor receives the twenty-one children in field order plus the cast root. A root
      // that is not a LinearLayout throws ClassCastException only after all lookups succeed.
      return new SockCleaningGuideBinding((LinearLayout) rootView, cleaningGuidePart1,
          cleaningGuidePart2, cleaningGuidePart3, cleaningGuidePart4, cleaningGuidePart5,
          fullScreenMode, irritationCauseBullets, navigationBar, pageHeaderGradient,
          pageHeaderImage, pageTitle, powerOffSockVideo, sockWashingPart1Gif, sockWashingPart2Gif,
          sockWashingPart3Gif, sockWashingPart4Gif, suppliesBullets, title,
          turnOffSensorOrderedList, turnOnSensorOrderedList, upNavigation);
    }
    // getResourceName resolves the failing id, for example to package:id/powerOffSockVideo when
    // the WebView is the first missing view, and the NullPointerException carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an already inflated screen: a NotchConstraintLayout root with a navigation bar, a scroll
 * view, a WebView, a full-screen FrameLayout, and title, summary, image and divider views for
 * sensor removal, washing and drying. Only bind is offered, so the caller must inflate the layout
 * and pass its root. bind resolves twenty-one child ids in a fixed order and throws at the first
 * absent one, naming its resource. Otherwise it returns a binding whose public final fields point
 * at each view.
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

public final class WashingSockGuideBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final ImageButton backNavigation;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View dryDivider;

  @NonNull
  public final AppCompatImageView dryImage;

  @NonNull
  public final TextView drySummary;

  @NonNull
  public final TextView dryTitle;

  @NonNull
  public final FrameLayout fullScreenMode;

  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final View removeSockSensorDivider;

  @NonNull
  public final AppCompatImageView removeSockSensorImage;

  @NonNull
  public final TextView removeSockSensorSummary;

  @NonNull
  public final TextView removeSockSensorTitle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View washDivider;

  @NonNull
  public final AppCompatImageView washImage;

  @NonNull
  public final TextView washSummary;

  @NonNull
  public final TextView washTitle;

  /**
   * bind only finds this WebView; it loads nothing and changes no settings, so any content or
   * configuration must be applied through this reference afterwards.
   */
  @NonNull
  public final WebView washingSockVideo;

  @NonNull
  public final TextView washingTheSockSummary;

  @NonNull
  public final TextView washingTheSockTitle;

  /**
   * Only bind calls this, after all twenty-one lookups succeed, so the final fields are never null
   * afterwards.
   */
  private WashingSockGuideBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull ImageButton backNavigation, @NonNull View bottomDivider, @NonNull View dryDivider,
      @NonNull AppCompatImageView dryImage, @NonNull TextView drySummary,
      @NonNull TextView dryTitle, @NonNull FrameLayout fullScreenMode,
      @NonNull NotchFrameLayout navigationBar, @NonNull TextView pageTitle,
      @NonNull View removeSockSensorDivider, @NonNull AppCompatImageView removeSockSensorImage,
      @NonNull TextView removeSockSensorSummary, @NonNull TextView removeSockSensorTitle,
      @NonNull ScrollView scrollView, @NonNull View washDivider,
      @NonNull AppCompatImageView washImage, @NonNull TextView washSummary,
      @NonNull TextView washTitle, @NonNull WebView washingSockVideo,
      @NonNull TextView washingTheSockSummary, @NonNull TextView washingTheSockTitle) {
    this.rootView = rootView;
    this.backNavigation = backNavigation;
    this.bottomDivider = bottomDivider;
    this.dryDivider = dryDivider;
    this.dryImage = dryImage;
    this.drySummary = drySummary;
    this.dryTitle = dryTitle;
    this.fullScreenMode = fullScreenMode;
    this.navigationBar = navigationBar;
    this.pageTitle = pageTitle;
    this.removeSockSensorDivider = removeSockSensorDivider;
    this.removeSockSensorImage = removeSockSensorImage;
    this.removeSockSensorSummary = removeSockSensorSummary;
    this.removeSockSensorTitle = removeSockSensorTitle;
    this.scrollView = scrollView;
    this.washDivider = washDivider;
    this.washImage = washImage;
    this.washSummary = washSummary;
    this.washTitle = washTitle;
    this.washingSockVideo = washingSockVideo;
    this.washingTheSockSummary = washingTheSockSummary;
    this.washingTheSockTitle = washingTheSockTitle;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Takes the root of an inflated layout. Because findChildViewById searches only the root's
   * children, the root itself is never matched by id and is obtained by the cast at the end.
   */
  @NonNull
  public static WashingSockGuideBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.backNavigation;
      // The generic lookup result is cast to ImageButton at this assignment, so a view with this
      // id but another class throws ClassCastException instead of taking the missing-id path.
      ImageButton backNavigation = ViewBindings.findChildViewById(rootView, id);
      if (backNavigation == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // dryDivider, washDivider, removeSockSensorDivider and bottomDivider are typed as plain
      // View, so any view class with these ids passes the lookup.
      id = R.id.dryDivider;
      View dryDivider = ViewBindings.findChildViewById(rootView, id);
      if (dryDivider == null) {
        break missingId;
      }

      id = R.id.dryImage;
      AppCompatImageView dryImage = ViewBindings.findChildViewById(rootView, id);
      if (dryImage == null) {
        break missingId;
      }

      id = R.id.drySummary;
      TextView drySummary = ViewBindings.findChildViewById(rootView, id);
      if (drySummary == null) {
        break missingId;
      }

      id = R.id.dryTitle;
      TextView dryTitle = ViewBindings.findChildViewById(rootView, id);
      if (dryTitle == null) {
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

      // R.id.pageTitle is also used by SleepDetailBinding, but each binding searches only under
      // its own root, so the two lookups never see each other's views.
      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.removeSockSensorDivider;
      View removeSockSensorDivider = ViewBindings.findChildViewById(rootView, id);
      if (removeSockSensorDivider == null) {
        break missingId;
      }

      id = R.id.removeSockSensorImage;
      AppCompatImageView removeSockSensorImage = ViewBindings.findChildViewById(rootView, id);
      if (removeSockSensorImage == null) {
        break missingId;
      }

      id = R.id.removeSockSensorSummary;
      TextView removeSockSensorSummary = ViewBindings.findChildViewById(rootView, id);
      if (removeSockSensorSummary == null) {
        break missingId;
      }

      id = R.id.removeSockSensorTitle;
      TextView removeSockSensorTitle = ViewBindings.findChildViewById(rootView, id);
      if (removeSockSensorTitle == null) {
        break missingId;
      }

      // This id constant comes from another package's R class rather than the app's own, so the
      // layout's scroll view must carry that exact id value. If the view found under it is not a
      // ScrollView, the next line throws ClassCastException.
      id = com.tutk.IOTC.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.washDivider;
      View washDivider = ViewBindings.findChildViewById(rootView, id);
      if (washDivider == null) {
        break missingId;
      }

      id = R.id.washImage;
      AppCompatImageView washImage = ViewBindings.findChildViewById(rootView, id);
      if (washImage == null) {
        break missingId;
      }

      id = R.id.washSummary;
      TextView washSummary = ViewBindings.findChildViewById(rootView, id);
      if (washSummary == null) {
        break missingId;
      }

      id = R.id.washTitle;
      TextView washTitle = ViewBindings.findChildViewById(rootView, id);
      if (washTitle == null) {
        break missingId;
      }

      id = R.id.washingSockVideo;
      // Lookups stop at the first null. For example, with washingSockVideo and washingTheSockTitle
      // both absent, the error names washingSockVideo only.
      WebView washingSockVideo = ViewBindings.findChildViewById(rootView, id);
      if (washingSockVideo == null) {
        break missingId;
      }

      id = R.id.washingTheSockSummary;
      TextView washingTheSockSummary = ViewBindings.findChildViewById(rootView, id);
      if (washingTheSockSummary == null) {
        break missingId;
      }

      id = R.id.washingTheSockTitle;
      TextView washingTheSockTitle = ViewBindings.findChildViewById(rootView, id);
      if (washingTheSockTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a NotchConstraintLayout throws
      // ClassCastException here, only after all child lookups have passed.
      return new WashingSockGuideBinding((NotchConstraintLayout) rootView, backNavigation,
          bottomDivider, dryDivider, dryImage, drySummary, dryTitle, fullScreenMode, navigationBar,
          pageTitle, removeSockSensorDivider, removeSockSensorImage, removeSockSensorSummary,
          removeSockSensorTitle, scrollView, washDivider, washImage, washSummary, washTitle,
          washingSockVideo, washingTheSockSummary, washingTheSockTitle);
    }
    // Reached only through break, with id still holding the failed lookup's value. getResourceName
    // gives the package:id/name form, so a missing washTitle yields a message ending in
    // id/washTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

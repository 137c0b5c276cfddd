/*
 * Binds the readings education page, whose root is a RelativeLayout. The page has a header image
 * and gradient, a page marker and titles, a skip text and an up button, a navigation bar, an
 * included next bar and a scroll view. It also has heart rate, movement and oxygen level sections,
 * each with an icon, a title, message text and an example or impact line. Only bind is provided,
 * so the caller inflates the layout itself and passes the root in. bind looks up every view under
 * that root in a fixed order, wraps the next bar in its own NextBarBinding, and either builds the
 * instance or throws naming the first id it could not find.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;

public final class SockV3EducationReadingsBinding implements ViewBinding {
  /**
   * The root handed to bind, which casts it to RelativeLayout, so the page's root element must be
   * of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from the id end_sock_v3_education_readings_heart_rate, a different id from
   * sock_v3_education_readings_heart_rate behind heartRateTitle; the same prefix pattern separates
   * the movement and oxygen level pairs.
   */
  @NonNull
  public final View heartRateReadings;

  @NonNull
  public final View movementReadings;

  @NonNull
  public final View oxygenLevelReadings;

  /**
   * Bound from end_understand_readings, while the text for this topic sits in
   * understandReadingsMessage.
   */
  @NonNull
  public final View understandReadings;

  /**
   * dividerLeft and dividerRight come from the horizontalDivider_left and horizontalDivider_right
   * ids.
   */
  @NonNull
  public final View dividerLeft;

  @NonNull
  public final View dividerRight;

  /**
   * Found under ic_sock_readings_three_main_readings, the one icon id here without the v3 segment,
   * so search for that exact spelling when renaming.
   */
  @NonNull
  public final AppCompatImageView threeMainReadingsIcon;

  @NonNull
  public final AppCompatImageView bookOpenIcon;

  @NonNull
  public final AppCompatImageView heartRateIcon;

  @NonNull
  public final AppCompatImageView movementIcon;

  @NonNull
  public final AppCompatImageView oxygenLevelIcon;

  @NonNull
  public final NotchLinearLayout navigationBar;

  /**
   * Holds a binding object rather than a View, so callers reach the bar's own children through it;
   * it is built by NextBarBinding.bind from the view found under the nextBar id.
   */
  @NonNull
  public final NextBarBinding nextBar;

  @NonNull
  public final ImageView pageHeaderGradient;

  @NonNull
  public final AppCompatImageView pageHeaderImage;

  /**
   * A ConstraintLayout container found under page_marker; its text is the separate pageMarkerText
   * view found under page_marker_text.
   */
  @NonNull
  public final ConstraintLayout pageMarker;

  @NonNull
  public final TextView pageMarkerText;

  /**
   * A separate view from pageTitle below; the two fields are found under different ids, so neither
   * is an alias of the other.
   */
  @NonNull
  public final TextView pageTitleView;

  @NonNull
  public final TextView pageTitle;

  /**
   * Found under the id skipV3EducationPage and typed only as a TextView.
   */
  @NonNull
  public final TextView skipButton;

  @NonNull
  public final TextView moreInfo;

  @NonNull
  public final TextView heartRateTitle;

  @NonNull
  public final TextView heartRateExample;

  @NonNull
  public final TextView heartRateMessage;

  @NonNull
  public final TextView movementTitle;

  /**
   * The movement section carries an impact line where the heart rate and oxygen level sections
   * carry an example line.
   */
  @NonNull
  public final TextView movementImpact;

  @NonNull
  public final TextView movementMessage;

  @NonNull
  public final TextView oxygenLevelTitle;

  @NonNull
  public final TextView oxygenLevelExample;

  @NonNull
  public final TextView oxygenLevelMessage;

  @NonNull
  public final ScrollView readingsScrollView;

  @NonNull
  public final TextView understandReadingsMessage;

  @NonNull
  public final ImageButton upButton;

  /**
   * Private, so bind is the only way to obtain an instance; arguments are positional and this
   * order must match the call at the end of bind, where swapping two TextView arguments would
   * still compile but attach fields to the wrong views.
   */
  private SockV3EducationReadingsBinding(@NonNull RelativeLayout rootView,
      @NonNull View heartRateReadings,
      @NonNull View movementReadings, @NonNull View oxygenLevelReadings,
      @NonNull View understandReadings, @NonNull View dividerLeft, @NonNull View dividerRight,
      @NonNull AppCompatImageView threeMainReadingsIcon,
      @NonNull AppCompatImageView bookOpenIcon, @NonNull AppCompatImageView heartRateIcon,
      @NonNull AppCompatImageView movementIcon, @NonNull AppCompatImageView oxygenLevelIcon,
      @NonNull NotchLinearLayout navigationBar, @NonNull NextBarBinding nextBar,
      @NonNull ImageView pageHeaderGradient, @NonNull AppCompatImageView pageHeaderImage,
      @NonNull ConstraintLayout pageMarker, @NonNull TextView pageMarkerText,
      @NonNull TextView pageTitleView, @NonNull TextView pageTitle, @NonNull TextView skipButton,
      @NonNull TextView moreInfo, @NonNull TextView heartRateTitle,
      @NonNull TextView heartRateExample, @NonNull TextView heartRateMessage,
      @NonNull TextView movementTitle, @NonNull TextView movementImpact,
      @NonNull TextView movementMessage, @NonNull TextView oxygenLevelTitle,
      @NonNull TextView oxygenLevelExample, @NonNull TextView oxygenLevelMessage,
      @NonNull ScrollView readingsScrollView,
      @NonNull TextView understandReadingsMessage, @NonNull ImageButton upButton) {
    this.rootView = rootView;
    this.heartRateReadings = heartRateReadings;
    this.movementReadings = movementReadings;
    this.oxygenLevelReadings = oxygenLevelReadings;
    this.understandReadings = understandReadings;
    this.dividerLeft = dividerLeft;
    this.dividerRight = dividerRight;
    this.threeMainReadingsIcon = threeMainReadingsIcon;
    this.bookOpenIcon = bookOpenIcon;
    this.heartRateIcon = heartRateIcon;
    this.movementIcon = movementIcon;
    this.oxygenLevelIcon = oxygenLevelIcon;
    this.navigationBar = navigationBar;
    this.nextBar = nextBar;
    this.pageHeaderGradient = pageHeaderGradient;
    this.pageHeaderImage = pageHeaderImage;
    this.pageMarker = pageMarker;
    this.pageMarkerText = pageMarkerText;
    this.pageTitleView = pageTitleView;
    this.pageTitle = pageTitle;
    this.skipButton = skipButton;
    this.moreInfo = moreInfo;
    this.heartRateTitle = heartRateTitle;
    this.heartRateExample = heartRateExample;
    this.heartRateMessage = heartRateMessage;
    this.movementTitle = movementTitle;
    this.movementImpact = movementImpact;
    this.movementMessage = movementMessage;
    this.oxygenLevelTitle = oxygenLevelTitle;
    this.oxygenLevelExample = oxygenLevelExample;
    this.oxygenLevelMessage = oxygenLevelMessage;
    this.readingsScrollView = readingsScrollView;
    this.understandReadingsMessage = understandReadingsMessage;
    this.upButton = upButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Takes a root the caller already inflated from the page layout; with no inflate helper here,
   * this is the sole entry point, and it never attaches or detaches views.
   */
  @NonNull
  public static SockV3EducationReadingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup leaves this labelled block with id still holding the failing resource;
    // for example, if the movement icon is missing, the lookups through the heart rate icon
    // succeed, id is R.id.ic_sock_v3_readings_movement, and no later view is searched.
    missingId: {
      id = R.id.end_sock_v3_education_readings_heart_rate;
      View heartRateReadings = ViewBindings.findChildViewById(rootView, id);
      if (heartRateReadings == null) {
        break missingId;
      }

      id = R.id.end_sock_v3_education_readings_movement;
      View movementReadings = ViewBindings.findChildViewById(rootView, id);
      if (movementReadings == null) {
        break missingId;
      }

      id = R.id.end_sock_v3_education_readings_oxygen_level;
      View oxygenLevelReadings = ViewBindings.findChildViewById(rootView, id);
      if (oxygenLevelReadings == null) {
        break missingId;
      }

      id = R.id.end_understand_readings;
      View understandReadings = ViewBindings.findChildViewById(rootView, id);
      if (understandReadings == null) {
        break missingId;
      }

      id = R.id.horizontalDivider_left;
      View dividerLeft = ViewBindings.findChildViewById(rootView, id);
      if (dividerLeft == null) {
        break missingId;
      }

      id = R.id.horizontalDivider_right;
      View dividerRight = ViewBindings.findChildViewById(rootView, id);
      if (dividerRight == null) {
        break missingId;
      }

      id = R.id.ic_sock_readings_three_main_readings;
      AppCompatImageView threeMainReadingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (threeMainReadingsIcon == null) {
        break missingId;
      }

      id = R.id.ic_sock_v3_readings_book_open;
      AppCompatImageView bookOpenIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookOpenIcon == null) {
        break missingId;
      }

      id = R.id.ic_sock_v3_readings_heart_rate;
      AppCompatImageView heartRateIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartRateIcon == null) {
        break missingId;
      }

      id = R.id.ic_sock_v3_readings_movement;
      AppCompatImageView movementIcon = ViewBindings.findChildViewById(rootView, id);
      if (movementIcon == null) {
        break missingId;
      }

      id = R.id.ic_sock_v3_readings_oxygen_level;
      AppCompatImageView oxygenLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (oxygenLevelIcon == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchLinearLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // The next bar is first found as a plain View so a missing bar is reported by its own id,
      // and only then handed to NextBarBinding.bind for its inner views.
      id = R.id.nextBar;
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // Called before the lookups below, so it runs even if a later page view turns out to be
      // missing.
      NextBarBinding binding_nextBar = NextBarBinding.bind(nextBar);

      id = R.id.page_header_gradient;
      ImageView pageHeaderGradient = ViewBindings.findChildViewById(rootView, id);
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

      // The id pageTitle fills pageTitleView, while the next lookup's page_title fills pageTitle,
      // so field names and ids do not line up one-to-one here.
      id = R.id.pageTitle;
      TextView pageTitleView = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleView == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.skipV3EducationPage;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_more_info;
      TextView moreInfo = ViewBindings.findChildViewById(rootView, id);
      if (moreInfo == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_readings_heart_rate;
      TextView heartRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (heartRateTitle == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_readings_heart_rate_example;
      TextView heartRateExample = ViewBindings.findChildViewById(rootView, id);
      if (heartRateExample == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_readings_heart_rate_message;
      TextView heartRateMessage = ViewBindings.findChildViewById(rootView, id);
      if (heartRateMessage == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_readings_movement;
      TextView movementTitle = ViewBindings.findChildViewById(rootView, id);
      if (movementTitle == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_readings_movement_impact;
      TextView movementImpact = ViewBindings.findChildViewById(rootView, id);
      if (movementImpact == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_readings_movement_message;
      TextView movementMessage = ViewBindings.findChildViewById(rootView, id);
      if (movementMessage == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_readings_oxygen_level;
      TextView oxygenLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (oxygenLevelTitle == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_readings_oxygen_level_example;
      TextView oxygenLevelExample = ViewBindings.findChildViewById(rootView, id);
      if (oxygenLevelExample == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_readings_oxygen_level_message;
      TextView oxygenLevelMessage = ViewBindings.findChildViewById(rootView, id);
      if (oxygenLevelMessage == null) {
        break missingId;
      }

      // The scroll view is looked up under sockV3EducationReadingsScrollView like any other child,
      // so it must sit below the root.
      id = R.id.sockV3EducationReadingsScrollView;
      ScrollView readingsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (readingsScrollView == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_understand_readings_message;
      TextView understandReadingsMessage = ViewBindings.findChildViewById(rootView, id);
      if (understandReadingsMessage == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upButton = ViewBindings.findChildViewById(rootView, id);
      if (upButton == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws ClassCastException if the root is
      // not a RelativeLayout, and the next bar goes in as its binding object, not as the View
      // found for it.
      return new SockV3EducationReadingsBinding((RelativeLayout) rootView,
          heartRateReadings, movementReadings, oxygenLevelReadings, understandReadings, dividerLeft,
          dividerRight, threeMainReadingsIcon, bookOpenIcon, heartRateIcon, movementIcon,
          oxygenLevelIcon, navigationBar, binding_nextBar, pageHeaderGradient, pageHeaderImage,
          pageMarker, pageMarkerText, pageTitleView, pageTitle, skipButton, moreInfo,
          heartRateTitle, heartRateExample, heartRateMessage, movementTitle, movementImpact,
          movementMessage, oxygenLevelTitle, oxygenLevelExample, oxygenLevelMessage,
          readingsScrollView, understandReadingsMessage, upButton);
    }
    // Converts the failing id to its package:type/entry resource name so the exception identifies
    // the view; only the first missing one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a screen with a RelativeLayout root to 36 typed child references. These are text views for
 * use, fit, hygiene and size guidance, several image views, an agreement check box, navigation
 * controls and a nested NextBarBinding. bind resolves every id in one fixed sequence inside a
 * labeled block and throws a NullPointerException naming the first id it cannot find, so every
 * field of a returned binding is non-null. The nextBar child is turned into its own binding as
 * soon as it is found, before the lookups that follow it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class SockSafetyInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agreeToWarning;

  /**
   * The only checkable view in this binding, typed as AppCompatCheckBox rather than a plain
   * platform CheckBox.
   */
  @NonNull
  public final AppCompatCheckBox agreed;

  @NonNull
  public final TextView closeToed;

  @NonNull
  public final LinearLayout guidelinesLayout;

  /**
   * A NotchFrameLayout child found by id, distinct from the RelativeLayout root that getRoot
   * returns.
   */
  @NonNull
  public final NotchFrameLayout navigationBar;

  /**
   * Holds the nested binding for the view with id nextBar rather than that view itself; the view
   * is reached through the nested binding's getRoot.
   */
  @NonNull
  public final NextBarBinding nextBar;

  @NonNull
  public final AppCompatImageView noSwingImage;

  @NonNull
  public final TextView openToed;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView safetyInformationTitle;

  @NonNull
  public final AppCompatImageView smartSockImage;

  /**
   * smartSockSmall, smartSockMedium and smartSockLarge are three separate image views, each found
   * through its own id.
   */
  @NonNull
  public final AppCompatImageView smartSockLarge;

  @NonNull
  public final AppCompatImageView smartSockMedium;

  /**
   * The three size labels are declared and looked up in the order One, Three, Two, which follows
   * their ids rather than numeric order, so keep that in mind when matching constructor arguments.
   */
  @NonNull
  public final TextView smartSockSizeOne;

  @NonNull
  public final TextView smartSockSizeThree;

  @NonNull
  public final TextView smartSockSizeTwo;

  @NonNull
  public final AppCompatImageView smartSockSmall;

  @NonNull
  public final TextView sockCorrectSummary;

  @NonNull
  public final TextView sockCorrectTitle;

  @NonNull
  public final TextView sockEightFifteenLbs;

  @NonNull
  public final TextView sockFifteenTwentyfiveLbs;

  @NonNull
  public final TextView sockFitDetail;

  @NonNull
  public final TextView sockFitTitle;

  @NonNull
  public final TextView sockHygieneDetail;

  @NonNull
  public final TextView sockHygieneTitle;

  /**
   * The only ScrollView bound here. The field name keeps the spelling of its id,
   * R.id.sockSafteyScrollView.
   */
  @NonNull
  public final ScrollView sockSafteyScrollView;

  @NonNull
  public final TextView sockSixEightLbs;

  /**
   * A NotchConstraintLayout container found by id, typed differently from the LinearLayout
   * guidelinesLayout.
   */
  @NonNull
  public final NotchConstraintLayout sockSizesLayout;

  @NonNull
  public final TextView sockUseDetail;

  @NonNull
  public final TextView sockUseTitle;

  @NonNull
  public final TextView sockUseWarning;

  /**
   * A NotchConstraintLayout container; the image inside it is bound separately as
   * sockVersion1Version2Img.
   */
  @NonNull
  public final NotchConstraintLayout sockVersion1Version2;

  @NonNull
  public final AppCompatImageView sockVersion1Version2Img;

  /**
   * The only ImageButton bound here.
   */
  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final TextView version1Sock;

  @NonNull
  public final TextView version2Sock;

  /**
   * Parameters follow the same order as the fields and the bind lookups. Because most of them
   * share the type TextView, swapping two arguments would still compile and silently attach a
   * field to the wrong view.
   */
  private SockSafetyInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView agreeToWarning,
      @NonNull AppCompatCheckBox agreed, @NonNull TextView closeToed,
      @NonNull LinearLayout guidelinesLayout, @NonNull NotchFrameLayout navigationBar,
      @NonNull NextBarBinding nextBar, @NonNull AppCompatImageView noSwingImage,
      @NonNull TextView openToed, @NonNull TextView pageTitle,
      @NonNull TextView safetyInformationTitle, @NonNull AppCompatImageView smartSockImage,
      @NonNull AppCompatImageView smartSockLarge, @NonNull AppCompatImageView smartSockMedium,
      @NonNull TextView smartSockSizeOne, @NonNull TextView smartSockSizeThree,
      @NonNull TextView smartSockSizeTwo, @NonNull AppCompatImageView smartSockSmall,
      @NonNull TextView sockCorrectSummary, @NonNull TextView sockCorrectTitle,
      @NonNull TextView sockEightFifteenLbs, @NonNull TextView sockFifteenTwentyfiveLbs,
      @NonNull TextView sockFitDetail, @NonNull TextView sockFitTitle,
      @NonNull TextView sockHygieneDetail, @NonNull TextView sockHygieneTitle,
      @NonNull ScrollView sockSafteyScrollView, @NonNull TextView sockSixEightLbs,
      @NonNull NotchConstraintLayout sockSizesLayout, @NonNull TextView sockUseDetail,
      @NonNull TextView sockUseTitle, @NonNull TextView sockUseWarning,
      @NonNull NotchConstraintLayout sockVersion1Version2,
      @NonNull AppCompatImageView sockVersion1Version2Img, @NonNull ImageButton upNavigation,
      @NonNull TextView version1Sock, @NonNull TextView version2Sock) {
    this.rootView = rootView;
    this.agreeToWarning = agreeToWarning;
    this.agreed = agreed;
    this.closeToed = closeToed;
    this.guidelinesLayout = guidelinesLayout;
    this.navigationBar = navigationBar;
    this.nextBar = nextBar;
    this.noSwingImage = noSwingImage;
    this.openToed = openToed;
    this.pageTitle = pageTitle;
    this.safetyInformationTitle = safetyInformationTitle;
    this.smartSockImage = smartSockImage;
    this.smartSockLarge = smartSockLarge;
    this.smartSockMedium = smartSockMedium;
    this.smartSockSizeOne = smartSockSizeOne;
    this.smartSockSizeThree = smartSockSizeThree;
    this.smartSockSizeTwo = smartSockSizeTwo;
    this.smartSockSmall = smartSockSmall;
    this.sockCorrectSummary = sockCorrectSummary;
    this.sockCorrectTitle = sockCorrectTitle;
    this.sockEightFifteenLbs = sockEightFifteenLbs;
    this.sockFifteenTwentyfiveLbs = sockFifteenTwentyfiveLbs;
    this.sockFitDetail = sockFitDetail;
    this.sockFitTitle = sockFitTitle;
    this.sockHygieneDetail = sockHygieneDetail;
    this.sockHygieneTitle = sockHygieneTitle;
    this.sockSafteyScrollView = sockSafteyScrollView;
    this.sockSixEightLbs = sockSixEightLbs;
    this.sockSizesLayout = sockSizesLayout;
    this.sockUseDetail = sockUseDetail;
    this.sockUseTitle = sockUseTitle;
    this.sockUseWarning = sockUseWarning;
    this.sockVersion1Version2 = sockVersion1Version2;
    this.sockVersion1Version2Img = sockVersion1Version2Img;
    this.upNavigation = upNavigation;
    this.version1Sock = version1Sock;
    this.version2Sock = version2Sock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SockSafetyInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups follow the field order, and the first null jumps straight to the throw, so ids after
    // a missing view are never queried.
    missingId: {
      id = R.id.agreeToWarning;
      TextView agreeToWarning = ViewBindings.findChildViewById(rootView, id);
      if (agreeToWarning == null) {
        break missingId;
      }

      id = R.id.agreed;
      AppCompatCheckBox agreed = ViewBindings.findChildViewById(rootView, id);
      if (agreed == null) {
        break missingId;
      }

      // Several ids use underscores, such as close_toed, while their fields are camelCase, so
      // search the layout by the id form when editing it.
      id = R.id.close_toed;
      TextView closeToed = ViewBindings.findChildViewById(rootView, id);
      if (closeToed == null) {
        break missingId;
      }

      id = R.id.guidelines_layout;
      LinearLayout guidelinesLayout = ViewBindings.findChildViewById(rootView, id);
      if (guidelinesLayout == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextBar;
      // Fetched as a plain View because it is handed to NextBarBinding.bind instead of being
      // stored directly.
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // If NextBarBinding.bind throws, that exception leaves this method directly instead of going
      // through the break path, so the message built below never names a view inside the nested
      // layout.
      NextBarBinding binding_nextBar = NextBarBinding.bind(nextBar);

      id = R.id.no_swing_image;
      AppCompatImageView noSwingImage = ViewBindings.findChildViewById(rootView, id);
      if (noSwingImage == null) {
        break missingId;
      }

      id = R.id.open_toed;
      TextView openToed = ViewBindings.findChildViewById(rootView, id);
      if (openToed == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.safety_information_title;
      TextView safetyInformationTitle = ViewBindings.findChildViewById(rootView, id);
      if (safetyInformationTitle == null) {
        break missingId;
      }

      id = R.id.smart_sock_image;
      AppCompatImageView smartSockImage = ViewBindings.findChildViewById(rootView, id);
      if (smartSockImage == null) {
        break missingId;
      }

      id = R.id.smart_sock_large;
      AppCompatImageView smartSockLarge = ViewBindings.findChildViewById(rootView, id);
      if (smartSockLarge == null) {
        break missingId;
      }

      id = R.id.smart_sock_medium;
      AppCompatImageView smartSockMedium = ViewBindings.findChildViewById(rootView, id);
      if (smartSockMedium == null) {
        break missingId;
      }

      id = R.id.smart_sock_size_one;
      TextView smartSockSizeOne = ViewBindings.findChildViewById(rootView, id);
      if (smartSockSizeOne == null) {
        break missingId;
      }

      id = R.id.smart_sock_size_three;
      TextView smartSockSizeThree = ViewBindings.findChildViewById(rootView, id);
      if (smartSockSizeThree == null) {
        break missingId;
      }

      id = R.id.smart_sock_size_two;
      TextView smartSockSizeTwo = ViewBindings.findChildViewById(rootView, id);
      if (smartSockSizeTwo == null) {
        break missingId;
      }

      id = R.id.smart_sock_small;
      AppCompatImageView smartSockSmall = ViewBindings.findChildViewById(rootView, id);
      if (smartSockSmall == null) {
        break missingId;
      }

      id = R.id.sock_correct_summary;
      TextView sockCorrectSummary = ViewBindings.findChildViewById(rootView, id);
      if (sockCorrectSummary == null) {
        break missingId;
      }

      id = R.id.sock_correct_title;
      TextView sockCorrectTitle = ViewBindings.findChildViewById(rootView, id);
      if (sockCorrectTitle == null) {
        break missingId;
      }

      id = R.id.sock_eight_fifteen_lbs;
      TextView sockEightFifteenLbs = ViewBindings.findChildViewById(rootView, id);
      if (sockEightFifteenLbs == null) {
        break missingId;
      }

      id = R.id.sock_fifteen_twentyfive_lbs;
      TextView sockFifteenTwentyfiveLbs = ViewBindings.findChildViewById(rootView, id);
      if (sockFifteenTwentyfiveLbs == null) {
        break missingId;
      }

      id = R.id.sock_fit_detail;
      TextView sockFitDetail = ViewBindings.findChildViewById(rootView, id);
      if (sockFitDetail == null) {
        break missingId;
      }

      id = R.id.sock_fit_title;
      TextView sockFitTitle = ViewBindings.findChildViewById(rootView, id);
      if (sockFitTitle == null) {
        break missingId;
      }

      id = R.id.sock_hygiene_detail;
      TextView sockHygieneDetail = ViewBindings.findChildViewById(rootView, id);
      if (sockHygieneDetail == null) {
        break missingId;
      }

      id = R.id.sock_hygiene_title;
      TextView sockHygieneTitle = ViewBindings.findChildViewById(rootView, id);
      if (sockHygieneTitle == null) {
        break missingId;
      }

      // The scroll container is found by id like any other child, so content placed inside it is
      // reached through the tree searched from rootView.
      id = R.id.sockSafteyScrollView;
      ScrollView sockSafteyScrollView = ViewBindings.findChildViewById(rootView, id);
      if (sockSafteyScrollView == null) {
        break missingId;
      }

      id = R.id.sock_six_eight_lbs;
      TextView sockSixEightLbs = ViewBindings.findChildViewById(rootView, id);
      if (sockSixEightLbs == null) {
        break missingId;
      }

      id = R.id.sock_sizes_layout;
      NotchConstraintLayout sockSizesLayout = ViewBindings.findChildViewById(rootView, id);
      if (sockSizesLayout == null) {
        break missingId;
      }

      id = R.id.sock_use_detail;
      TextView sockUseDetail = ViewBindings.findChildViewById(rootView, id);
      if (sockUseDetail == null) {
        break missingId;
      }

      id = R.id.sock_use_title;
      TextView sockUseTitle = ViewBindings.findChildViewById(rootView, id);
      if (sockUseTitle == null) {
        break missingId;
      }

      id = R.id.sock_use_warning;
      TextView sockUseWarning = ViewBindings.findChildViewById(rootView, id);
      if (sockUseWarning == null) {
        break missingId;
      }

      // The container and its image use separate ids, sock_version_1_version_2 and
      // sock_version_1_version_2_img, and both must exist for bind to succeed.
      id = R.id.sock_version_1_version_2;
      NotchConstraintLayout sockVersion1Version2 = ViewBindings.findChildViewById(rootView, id);
      if (sockVersion1Version2 == null) {
        break missingId;
      }

      id = R.id.sock_version_1_version_2_img;
      AppCompatImageView sockVersion1Version2Img = ViewBindings.findChildViewById(rootView, id);
      if (sockVersion1Version2Img == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.version_1_sock;
      TextView version1Sock = ViewBindings.findChildViewById(rootView, id);
      if (version1Sock == null) {
        break missingId;
      }

      id = R.id.version_2_sock;
      TextView version2Sock = ViewBindings.findChildViewById(rootView, id);
      if (version2Sock == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all 36 lookups, and binding_nextBar is
      // passed in place of the raw nextBar view.
      return new SockSafetyInfoBinding((RelativeLayout) rootView, agreeToWarning, agreed, closeToed,
          guidelinesLayout, navigationBar, binding_nextBar, noSwingImage, openToed, pageTitle,
          safetyInformationTitle, smartSockImage, smartSockLarge, smartSockMedium, smartSockSizeOne,
          smartSockSizeThree, smartSockSizeTwo, smartSockSmall, sockCorrectSummary, sockCorrectTitle,
          sockEightFifteenLbs, sockFifteenTwentyfiveLbs, sockFitDetail, sockFitTitle,
          sockHygieneDetail, sockHygieneTitle, sockSafteyScrollView, sockSixEightLbs,
          sockSizesLayout, sockUseDetail, sockUseTitle, sockUseWarning, sockVersion1Version2,
          sockVersion1Version2Img, upNavigation, version1Sock, version2Sock);
    }
    // For example, if pageTitle is absent, the eight lookups before it succeeded and id is
    // R.id.pageTitle. getResourceName then turns it into the package:type/entry resource name used
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

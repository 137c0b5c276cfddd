/*
 * Gives final, typed references to 47 child views found by resource ID under one root view, plus
 * the root itself. The only factory is bind, which looks the children up one by one in
 * alphabetical order of field name. It stops at the first view that is missing and throws, naming
 * that view's resource ID. Otherwise it passes every view positionally to the private constructor,
 * whose parameters follow the same order. Callers must inflate the layout themselves and pass its
 * root to bind.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class SockFitBinding implements ViewBinding {
  /**
   * Unlike the public fields below, the root is private and reached through getRoot, which returns
   * it already typed as NotchConstraintLayout.
   */
  @NonNull
  private final NotchConstraintLayout rootLayout;

  /**
   * Each public field is final and assigned only in the constructor, so a binding's references
   * never change; binding a different root view needs a new bind call and a new object.
   */
  @NonNull
  public final ImageButton backNavigation;

  @NonNull
  public final View checkSockFitDivider;

  @NonNull
  public final TextView checkSockFitTitle;

  @NonNull
  public final TextView checkSockSummary;

  @NonNull
  public final TextView checkSockSummary2;

  @NonNull
  public final View chooseWhichFootDivider;

  @NonNull
  public final TextView chooseWhichFootSummary;

  @NonNull
  public final TextView chooseWhichFootTitle;

  @NonNull
  public final AppCompatImageView colorFootTooTight;

  @NonNull
  public final TextView colorTooTightText;

  @NonNull
  public final FrameLayout fullScreenMode;

  @NonNull
  public final AppCompatImageView leftFoot;

  @NonNull
  public final AppCompatImageView leftFootStrap;

  @NonNull
  public final TextView leftFootSummary;

  @NonNull
  public final AppCompatImageView leftFootTooSmall;

  @NonNull
  public final LinearLayout linksContainer;

  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final View oneLastThingDivider;

  @NonNull
  public final TextView oneLastThingSummary;

  @NonNull
  public final TextView oneLastThingTitle;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final AppCompatImageView positionSockBig;

  @NonNull
  public final View positionTheSockDivider;

  @NonNull
  public final TextView positionTheSockSummary;

  @NonNull
  public final TextView positionTheSockSummary2;

  @NonNull
  public final TextView positionTheSockTitle;

  @NonNull
  public final AppCompatImageView rightFoot;

  @NonNull
  public final AppCompatImageView rightFootStrap;

  @NonNull
  public final TextView rightFootSummary;

  @NonNull
  public final AppCompatImageView rightFootTooBig;

  @NonNull
  public final TextView selectSizeSummary;

  @NonNull
  public final TextView selectSizeTitle;

  @NonNull
  public final AppCompatImageView smartSockLarge;

  @NonNull
  public final AppCompatImageView smartSockMedium;

  /**
   * The fields from smartSockLarge through sockSixEightLbs come from snake_case IDs such as
   * R.id.smart_sock_size_one, so the layout and any error message use the underscore form, not the
   * field name.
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
  public final TextView sockEightFifteenLbs;

  @NonNull
  public final TextView sockFifteenTwentyfiveLbs;

  @NonNull
  public final TextView sockSixEightLbs;

  @NonNull
  public final WebView sockSizeVideo;

  @NonNull
  public final NotchConstraintLayout sockSizesLayout;

  @NonNull
  public final View sockSizingDivider;

  @NonNull
  public final TextView sockSizingTitle;

  @NonNull
  public final TextView sockTooBigText;

  @NonNull
  public final TextView sockTooSmallText;

  /**
   * All three lists use the same alphabetical field order, and that order is the only thing that
   * pairs each argument with its field: the parameters, the assignments below and the new call at
   * the end of bind.
   */
  private SockFitBinding(@NonNull NotchConstraintLayout rootLayout,
      @NonNull ImageButton backNavigation, @NonNull View checkSockFitDivider,
      @NonNull TextView checkSockFitTitle, @NonNull TextView checkSockSummary,
      @NonNull TextView checkSockSummary2, @NonNull View chooseWhichFootDivider,
      @NonNull TextView chooseWhichFootSummary, @NonNull TextView chooseWhichFootTitle,
      @NonNull AppCompatImageView colorFootTooTight, @NonNull TextView colorTooTightText,
      @NonNull FrameLayout fullScreenMode, @NonNull AppCompatImageView leftFoot,
      @NonNull AppCompatImageView leftFootStrap, @NonNull TextView leftFootSummary,
      @NonNull AppCompatImageView leftFootTooSmall, @NonNull LinearLayout linksContainer,
      @NonNull NotchFrameLayout navigationBar, @NonNull View oneLastThingDivider,
      @NonNull TextView oneLastThingSummary, @NonNull TextView oneLastThingTitle,
      @NonNull TextView pageTitle, @NonNull AppCompatImageView positionSockBig,
      @NonNull View positionTheSockDivider, @NonNull TextView positionTheSockSummary,
      @NonNull TextView positionTheSockSummary2, @NonNull TextView positionTheSockTitle,
      @NonNull AppCompatImageView rightFoot, @NonNull AppCompatImageView rightFootStrap,
      @NonNull TextView rightFootSummary, @NonNull AppCompatImageView rightFootTooBig,
      @NonNull TextView selectSizeSummary, @NonNull TextView selectSizeTitle,
      @NonNull AppCompatImageView smartSockLarge, @NonNull AppCompatImageView smartSockMedium,
      @NonNull TextView smartSockSizeOne, @NonNull TextView smartSockSizeThree,
      @NonNull TextView smartSockSizeTwo, @NonNull AppCompatImageView smartSockSmall,
      @NonNull TextView sockEightFifteenLbs, @NonNull TextView sockFifteenTwentyfiveLbs,
      @NonNull TextView sockSixEightLbs, @NonNull WebView sockSizeVideo,
      @NonNull NotchConstraintLayout sockSizesLayout, @NonNull View sockSizingDivider,
      @NonNull TextView sockSizingTitle, @NonNull TextView sockTooBigText,
      @NonNull TextView sockTooSmallText) {
    // No checks are made here; non-null values come from bind's lookups, which run before this
    // constructor can be reached.
    this.rootLayout = rootLayout;
    this.backNavigation = backNavigation;
    this.checkSockFitDivider = checkSockFitDivider;
    this.checkSockFitTitle = checkSockFitTitle;
    this.checkSockSummary = checkSockSummary;
    this.checkSockSummary2 = checkSockSummary2;
    this.chooseWhichFootDivider = chooseWhichFootDivider;
    this.chooseWhichFootSummary = chooseWhichFootSummary;
    this.chooseWhichFootTitle = chooseWhichFootTitle;
    this.colorFootTooTight = colorFootTooTight;
    this.colorTooTightText = colorTooTightText;
    this.fullScreenMode = fullScreenMode;
    this.leftFoot = leftFoot;
    this.leftFootStrap = leftFootStrap;
    this.leftFootSummary = leftFootSummary;
    this.leftFootTooSmall = leftFootTooSmall;
    this.linksContainer = linksContainer;
    this.navigationBar = navigationBar;
    this.oneLastThingDivider = oneLastThingDivider;
    this.oneLastThingSummary = oneLastThingSummary;
    this.oneLastThingTitle = oneLastThingTitle;
    this.pageTitle = pageTitle;
    this.positionSockBig = positionSockBig;
    this.positionTheSockDivider = positionTheSockDivider;
    this.positionTheSockSummary = positionTheSockSummary;
    this.positionTheSockSummary2 = positionTheSockSummary2;
    this.positionTheSockTitle = positionTheSockTitle;
    this.rightFoot = rightFoot;
    this.rightFootStrap = rightFootStrap;
    this.rightFootSummary = rightFootSummary;
    this.rightFootTooBig = rightFootTooBig;
    this.selectSizeSummary = selectSizeSummary;
    this.selectSizeTitle = selectSizeTitle;
    this.smartSockLarge = smartSockLarge;
    this.smartSockMedium = smartSockMedium;
    this.smartSockSizeOne = smartSockSizeOne;
    this.smartSockSizeThree = smartSockSizeThree;
    this.smartSockSizeTwo = smartSockSizeTwo;
    this.smartSockSmall = smartSockSmall;
    this.sockEightFifteenLbs = sockEightFifteenLbs;
    this.sockFifteenTwentyfiveLbs = sockFifteenTwentyfiveLbs;
    this.sockSixEightLbs = sockSixEightLbs;
    this.sockSizeVideo = sockSizeVideo;
    this.sockSizesLayout = sockSizesLayout;
    this.sockSizingDivider = sockSizingDivider;
    this.sockSizingTitle = sockSizingTitle;
    this.sockTooBigText = sockTooBigText;
    this.sockTooSmallText = sockTooSmallText;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * There is no inflate in this class, so rootView must already be the inflated layout root, and
   * it must be a NotchConstraintLayout to pass the cast before the constructor call.
   */
  @NonNull
  public static SockFitBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Control leaves this labeled block either through the return at its end or through a break;
    // the code after the block runs only on a break, so reaching it means a lookup returned null.
    missingId: {
      id = R.id.backNavigation;
      // findChildViewById is generic and its result is cast to the declared type when assigned, so
      // a view of another class under this ID fails with ClassCastException instead of the
      // NullPointerException at the end.
      ImageButton backNavigation = ViewBindings.findChildViewById(rootView, id);
      if (backNavigation == null) {
        break missingId;
      }

      id = R.id.checkSockFitDivider;
      // Declared only as View, so a view of any class under this ID is accepted; the typed lookups
      // such as checkSockFitTitle are the ones that can fail on class.
      View checkSockFitDivider = ViewBindings.findChildViewById(rootView, id);
      if (checkSockFitDivider == null) {
        break missingId;
      }

      id = R.id.checkSockFitTitle;
      TextView checkSockFitTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkSockFitTitle == null) {
        break missingId;
      }

      id = R.id.checkSockSummary;
      TextView checkSockSummary = ViewBindings.findChildViewById(rootView, id);
      if (checkSockSummary == null) {
        break missingId;
      }

      id = R.id.checkSockSummary2;
      TextView checkSockSummary2 = ViewBindings.findChildViewById(rootView, id);
      if (checkSockSummary2 == null) {
        break missingId;
      }

      id = R.id.chooseWhichFootDivider;
      View chooseWhichFootDivider = ViewBindings.findChildViewById(rootView, id);
      if (chooseWhichFootDivider == null) {
        break missingId;
      }

      id = R.id.chooseWhichFootSummary;
      TextView chooseWhichFootSummary = ViewBindings.findChildViewById(rootView, id);
      if (chooseWhichFootSummary == null) {
        break missingId;
      }

      id = R.id.chooseWhichFootTitle;
      TextView chooseWhichFootTitle = ViewBindings.findChildViewById(rootView, id);
      if (chooseWhichFootTitle == null) {
        break missingId;
      }

      id = R.id.colorFootTooTight;
      AppCompatImageView colorFootTooTight = ViewBindings.findChildViewById(rootView, id);
      if (colorFootTooTight == null) {
        break missingId;
      }

      id = R.id.colorTooTightText;
      TextView colorTooTightText = ViewBindings.findChildViewById(rootView, id);
      if (colorTooTightText == null) {
        break missingId;
      }

      id = R.id.fullScreenMode;
      // Any FrameLayout or subclass under this ID is accepted; a different ViewGroup class under
      // the same ID fails the cast at this assignment.
      FrameLayout fullScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenMode == null) {
        break missingId;
      }

      id = R.id.leftFoot;
      AppCompatImageView leftFoot = ViewBindings.findChildViewById(rootView, id);
      if (leftFoot == null) {
        break missingId;
      }

      id = R.id.leftFootStrap;
      AppCompatImageView leftFootStrap = ViewBindings.findChildViewById(rootView, id);
      if (leftFootStrap == null) {
        break missingId;
      }

      id = R.id.leftFootSummary;
      TextView leftFootSummary = ViewBindings.findChildViewById(rootView, id);
      if (leftFootSummary == null) {
        break missingId;
      }

      id = R.id.leftFootTooSmall;
      AppCompatImageView leftFootTooSmall = ViewBindings.findChildViewById(rootView, id);
      if (leftFootTooSmall == null) {
        break missingId;
      }

      id = R.id.linksContainer;
      LinearLayout linksContainer = ViewBindings.findChildViewById(rootView, id);
      if (linksContainer == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      // Declared as NotchFrameLayout, unlike the root and sockSizesLayout, so the view under this
      // ID must be a NotchFrameLayout or a subclass of it.
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.oneLastThingDivider;
      View oneLastThingDivider = ViewBindings.findChildViewById(rootView, id);
      if (oneLastThingDivider == null) {
        break missingId;
      }

      id = R.id.oneLastThingSummary;
      TextView oneLastThingSummary = ViewBindings.findChildViewById(rootView, id);
      if (oneLastThingSummary == null) {
        break missingId;
      }

      id = R.id.oneLastThingTitle;
      TextView oneLastThingTitle = ViewBindings.findChildViewById(rootView, id);
      if (oneLastThingTitle == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.positionSockBig;
      AppCompatImageView positionSockBig = ViewBindings.findChildViewById(rootView, id);
      if (positionSockBig == null) {
        break missingId;
      }

      id = R.id.positionTheSockDivider;
      View positionTheSockDivider = ViewBindings.findChildViewById(rootView, id);
      if (positionTheSockDivider == null) {
        break missingId;
      }

      id = R.id.positionTheSockSummary;
      TextView positionTheSockSummary = ViewBindings.findChildViewById(rootView, id);
      if (positionTheSockSummary == null) {
        break missingId;
      }

      id = R.id.positionTheSockSummary2;
      TextView positionTheSockSummary2 = ViewBindings.findChildViewById(rootView, id);
      if (positionTheSockSummary2 == null) {
        break missingId;
      }

      id = R.id.positionTheSockTitle;
      TextView positionTheSockTitle = ViewBindings.findChildViewById(rootView, id);
      if (positionTheSockTitle == null) {
        break missingId;
      }

      id = R.id.rightFoot;
      AppCompatImageView rightFoot = ViewBindings.findChildViewById(rootView, id);
      if (rightFoot == null) {
        break missingId;
      }

      id = R.id.rightFootStrap;
      AppCompatImageView rightFootStrap = ViewBindings.findChildViewById(rootView, id);
      if (rightFootStrap == null) {
        break missingId;
      }

      id = R.id.rightFootSummary;
      TextView rightFootSummary = ViewBindings.findChildViewById(rootView, id);
      if (rightFootSummary == null) {
        break missingId;
      }

      id = R.id.rightFootTooBig;
      AppCompatImageView rightFootTooBig = ViewBindings.findChildViewById(rootView, id);
      if (rightFootTooBig == null) {
        break missingId;
      }

      id = R.id.selectSizeSummary;
      TextView selectSizeSummary = ViewBindings.findChildViewById(rootView, id);
      if (selectSizeSummary == null) {
        break missingId;
      }

      id = R.id.selectSizeTitle;
      TextView selectSizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectSizeTitle == null) {
        break missingId;
      }

      // If this view is absent, id is left as R.id.smart_sock_large and the message ends with
      // id/smart_sock_large, the underscore resource name rather than smartSockLarge.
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

      // Field names sort sockEightFifteenLbs, sockFifteenTwentyfiveLbs, sockSixEightLbs,
      // sockSizeVideo, so if both this view and sockSizeVideo are absent, only
      // sock_eight_fifteen_lbs is reported. The other is found only after this one is restored and
      // bind runs again.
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

      id = R.id.sock_six_eight_lbs;
      TextView sockSixEightLbs = ViewBindings.findChildViewById(rootView, id);
      if (sockSixEightLbs == null) {
        break missingId;
      }

      id = R.id.sockSizeVideo;
      WebView sockSizeVideo = ViewBindings.findChildViewById(rootView, id);
      if (sockSizeVideo == null) {
        break missingId;
      }

      id = R.id.sockSizesLayout;
      // Same class as the root, but this one comes from an ID lookup among rootView's children,
      // while the root itself comes from the cast before the constructor call.
      NotchConstraintLayout sockSizesLayout = ViewBindings.findChildViewById(rootView, id);
      if (sockSizesLayout == null) {
        break missingId;
      }

      id = R.id.sockSizingDivider;
      View sockSizingDivider = ViewBindings.findChildViewById(rootView, id);
      if (sockSizingDivider == null) {
        break missingId;
      }

      id = R.id.sockSizingTitle;
      TextView sockSizingTitle = ViewBindings.findChildViewById(rootView, id);
      if (sockSizingTitle == null) {
        break missingId;
      }

      id = R.id.sockTooBigText;
      TextView sockTooBigText = ViewBindings.findChildViewById(rootView, id);
      if (sockTooBigText == null) {
        break missingId;
      }

      id = R.id.sockTooSmallText;
      // This is the last lookup; only when all 47 have returned non-null does control reach the
      // constructor call below.
      TextView sockTooSmallText = ViewBindings.findChildViewById(rootView, id);
      if (sockTooSmallText == null) {
        break missingId;
      }

      // Arguments are matched by position alone. Swapping two of the same type, such as
      // checkSockSummary and checkSockSummary2 or positionTheSockSummary and
      // positionTheSockSummary2, would compile and silently cross those fields.
      return new SockFitBinding((NotchConstraintLayout) rootView, backNavigation,
          checkSockFitDivider, checkSockFitTitle, checkSockSummary, checkSockSummary2,
          chooseWhichFootDivider, chooseWhichFootSummary, chooseWhichFootTitle, colorFootTooTight,
          colorTooTightText, fullScreenMode, leftFoot, leftFootStrap, leftFootSummary,
          leftFootTooSmall, linksContainer, navigationBar, oneLastThingDivider,
          oneLastThingSummary, oneLastThingTitle, pageTitle, positionSockBig,
          positionTheSockDivider, positionTheSockSummary, positionTheSockSummary2,
          positionTheSockTitle, rightFoot, rightFootStrap, rightFootSummary, rightFootTooBig,
          selectSizeSummary, selectSizeTitle, smartSockLarge, smartSockMedium, smartSockSizeOne,
          smartSockSizeThree, smartSockSizeTwo, smartSockSmall, sockEightFifteenLbs,
          sockFifteenTwentyfiveLbs, sockSixEightLbs, sockSizeVideo, sockSizesLayout,
          sockSizingDivider, sockSizingTitle, sockTooBigText, sockTooSmallText);
    }
    // id still holds the ID of the lookup that failed, so getResourceName gives that view's full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind fails instead of returning null or a partly filled binding, so any binding a caller
    // receives has all 47 views set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

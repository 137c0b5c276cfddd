/*
 * Binds the sock placement education screen. bind takes a root the caller has already inflated,
 * since no inflate method is offered here, and finds each required child by ID in a fixed order.
 * It hands the children to the private constructor, which stores each one in a public final field.
 * The included next bar is found as a plain view and wrapped in its own NextBarBinding, so callers
 * reach it through that nested holder. A missing child stops the search and raises an exception
 * naming that ID, and getRoot exposes the root as a RelativeLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Holder for one inflated placement screen. Every field is final and set once by the constructor.
 * Every view field is non-null, because bind throws before constructing if any lookup fails.
 */
@SuppressWarnings("all")
public final class SockV3EducationPlacementBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout, and returned by getRoot. bind casts the incoming
   * root to this type, so the layout's top-level element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Container of the size-choice area. The left and right columns and the vertical divider are
   * separate children, each looked up and required on its own, so removing one from the layout
   * breaks bind even if this container remains.
   */
  @NonNull
  public final LinearLayout chooseSizeGridLayout;

  @NonNull
  public final LinearLayout chooseSizeGridLeft;

  @NonNull
  public final LinearLayout chooseSizeGridRight;

  @NonNull
  public final View chooseSizeGridVerticalDivider;

  /**
   * The five end-section views are typed only as View, so any widget class may carry these IDs
   * without a cast failure in bind. Each of the five is still required.
   */
  @NonNull
  public final View endSection1;

  @NonNull
  public final View endSection2;

  @NonNull
  public final View endSection3;

  @NonNull
  public final View endSection4;

  @NonNull
  public final View endSection5;

  /**
   * Bound to the IDs horizontalDivider_left and horizontalDivider_right, which mix camel and snake
   * case. Renaming either ID in the layout needs the matching change in bind.
   */
  @NonNull
  public final View horizontalDividerLeft;

  @NonNull
  public final View horizontalDividerRight;

  /**
   * Typed AppCompatImageView. bind assigns the generic lookup result to this type, so a layout
   * element of an unrelated view class under this ID fails with a ClassCastException instead of
   * the missing-view message.
   */
  @NonNull
  public final AppCompatImageView icSockPlacementCheckBase;

  @NonNull
  public final AppCompatImageView icSockPlacementInsertSensor;

  /**
   * Typed as the app's NotchLinearLayout. The navigation bar element must be that class or a
   * subclass for the typed assignment in bind to succeed.
   */
  @NonNull
  public final NotchLinearLayout navigationBar;

  /**
   * Holds the nested binding rather than the included view itself. Its root is the view bind found
   * under the nextBar ID, and the included bar's contents are reached through this object.
   */
  @NonNull
  public final NextBarBinding nextBar;

  @NonNull
  public final ImageView pageHeaderGradient;

  @NonNull
  public final AppCompatImageView pageHeaderImage;

  /**
   * pageMarker is a ConstraintLayout and pageMarkerText a TextView, each looked up by its own ID.
   * Whether the text view sits inside the marker is not checked here.
   */
  @NonNull
  public final ConstraintLayout pageMarker;

  @NonNull
  public final TextView pageMarkerText;

  /**
   * pageTitle and pageTitleAlt come from two distinct IDs, pageTitle and page_title, and the Alt
   * suffix keeps the field names apart. Swapping the two lookups in bind would silently bind each
   * field to the other text view.
   */
  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView pageTitleAlt;

  @NonNull
  public final TextView skipV3EducationPage;

  @NonNull
  public final AppCompatImageView sockV3Education1AlignToNotch;

  @NonNull
  public final AppCompatImageView sockV3Education2ToeStrap;

  @NonNull
  public final AppCompatImageView sockV3Education3AnkleStrap;

  /**
   * The avoid-mistakes heading, list and message are three separate TextViews, each with its own
   * required ID.
   */
  @NonNull
  public final TextView sockV3EducationAvoidMistakes;

  @NonNull
  public final TextView sockV3EducationAvoidMistakesList;

  @NonNull
  public final TextView sockV3EducationAvoidMistakesMessage;

  @NonNull
  public final TextView sockV3EducationCheckBase;

  @NonNull
  public final TextView sockV3EducationCheckBaseMessage;

  @NonNull
  public final TextView sockV3EducationChooseSize;

  @NonNull
  public final TextView sockV3EducationChooseSizeMessage;

  @NonNull
  public final TextView sockV3EducationChooseSwitchLeftRight;

  @NonNull
  public final TextView sockV3EducationInsertSensor;

  @NonNull
  public final TextView sockV3EducationInsertSensorMessage;

  /**
   * The scrolling container is itself one of the required children. It is found under the
   * camel-case ID sockV3EducationPlacementScrollView, while most text IDs use snake case.
   */
  @NonNull
  public final ScrollView sockV3EducationPlacementScrollView;

  @NonNull
  public final TextView sockV3EducationPositionPlaceNotch;

  @NonNull
  public final TextView sockV3EducationPositionSock;

  @NonNull
  public final TextView sockV3EducationPositionSockSecureVelcro;

  @NonNull
  public final TextView sockV3EducationPositionSockWrapStrap;

  @NonNull
  public final AppCompatImageView sockV3EducationSearchingGreen;

  @NonNull
  public final TextView sockV3EducationSize3SoldSeparately;

  @NonNull
  public final TextView sockV3EducationTakeSockOffBase;

  @NonNull
  public final TextView sockV3EducationTakeSockOffBaseMessage;

  /**
   * Last child that bind looks up. Because lookups stop at the first gap, it is checked only after
   * all earlier IDs were found.
   */
  @NonNull
  public final ImageButton upNavigation;

  /**
   * Private, so that only bind can build an instance, which ensures every argument was found. The
   * parameter order must match the argument list in bind's return statement: many neighbouring
   * parameters share a type, so a swap would compile without error.
   */
  private SockV3EducationPlacementBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout chooseSizeGridLayout, @NonNull LinearLayout chooseSizeGridLeft,
      @NonNull LinearLayout chooseSizeGridRight, @NonNull View chooseSizeGridVerticalDivider,
      @NonNull View endSection1, @NonNull View endSection2, @NonNull View endSection3,
      @NonNull View endSection4, @NonNull View endSection5, @NonNull View horizontalDividerLeft,
      @NonNull View horizontalDividerRight, @NonNull AppCompatImageView icSockPlacementCheckBase,
      @NonNull AppCompatImageView icSockPlacementInsertSensor,
      @NonNull NotchLinearLayout navigationBar, @NonNull NextBarBinding nextBar,
      @NonNull ImageView pageHeaderGradient, @NonNull AppCompatImageView pageHeaderImage,
      @NonNull ConstraintLayout pageMarker, @NonNull TextView pageMarkerText,
      @NonNull TextView pageTitle, @NonNull TextView pageTitleAlt,
      @NonNull TextView skipV3EducationPage,
      @NonNull AppCompatImageView sockV3Education1AlignToNotch,
      @NonNull AppCompatImageView sockV3Education2ToeStrap,
      @NonNull AppCompatImageView sockV3Education3AnkleStrap,
      @NonNull TextView sockV3EducationAvoidMistakes,
      @NonNull TextView sockV3EducationAvoidMistakesList,
      @NonNull TextView sockV3EducationAvoidMistakesMessage,
      @NonNull TextView sockV3EducationCheckBase,
      @NonNull TextView sockV3EducationCheckBaseMessage,
      @NonNull TextView sockV3EducationChooseSize,
      @NonNull TextView sockV3EducationChooseSizeMessage,
      @NonNull TextView sockV3EducationChooseSwitchLeftRight,
      @NonNull TextView sockV3EducationInsertSensor,
      @NonNull TextView sockV3EducationInsertSensorMessage,
      @NonNull ScrollView sockV3EducationPlacementScrollView,
      @NonNull TextView sockV3EducationPositionPlaceNotch,
      @NonNull TextView sockV3EducationPositionSock,
      @NonNull TextView sockV3EducationPositionSockSecureVelcro,
      @NonNull TextView sockV3EducationPositionSockWrapStrap,
      @NonNull AppCompatImageView sockV3EducationSearchingGreen,
      @NonNull TextView sockV3EducationSize3SoldSeparately,
      @NonNull TextView sockV3EducationTakeSockOffBase,
      @NonNull TextView sockV3EducationTakeSockOffBaseMessage, @NonNull ImageButton upNavigation) {
    // Plain field copies with no checking. This relies on bind having already rejected any missing
    // view.
    this.rootView = rootView;
    this.chooseSizeGridLayout = chooseSizeGridLayout;
    this.chooseSizeGridLeft = chooseSizeGridLeft;
    this.chooseSizeGridRight = chooseSizeGridRight;
    this.chooseSizeGridVerticalDivider = chooseSizeGridVerticalDivider;
    this.endSection1 = endSection1;
    this.endSection2 = endSection2;
    this.endSection3 = endSection3;
    this.endSection4 = endSection4;
    this.endSection5 = endSection5;
    this.horizontalDividerLeft = horizontalDividerLeft;
    this.horizontalDividerRight = horizontalDividerRight;
    this.icSockPlacementCheckBase = icSockPlacementCheckBase;
    this.icSockPlacementInsertSensor = icSockPlacementInsertSensor;
    this.navigationBar = navigationBar;
    this.nextBar = nextBar;
    this.pageHeaderGradient = pageHeaderGradient;
    this.pageHeaderImage = pageHeaderImage;
    this.pageMarker = pageMarker;
    this.pageMarkerText = pageMarkerText;
    this.pageTitle = pageTitle;
    this.pageTitleAlt = pageTitleAlt;
    this.skipV3EducationPage = skipV3EducationPage;
    this.sockV3Education1AlignToNotch = sockV3Education1AlignToNotch;
    this.sockV3Education2ToeStrap = sockV3Education2ToeStrap;
    this.sockV3Education3AnkleStrap = sockV3Education3AnkleStrap;
    this.sockV3EducationAvoidMistakes = sockV3EducationAvoidMistakes;
    this.sockV3EducationAvoidMistakesList = sockV3EducationAvoidMistakesList;
    this.sockV3EducationAvoidMistakesMessage = sockV3EducationAvoidMistakesMessage;
    this.sockV3EducationCheckBase = sockV3EducationCheckBase;
    this.sockV3EducationCheckBaseMessage = sockV3EducationCheckBaseMessage;
    this.sockV3EducationChooseSize = sockV3EducationChooseSize;
    this.sockV3EducationChooseSizeMessage = sockV3EducationChooseSizeMessage;
    this.sockV3EducationChooseSwitchLeftRight = sockV3EducationChooseSwitchLeftRight;
    this.sockV3EducationInsertSensor = sockV3EducationInsertSensor;
    this.sockV3EducationInsertSensorMessage = sockV3EducationInsertSensorMessage;
    this.sockV3EducationPlacementScrollView = sockV3EducationPlacementScrollView;
    this.sockV3EducationPositionPlaceNotch = sockV3EducationPositionPlaceNotch;
    this.sockV3EducationPositionSock = sockV3EducationPositionSock;
    this.sockV3EducationPositionSockSecureVelcro = sockV3EducationPositionSockSecureVelcro;
    this.sockV3EducationPositionSockWrapStrap = sockV3EducationPositionSockWrapStrap;
    this.sockV3EducationSearchingGreen = sockV3EducationSearchingGreen;
    this.sockV3EducationSize3SoldSeparately = sockV3EducationSize3SoldSeparately;
    this.sockV3EducationTakeSockOffBase = sockV3EducationTakeSockOffBase;
    this.sockV3EducationTakeSockOffBaseMessage = sockV3EducationTakeSockOffBaseMessage;
    this.upNavigation = upNavigation;
  }

  /**
   * Returns the same root passed to bind, narrowed from the interface's View return type to
   * RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Searches below rootView for each required child by ID, in field order. It either returns a
   * fully populated binding or throws, and never returns null or a partly filled instance. Calling
   * it again on the same root builds a new holder over the same views.
   */
  @NonNull
  public static SockV3EducationPlacementBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its ID for the error message.
    int id;
    missingId: {
      // The order of these lookups decides which ID an error reports. For example, if both
      // end_section_3 and upNavigation are absent, id still holds end_section_3 when the block is
      // left, so the message names that one.
      id = R.id.choose_size_grid_layout;
      LinearLayout chooseSizeGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (chooseSizeGridLayout == null) {
        break missingId;
      }

      id = R.id.choose_size_grid_left;
      LinearLayout chooseSizeGridLeft = ViewBindings.findChildViewById(rootView, id);
      if (chooseSizeGridLeft == null) {
        break missingId;
      }

      id = R.id.choose_size_grid_right;
      LinearLayout chooseSizeGridRight = ViewBindings.findChildViewById(rootView, id);
      if (chooseSizeGridRight == null) {
        break missingId;
      }

      id = R.id.choose_size_grid_vertical_divider;
      View chooseSizeGridVerticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (chooseSizeGridVerticalDivider == null) {
        break missingId;
      }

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

      id = R.id.end_section_4;
      View endSection4 = ViewBindings.findChildViewById(rootView, id);
      if (endSection4 == null) {
        break missingId;
      }

      id = R.id.end_section_5;
      View endSection5 = ViewBindings.findChildViewById(rootView, id);
      if (endSection5 == null) {
        break missingId;
      }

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

      id = R.id.ic_sock_placement_check_base;
      AppCompatImageView icSockPlacementCheckBase = ViewBindings.findChildViewById(rootView, id);
      if (icSockPlacementCheckBase == null) {
        break missingId;
      }

      id = R.id.ic_sock_placement_insert_sensor;
      AppCompatImageView icSockPlacementInsertSensor = ViewBindings.findChildViewById(rootView, id);
      if (icSockPlacementInsertSensor == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchLinearLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextBar;
      // Looked up as a plain View because the next bar is an included layout. Only its root is
      // needed here, to pass on to the nested binding.
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // The nested binding is built right after the null check, before the remaining lookups run.
      // Any exception from NextBarBinding.bind propagates out of this bind unchanged. bind's own
      // missing-ID message covers only the nextBar root.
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

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // Both title IDs must be present. A layout carrying only one of them fails here or at the
      // previous lookup.
      id = R.id.page_title;
      TextView pageTitleAlt = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleAlt == null) {
        break missingId;
      }

      id = R.id.skipV3EducationPage;
      TextView skipV3EducationPage = ViewBindings.findChildViewById(rootView, id);
      if (skipV3EducationPage == null) {
        break missingId;
      }

      // Three images, numbered 1 to 3 in their IDs, are bound to separate fields. The digits are
      // part of the ID names and index nothing in this class.
      id = R.id.sock_v3_education_1_align_to_notch;
      AppCompatImageView sockV3Education1AlignToNotch = ViewBindings.findChildViewById(rootView, id);
      if (sockV3Education1AlignToNotch == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_2_toe_strap;
      AppCompatImageView sockV3Education2ToeStrap = ViewBindings.findChildViewById(rootView, id);
      if (sockV3Education2ToeStrap == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_3_ankle_strap;
      AppCompatImageView sockV3Education3AnkleStrap = ViewBindings.findChildViewById(rootView, id);
      if (sockV3Education3AnkleStrap == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_avoid_mistakes;
      TextView sockV3EducationAvoidMistakes = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationAvoidMistakes == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_avoid_mistakes_list;
      TextView sockV3EducationAvoidMistakesList = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationAvoidMistakesList == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_avoid_mistakes_message;
      TextView sockV3EducationAvoidMistakesMessage = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationAvoidMistakesMessage == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_check_base;
      TextView sockV3EducationCheckBase = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationCheckBase == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_check_base_message;
      TextView sockV3EducationCheckBaseMessage = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationCheckBaseMessage == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_choose_size;
      TextView sockV3EducationChooseSize = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationChooseSize == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_choose_size_message;
      TextView sockV3EducationChooseSizeMessage = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationChooseSizeMessage == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_choose_switch_left_right;
      TextView sockV3EducationChooseSwitchLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationChooseSwitchLeftRight == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_insert_sensor;
      TextView sockV3EducationInsertSensor = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationInsertSensor == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_insert_sensor_message;
      TextView sockV3EducationInsertSensorMessage = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationInsertSensorMessage == null) {
        break missingId;
      }

      id = R.id.sockV3EducationPlacementScrollView;
      ScrollView sockV3EducationPlacementScrollView = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationPlacementScrollView == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_position_place_notch;
      TextView sockV3EducationPositionPlaceNotch = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationPositionPlaceNotch == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_position_sock;
      TextView sockV3EducationPositionSock = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationPositionSock == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_position_sock_secure_velcro;
      TextView sockV3EducationPositionSockSecureVelcro = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationPositionSockSecureVelcro == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_position_sock_wrap_strap;
      TextView sockV3EducationPositionSockWrapStrap = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationPositionSockWrapStrap == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_searching_green;
      AppCompatImageView sockV3EducationSearchingGreen = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationSearchingGreen == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_size3_sold_separately;
      TextView sockV3EducationSize3SoldSeparately = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationSize3SoldSeparately == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_take_sock_off_base;
      TextView sockV3EducationTakeSockOffBase = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationTakeSockOffBase == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_take_sock_off_base_message;
      TextView sockV3EducationTakeSockOffBaseMessage = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationTakeSockOffBaseMessage == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The cast to RelativeLayout comes last, so a
      // root of another type with all children present fails with a ClassCastException rather than
      // the missing-view message.
      return new SockV3EducationPlacementBinding((RelativeLayout) rootView, chooseSizeGridLayout,
          chooseSizeGridLeft, chooseSizeGridRight, chooseSizeGridVerticalDivider, endSection1,
          endSection2, endSection3, endSection4, endSection5, horizontalDividerLeft,
          horizontalDividerRight, icSockPlacementCheckBase, icSockPlacementInsertSensor,
          navigationBar, binding_nextBar, pageHeaderGradient, pageHeaderImage, pageMarker,
          pageMarkerText, pageTitle, pageTitleAlt, skipV3EducationPage,
          sockV3Education1AlignToNotch, sockV3Education2ToeStrap, sockV3Education3AnkleStrap,
          sockV3EducationAvoidMistakes, sockV3EducationAvoidMistakesList,
          sockV3EducationAvoidMistakesMessage, sockV3EducationCheckBase,
          sockV3EducationCheckBaseMessage, sockV3EducationChooseSize,
          sockV3EducationChooseSizeMessage, sockV3EducationChooseSwitchLeftRight,
          sockV3EducationInsertSensor, sockV3EducationInsertSensorMessage,
          sockV3EducationPlacementScrollView, sockV3EducationPositionPlaceNotch,
          sockV3EducationPositionSock, sockV3EducationPositionSockSecureVelcro,
          sockV3EducationPositionSockWrapStrap, sockV3EducationSearchingGreen,
          sockV3EducationSize3SoldSeparately, sockV3EducationTakeSockOffBase,
          sockV3EducationTakeSockOffBaseMessage, upNavigation);
    }
    // getResourceName turns the numeric ID saved in id into its package:type/name form. The error
    // then names the missing view as it appears in the layout rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown rather than null being returned, so callers either get every view or
    // fail at the bind call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the manual Wi-Fi setup screen: title, up navigation button,
 * navigation bar, scroll container, message and step texts, the system settings link and the
 * continue row with its text and chevron. Only bind is offered, so the caller must already have
 * inflated the view tree, and the root passed in must be a NotchConstraintLayout. bind checks all
 * thirteen child views one after another and stores them in final fields through the private
 * constructor, so a binding never holds a null view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class ManualWifiSetupBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose return type is narrowed from View so callers get
   * the layout type without a cast.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final LinearLayout continueWifiSetup;

  @NonNull
  public final TextView gotoWifiSystemSettings;

  @NonNull
  public final LinearLayout gotoWifiSystemSettingsLayout;

  @NonNull
  public final NotchFrameLayout navigationBar;

  /**
   * The field name differs from the resource id it is bound from, nested_scroll_view_layout, so
   * searching the layout for the field name will not find it.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final AppCompatImageView nextChevronImage;

  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final TextView pageTitle;

  /**
   * This field and the three step fields below are bound from ids that carry an extra prefix,
   * sock_manual_wifi_message and the sock_manual_wifi_step ids, which the field names drop.
   */
  @NonNull
  public final TextView manualWifiMessage;

  @NonNull
  public final TextView manualWifiStep1;

  @NonNull
  public final TextView manualWifiStep2;

  @NonNull
  public final TextView manualWifiStep2Message;

  @NonNull
  public final ImageButton upNavigation;

  private ManualWifiSetupBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull LinearLayout continueWifiSetup, @NonNull TextView gotoWifiSystemSettings,
      @NonNull LinearLayout gotoWifiSystemSettingsLayout,
      @NonNull NotchFrameLayout navigationBar, @NonNull NestedScrollView nestedScrollView,
      @NonNull AppCompatImageView nextChevronImage, @NonNull TextView nextTextView,
      @NonNull TextView pageTitle, @NonNull TextView manualWifiMessage,
      @NonNull TextView manualWifiStep1, @NonNull TextView manualWifiStep2,
      @NonNull TextView manualWifiStep2Message, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.continueWifiSetup = continueWifiSetup;
    this.gotoWifiSystemSettings = gotoWifiSystemSettings;
    this.gotoWifiSystemSettingsLayout = gotoWifiSystemSettingsLayout;
    this.navigationBar = navigationBar;
    this.nestedScrollView = nestedScrollView;
    this.nextChevronImage = nextChevronImage;
    this.nextTextView = nextTextView;
    this.pageTitle = pageTitle;
    this.manualWifiMessage = manualWifiMessage;
    this.manualWifiStep1 = manualWifiStep1;
    this.manualWifiStep2 = manualWifiStep2;
    this.manualWifiStep2Message = manualWifiStep2Message;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualWifiSetupBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up; when a lookup returns null, the break leaves the
    // labeled block with id still naming that view, which the error message then reports.
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters and stop at the first missing
      // view, so if both continueWifiSetup and pageTitle were absent, only continueWifiSetup would
      // be reported.
      id = R.id.continueWifiSetup;
      LinearLayout continueWifiSetup = ViewBindings.findChildViewById(rootView, id);
      if (continueWifiSetup == null) {
        break missingId;
      }

      id = R.id.gotoWifiSystemSettings;
      TextView gotoWifiSystemSettings = ViewBindings.findChildViewById(rootView, id);
      if (gotoWifiSystemSettings == null) {
        break missingId;
      }

      id = R.id.gotoWifiSystemSettingsLayout;
      LinearLayout gotoWifiSystemSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (gotoWifiSystemSettingsLayout == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view_layout;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.nextChevronImage;
      AppCompatImageView nextChevronImage = ViewBindings.findChildViewById(rootView, id);
      if (nextChevronImage == null) {
        break missingId;
      }

      id = R.id.nextTextView;
      TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.sock_manual_wifi_message;
      TextView manualWifiMessage = ViewBindings.findChildViewById(rootView, id);
      if (manualWifiMessage == null) {
        break missingId;
      }

      id = R.id.sock_manual_wifi_step_1;
      TextView manualWifiStep1 = ViewBindings.findChildViewById(rootView, id);
      if (manualWifiStep1 == null) {
        break missingId;
      }

      id = R.id.sock_manual_wifi_step_2;
      TextView manualWifiStep2 = ViewBindings.findChildViewById(rootView, id);
      if (manualWifiStep2 == null) {
        break missingId;
      }

      id = R.id.sock_manual_wifi_step_2_message;
      TextView manualWifiStep2Message = ViewBindings.findChildViewById(rootView, id);
      if (manualWifiStep2Message == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the caller's root is not a NotchConstraintLayout.
      return new ManualWifiSetupBinding((NotchConstraintLayout) rootView, continueWifiSetup,
          gotoWifiSystemSettings, gotoWifiSystemSettingsLayout, navigationBar, nestedScrollView,
          nextChevronImage, nextTextView, pageTitle, manualWifiMessage, manualWifiStep1,
          manualWifiStep2, manualWifiStep2Message, upNavigation);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the exception
    // names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

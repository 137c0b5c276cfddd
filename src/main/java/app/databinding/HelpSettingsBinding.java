/*
 * Binds an already inflated layout tree to typed final fields, so callers reach each child view
 * without repeated lookups. The static bind method is the only way to get an instance. It looks up
 * each required child by resource ID under the given root, in a fixed order. It then either passes
 * every found view to the private constructor or throws at the first one it cannot find. A
 * returned binding therefore has every field set, and the fields keep pointing at the same views
 * for its whole life. No inflate method is declared here, so a caller must inflate the layout
 * itself and hand its root to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

/**
 * Implements ViewBinding so that generic code can reach the top view through getRoot without
 * knowing this class's other fields.
 */
public final class HelpSettingsBinding implements ViewBinding {
  /**
   * Holds the exact view passed to bind and returns it from getRoot. It is typed RelativeLayout
   * because bind casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountOwletProductGuidesHeader;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final ImageButton backNavigation;

  @NonNull
  public final TextView chatWithCustomerService;

  @NonNull
  public final TextView customerServiceHeader;

  @NonNull
  public final LinearLayout prileNixLayout;

  @NonNull
  public final TextView loggingHeader;

  /**
   * Typed as the project's NotchConstraintLayout. The view found under this ID must be of that
   * class, or the assignment in bind fails with a ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final NotchConstraintLayout loggingLayout;

  @NonNull
  public final LinearLayout medicalDeviceInfoLayout;

  @NonNull
  public final TextView medicalDeviceText;

  /**
   * Held as a plain View, so a view of any class under this ID satisfies the lookup. Only members
   * common to all views are reachable without a cast.
   */
  @NonNull
  public final View medicalDividerView;

  @NonNull
  public final TextView medicalLabel;

  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final LinearLayout owletCam2Layout;

  @NonNull
  public final TextView owletCam2Text;

  @NonNull
  public final LinearLayout owletCamLayout;

  @NonNull
  public final TextView owletCamText;

  @NonNull
  public final LinearLayout owletSockV2Layout;

  @NonNull
  public final TextView owletSockV2Text;

  @NonNull
  public final LinearLayout owletSockV3Layout;

  @NonNull
  public final TextView owletSockV3Text;

  @NonNull
  public final TextView pageTitle;

  /**
   * Looked up in bind through an ID constant taken from another library's R class rather than the
   * app's own. The layout must declare the view under that same ID for the lookup to succeed.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView sockSdkVersion;

  @NonNull
  public final TextView tapToDisableLogging;

  @NonNull
  public final TextView tapToSendLog;

  @NonNull
  public final TextView termsAndConditions;

  @NonNull
  public final LinearLayout termsAndConditionsLayout;

  @NonNull
  public final LinearLayout troubleshootingLayout;

  @NonNull
  public final TextView troubleshootingText;

  @NonNull
  public final RelativeLayout viewContainer;

  @NonNull
  public final LinearLayout visitHelpCenterLayout;

  /**
   * Private, so that instances only come from bind, which has already checked every argument for
   * null. The arguments follow the field order and are stored as given, with no copying or further
   * checks.
   */
  private HelpSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accountOwletProductGuidesHeader, @NonNull TextView appVersion,
      @NonNull ImageButton backNavigation, @NonNull TextView chatWithCustomerService,
      @NonNull TextView customerServiceHeader, @NonNull LinearLayout prileNixLayout,
      @NonNull TextView loggingHeader, @NonNull NotchConstraintLayout loggingLayout,
      @NonNull LinearLayout medicalDeviceInfoLayout, @NonNull TextView medicalDeviceText,
      @NonNull View medicalDividerView, @NonNull TextView medicalLabel,
      @NonNull NotchFrameLayout navigationBar, @NonNull LinearLayout owletCam2Layout,
      @NonNull TextView owletCam2Text, @NonNull LinearLayout owletCamLayout,
      @NonNull TextView owletCamText, @NonNull LinearLayout owletSockV2Layout,
      @NonNull TextView owletSockV2Text, @NonNull LinearLayout owletSockV3Layout,
      @NonNull TextView owletSockV3Text, @NonNull TextView pageTitle,
      @NonNull ScrollView scrollView, @NonNull TextView sockSdkVersion,
      @NonNull TextView tapToDisableLogging, @NonNull TextView tapToSendLog,
      @NonNull TextView termsAndConditions, @NonNull LinearLayout termsAndConditionsLayout,
      @NonNull LinearLayout troubleshootingLayout, @NonNull TextView troubleshootingText,
      @NonNull RelativeLayout viewContainer, @NonNull LinearLayout visitHelpCenterLayout) {
    this.rootView = rootView;
    this.accountOwletProductGuidesHeader = accountOwletProductGuidesHeader;
    this.appVersion = appVersion;
    this.backNavigation = backNavigation;
    this.chatWithCustomerService = chatWithCustomerService;
    this.customerServiceHeader = customerServiceHeader;
    this.prileNixLayout = prileNixLayout;
    this.loggingHeader = loggingHeader;
    this.loggingLayout = loggingLayout;
    this.medicalDeviceInfoLayout = medicalDeviceInfoLayout;
    this.medicalDeviceText = medicalDeviceText;
    this.medicalDividerView = medicalDividerView;
    this.medicalLabel = medicalLabel;
    this.navigationBar = navigationBar;
    this.owletCam2Layout = owletCam2Layout;
    this.owletCam2Text = owletCam2Text;
    this.owletCamLayout = owletCamLayout;
    this.owletCamText = owletCamText;
    this.owletSockV2Layout = owletSockV2Layout;
    this.owletSockV2Text = owletSockV2Text;
    this.owletSockV3Layout = owletSockV3Layout;
    this.owletSockV3Text = owletSockV3Text;
    this.pageTitle = pageTitle;
    this.scrollView = scrollView;
    this.sockSdkVersion = sockSdkVersion;
    this.tapToDisableLogging = tapToDisableLogging;
    this.tapToSendLog = tapToSendLog;
    this.termsAndConditions = termsAndConditions;
    this.termsAndConditionsLayout = termsAndConditionsLayout;
    this.troubleshootingLayout = troubleshootingLayout;
    this.troubleshootingText = troubleshootingText;
    this.viewContainer = viewContainer;
    this.visitHelpCenterLayout = visitHelpCenterLayout;
  }

  /**
   * Returns the same view that was handed to bind. The caller attaches or sets this view as
   * content; the child fields all live beneath it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves every required child in declaration order. The labeled block lets any failed lookup
   * jump past the constructor call straight to the error path, with id still holding the ID that
   * failed. For example, if the view for appVersion is absent, the block is left right after that
   * lookup with id equal to R.id.appVersion, and the thrown message names that resource. Views
   * found before the failure are simply discarded.
   */
  @NonNull
  public static HelpSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last assigned value survives a break and can
    // be reported by the error path below.
    int id;
    // Each lookup below assigns id before searching, so whichever check breaks out leaves id
    // naming its own view. Reordering an assignment after its search would report the wrong ID.
    missingId: {
      id = R.id.accountOwletProductGuidesHeader;
      TextView accountOwletProductGuidesHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountOwletProductGuidesHeader == null) {
        break missingId;
      }

      id = R.id.appVersion;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.backNavigation;
      ImageButton backNavigation = ViewBindings.findChildViewById(rootView, id);
      if (backNavigation == null) {
        break missingId;
      }

      id = R.id.chatWithCustomerService;
      TextView chatWithCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (chatWithCustomerService == null) {
        break missingId;
      }

      id = R.id.customerServiceHeader;
      TextView customerServiceHeader = ViewBindings.findChildViewById(rootView, id);
      if (customerServiceHeader == null) {
        break missingId;
      }

      id = R.id.prileNixLayout;
      LinearLayout prileNixLayout = ViewBindings.findChildViewById(rootView, id);
      if (prileNixLayout == null) {
        break missingId;
      }

      id = R.id.loggingHeader;
      TextView loggingHeader = ViewBindings.findChildViewById(rootView, id);
      if (loggingHeader == null) {
        break missingId;
      }

      id = R.id.loggingLayout;
      NotchConstraintLayout loggingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loggingLayout == null) {
        break missingId;
      }

      id = R.id.medicalDeviceInfoLayout;
      LinearLayout medicalDeviceInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (medicalDeviceInfoLayout == null) {
        break missingId;
      }

      id = R.id.medical_device_text;
      TextView medicalDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (medicalDeviceText == null) {
        break missingId;
      }

      id = R.id.medicalDividerView;
      View medicalDividerView = ViewBindings.findChildViewById(rootView, id);
      if (medicalDividerView == null) {
        break missingId;
      }

      id = R.id.medicalLabel;
      TextView medicalLabel = ViewBindings.findChildViewById(rootView, id);
      if (medicalLabel == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.owletCam2Layout;
      LinearLayout owletCam2Layout = ViewBindings.findChildViewById(rootView, id);
      if (owletCam2Layout == null) {
        break missingId;
      }

      id = R.id.owlet_cam2_text;
      TextView owletCam2Text = ViewBindings.findChildViewById(rootView, id);
      if (owletCam2Text == null) {
        break missingId;
      }

      id = R.id.owletCamLayout;
      LinearLayout owletCamLayout = ViewBindings.findChildViewById(rootView, id);
      if (owletCamLayout == null) {
        break missingId;
      }

      id = R.id.owlet_cam_text;
      TextView owletCamText = ViewBindings.findChildViewById(rootView, id);
      if (owletCamText == null) {
        break missingId;
      }

      id = R.id.owletSockV2Layout;
      LinearLayout owletSockV2Layout = ViewBindings.findChildViewById(rootView, id);
      if (owletSockV2Layout == null) {
        break missingId;
      }

      id = R.id.owlet_sock_v2_text;
      TextView owletSockV2Text = ViewBindings.findChildViewById(rootView, id);
      if (owletSockV2Text == null) {
        break missingId;
      }

      id = R.id.owletSockV3Layout;
      LinearLayout owletSockV3Layout = ViewBindings.findChildViewById(rootView, id);
      if (owletSockV3Layout == null) {
        break missingId;
      }

      id = R.id.owlet_sock_v3_text;
      TextView owletSockV3Text = ViewBindings.findChildViewById(rootView, id);
      if (owletSockV3Text == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // This ID is the one constant here that does not come from the app's own R class.
      id = com.tutk.IOTC.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sockSdkVersion;
      TextView sockSdkVersion = ViewBindings.findChildViewById(rootView, id);
      if (sockSdkVersion == null) {
        break missingId;
      }

      id = R.id.tapToDisableLogging;
      TextView tapToDisableLogging = ViewBindings.findChildViewById(rootView, id);
      if (tapToDisableLogging == null) {
        break missingId;
      }

      id = R.id.tapToSendLog;
      TextView tapToSendLog = ViewBindings.findChildViewById(rootView, id);
      if (tapToSendLog == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions;
      TextView termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      id = R.id.termsAndConditionsLayout;
      LinearLayout termsAndConditionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsLayout == null) {
        break missingId;
      }

      // The ID constant is spelled differently from the field that receives it. Callers use the
      // field name, while the layout must declare the constant's spelling.
      id = R.id.troublshootingLayout;
      LinearLayout troubleshootingLayout = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingLayout == null) {
        break missingId;
      }

      // Same spelling difference as the layout lookup above; renaming the field does not change
      // which ID the layout must carry.
      id = R.id.troublshooting_text;
      TextView troubleshootingText = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingText == null) {
        break missingId;
      }

      id = R.id.view_container;
      RelativeLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.visitHelpCenterLayout;
      LinearLayout visitHelpCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (visitHelpCenterLayout == null) {
        break missingId;
      }

      // Reached only when every lookup has returned non-null. The cast to RelativeLayout is not
      // checked beforehand, so a root of another class throws a ClassCastException here, after all
      // child lookups have passed.
      return new HelpSettingsBinding((RelativeLayout) rootView, accountOwletProductGuidesHeader,
          appVersion, backNavigation, chatWithCustomerService, customerServiceHeader,
          prileNixLayout, loggingHeader, loggingLayout, medicalDeviceInfoLayout, medicalDeviceText,
          medicalDividerView, medicalLabel, navigationBar, owletCam2Layout, owletCam2Text,
          owletCamLayout, owletCamText, owletSockV2Layout, owletSockV2Text, owletSockV3Layout,
          owletSockV3Text, pageTitle, scrollView, sockSdkVersion, tapToDisableLogging, tapToSendLog,
          termsAndConditions, termsAndConditionsLayout, troubleshootingLayout, troubleshootingText,
          viewContainer, visitHelpCenterLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so that the message is
    // readable. For an ID unknown to these resources it throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound object. Any
    // missing view surfaces at bind time, not at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

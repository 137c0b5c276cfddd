/*
 * Binds a settings screen's view tree to typed fields. The static bind method looks up each
 * required child by resource id under the given root, and the private constructor stores what was
 * found so callers can use the views directly instead of searching again. The lookups run in a
 * fixed order and stop at the first missing view, which is reported by its resource name in a
 * NullPointerException, so a partial binding is never returned. The removeDevice child is wrapped
 * in its own nested PlainLinearBinding rather than kept as a raw view, and getRoot returns the
 * root that bind was given.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.TextInputLayoutView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

/**
 * Every field is final and assigned once in the constructor, so an instance reflects the tree as
 * it was when bind ran and does not follow views that are added, removed or replaced afterwards.
 */
public final class CameraSettingsBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView cameraDsn;

  @NonNull
  public final TextView cameraDsnTitle;

  @NonNull
  public final TextView cameraFirmwareTitle;

  @NonNull
  public final TextInputLayoutView cameraNameView;

  @NonNull
  public final AppCompatImageView cameraOnPerch;

  @NonNull
  public final LinearLayout cameraRSSI;

  @NonNull
  public final TextView cameraRssiTitle;

  @NonNull
  public final TextView cameraRssiValue;

  @NonNull
  public final TextView cameraSettingsTitle;

  @NonNull
  public final TextView cameraVersion;

  @NonNull
  public final LinearLayout cameraWifiLayout;

  @NonNull
  public final TextView cameraWifiText;

  @NonNull
  public final LinearLayout childProfileListLayout;

  @NonNull
  public final RecyclerView childSelectionList;

  @NonNull
  public final TextView deviceInformationTitle;

  @NonNull
  public final TextView learnMoreAboutStatusLight;

  @NonNull
  public final TextView motionAndSoundDetectionText;

  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final LinearLayout notificationsLayout;

  @NonNull
  public final TextView pageTitle;

  /**
   * Unlike the other fields this holds a binding, not a view, so the included layout's children
   * are reached through that binding's own fields.
   */
  @NonNull
  public final PlainLinearBinding removeDevice;

  @NonNull
  public final TextView statusLightSubtext;

  @NonNull
  public final SwitchCompat statusLightSwitch;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Private, so instances come only from bind, which passes an argument here only after its lookup
   * returned non-null.
   */
  private CameraSettingsBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView cameraDsn, @NonNull TextView cameraDsnTitle,
      @NonNull TextView cameraFirmwareTitle, @NonNull TextInputLayoutView cameraNameView,
      @NonNull AppCompatImageView cameraOnPerch, @NonNull LinearLayout cameraRSSI,
      @NonNull TextView cameraRssiTitle, @NonNull TextView cameraRssiValue,
      @NonNull TextView cameraSettingsTitle, @NonNull TextView cameraVersion,
      @NonNull LinearLayout cameraWifiLayout, @NonNull TextView cameraWifiText,
      @NonNull LinearLayout childProfileListLayout, @NonNull RecyclerView childSelectionList,
      @NonNull TextView deviceInformationTitle, @NonNull TextView learnMoreAboutStatusLight,
      @NonNull TextView motionAndSoundDetectionText, @NonNull NotchFrameLayout navigationBar,
      @NonNull LinearLayout notificationsLayout, @NonNull TextView pageTitle,
      @NonNull PlainLinearBinding removeDevice, @NonNull TextView statusLightSubtext,
      @NonNull SwitchCompat statusLightSwitch, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.cameraDsn = cameraDsn;
    this.cameraDsnTitle = cameraDsnTitle;
    this.cameraFirmwareTitle = cameraFirmwareTitle;
    this.cameraNameView = cameraNameView;
    this.cameraOnPerch = cameraOnPerch;
    this.cameraRSSI = cameraRSSI;
    this.cameraRssiTitle = cameraRssiTitle;
    this.cameraRssiValue = cameraRssiValue;
    this.cameraSettingsTitle = cameraSettingsTitle;
    this.cameraVersion = cameraVersion;
    this.cameraWifiLayout = cameraWifiLayout;
    this.cameraWifiText = cameraWifiText;
    this.childProfileListLayout = childProfileListLayout;
    this.childSelectionList = childSelectionList;
    this.deviceInformationTitle = deviceInformationTitle;
    this.learnMoreAboutStatusLight = learnMoreAboutStatusLight;
    this.motionAndSoundDetectionText = motionAndSoundDetectionText;
    this.navigationBar = navigationBar;
    this.notificationsLayout = notificationsLayout;
    this.pageTitle = pageTitle;
    this.removeDevice = removeDevice;
    this.statusLightSubtext = statusLightSubtext;
    this.statusLightSwitch = statusLightSwitch;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    // Same object that was handed to bind, after the cast to NotchConstraintLayout.
    return rootView;
  }

  @NonNull
  public static CameraSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: any break skips the return and falls through to the error path, with id still
    // holding the id of the lookup that failed. For example, if cameraDsn and cameraDsnTitle are
    // found but cameraFirmwareTitle is not, id equals R.id.cameraFirmwareTitle when the block
    // exits.
    missingId: {
      id = R.id.cameraDsn;
      // findChildViewById searches only the descendants of rootView, not rootView itself, and
      // returns null if rootView is not a ViewGroup, so in that case bind fails on this first id.
      // A view with the right id but a different class fails here with ClassCastException rather
      // than the NullPointerException below.
      TextView cameraDsn = ViewBindings.findChildViewById(rootView, id);
      if (cameraDsn == null) {
        break missingId;
      }

      id = R.id.cameraDsnTitle;
      TextView cameraDsnTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraDsnTitle == null) {
        break missingId;
      }

      id = R.id.cameraFirmwareTitle;
      TextView cameraFirmwareTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraFirmwareTitle == null) {
        break missingId;
      }

      id = R.id.cameraNameView;
      TextInputLayoutView cameraNameView = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameView == null) {
        break missingId;
      }

      id = R.id.cameraOnPerch;
      AppCompatImageView cameraOnPerch = ViewBindings.findChildViewById(rootView, id);
      if (cameraOnPerch == null) {
        break missingId;
      }

      id = R.id.cameraRSSI;
      LinearLayout cameraRSSI = ViewBindings.findChildViewById(rootView, id);
      if (cameraRSSI == null) {
        break missingId;
      }

      id = R.id.cameraRssiTitle;
      TextView cameraRssiTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraRssiTitle == null) {
        break missingId;
      }

      id = R.id.cameraRssiValue;
      TextView cameraRssiValue = ViewBindings.findChildViewById(rootView, id);
      if (cameraRssiValue == null) {
        break missingId;
      }

      id = R.id.cameraSettingsTitle;
      TextView cameraSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraSettingsTitle == null) {
        break missingId;
      }

      id = R.id.cameraVersion;
      TextView cameraVersion = ViewBindings.findChildViewById(rootView, id);
      if (cameraVersion == null) {
        break missingId;
      }

      id = R.id.cameraWifiLayout;
      LinearLayout cameraWifiLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraWifiLayout == null) {
        break missingId;
      }

      id = R.id.cameraWifiText;
      TextView cameraWifiText = ViewBindings.findChildViewById(rootView, id);
      if (cameraWifiText == null) {
        break missingId;
      }

      id = R.id.childProfileListLayout;
      LinearLayout childProfileListLayout = ViewBindings.findChildViewById(rootView, id);
      if (childProfileListLayout == null) {
        break missingId;
      }

      id = R.id.childSelectionList;
      RecyclerView childSelectionList = ViewBindings.findChildViewById(rootView, id);
      if (childSelectionList == null) {
        break missingId;
      }

      id = R.id.deviceInformationTitle;
      TextView deviceInformationTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceInformationTitle == null) {
        break missingId;
      }

      id = R.id.learnMoreAboutStatusLight;
      TextView learnMoreAboutStatusLight = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreAboutStatusLight == null) {
        break missingId;
      }

      id = R.id.motionAndSoundDetectionText;
      TextView motionAndSoundDetectionText = ViewBindings.findChildViewById(rootView, id);
      if (motionAndSoundDetectionText == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.notificationsLayout;
      LinearLayout notificationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationsLayout == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.removeDevice;
      // Looked up as a plain View because its concrete type is left to PlainLinearBinding.bind.
      View removeDevice = ViewBindings.findChildViewById(rootView, id);
      if (removeDevice == null) {
        break missingId;
      }
      // The nested bind runs before statusLightSubtext and the later views are looked up, and any
      // exception it throws propagates out of this bind unchanged.
      PlainLinearBinding binding_removeDevice = PlainLinearBinding.bind(removeDevice);

      id = R.id.statusLightSubtext;
      TextView statusLightSubtext = ViewBindings.findChildViewById(rootView, id);
      if (statusLightSubtext == null) {
        break missingId;
      }

      id = R.id.statusLightSwitch;
      SwitchCompat statusLightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (statusLightSwitch == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a root of another class throws
      // ClassCastException here rather than earlier.
      return new CameraSettingsBinding((NotchConstraintLayout) rootView, cameraDsn, cameraDsnTitle,
          cameraFirmwareTitle, cameraNameView, cameraOnPerch, cameraRSSI, cameraRssiTitle,
          cameraRssiValue, cameraSettingsTitle, cameraVersion, cameraWifiLayout, cameraWifiText,
          childProfileListLayout, childSelectionList, deviceInformationTitle,
          learnMoreAboutStatusLight, motionAndSoundDetectionText, navigationBar, notificationsLayout,
          pageTitle, binding_removeDevice, statusLightSubtext, statusLightSwitch, upNavigation);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message, and it
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException even though nothing was dereferenced, so a caller that
    // wants to handle a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

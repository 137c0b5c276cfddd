/*
 * Gives typed, non-null access to the status panel's children: base station, battery, wifi and LAN
 * rows with their images and texts. It also covers a collapsed and an expanded layout, info
 * buttons, an expand/collapse control, a switch and a settings image. inflate adds the layout's
 * content straight into the given parent and then binds that parent, so the parent itself becomes
 * the root. bind looks up 28 children in a fixed order and stops at the first missing one,
 * throwing with its resource name. Otherwise it passes them all to the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.AnimatedImageView;

import java.util.Objects;

public final class SockStatusViewBinding implements ViewBinding {
  /**
   * Typed as plain View and stored without a cast; after inflate it is the parent the layout was
   * added to.
   */
  @NonNull
  private final View rootView;

  /**
   * The only switch in the panel; it is bound like the other views, and no listener is attached in
   * this class.
   */
  @NonNull
  public final SwitchCompat baseOnSwitch;

  /**
   * Base station, battery and wifi each have one image under a collapsed id and another under an
   * expanded id; both images of each pair are required lookups.
   */
  @NonNull
  public final AppCompatImageView baseStationCollapsedImage;

  @NonNull
  public final AppCompatImageView baseStationExpandedImage;

  /**
   * baseStationRow has no collapsed or expanded part in its id, unlike the battery, wifi and LAN
   * rows, which use expandedRow ids.
   */
  @NonNull
  public final LinearLayout baseStationRow;

  @NonNull
  public final TextView baseStationState;

  @NonNull
  public final TextView baseStationWifiText;

  @NonNull
  public final AppCompatImageView batteryCollapsedImage;

  @NonNull
  public final AppCompatImageView batteryExpandedImage;

  @NonNull
  public final LinearLayout batteryExpandedRow;

  @NonNull
  public final ImageButton batteryInfoButton;

  @NonNull
  public final TextView batteryStatus;

  /**
   * collapsedLayout and expandedLayout are both required, so both groups must be present under the
   * root when bind runs.
   */
  @NonNull
  public final LinearLayout collapsedLayout;

  @NonNull
  public final ImageButton deviceStatusInfoButton;

  @NonNull
  public final AnimatedImageView expandCollapseButton;

  @NonNull
  public final LinearLayout expandedLayout;

  /**
   * The LAN mode entry has only an expanded image, row and text; no collapsed LAN image is among
   * the lookups.
   */
  @NonNull
  public final AppCompatImageView lanModeExpandedImage;

  @NonNull
  public final LinearLayout lanModeExpandedRow;

  @NonNull
  public final TextView lanModeExpandedText;

  @NonNull
  public final TextView sockStatusTextView;

  /**
   * Bound from the id statusView_backgroundBar, so a missing-view message shows that underscored
   * name rather than the field name.
   */
  @NonNull
  public final View statusViewBackgroundBar;

  @NonNull
  public final AppCompatImageView statusViewImage;

  /**
   * Bound from the id statusView_settings; like the background bar, its field name drops the
   * underscore.
   */
  @NonNull
  public final AppCompatImageView statusViewSettings;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatImageView wifiCollapsedImage;

  @NonNull
  public final AppCompatImageView wifiExpandedImage;

  @NonNull
  public final LinearLayout wifiExpandedRow;

  @NonNull
  public final ImageButton wifiInfoButton;

  @NonNull
  public final TextView wifiState;

  private SockStatusViewBinding(@NonNull View rootView, @NonNull SwitchCompat baseOnSwitch,
      @NonNull AppCompatImageView baseStationCollapsedImage,
      @NonNull AppCompatImageView baseStationExpandedImage,
      @NonNull LinearLayout baseStationRow, @NonNull TextView baseStationState,
      @NonNull TextView baseStationWifiText, @NonNull AppCompatImageView batteryCollapsedImage,
      @NonNull AppCompatImageView batteryExpandedImage,
      @NonNull LinearLayout batteryExpandedRow, @NonNull ImageButton batteryInfoButton,
      @NonNull TextView batteryStatus, @NonNull LinearLayout collapsedLayout,
      @NonNull ImageButton deviceStatusInfoButton, @NonNull AnimatedImageView expandCollapseButton,
      @NonNull LinearLayout expandedLayout, @NonNull AppCompatImageView lanModeExpandedImage,
      @NonNull LinearLayout lanModeExpandedRow, @NonNull TextView lanModeExpandedText,
      @NonNull TextView sockStatusTextView, @NonNull View statusViewBackgroundBar,
      @NonNull AppCompatImageView statusViewImage, @NonNull AppCompatImageView statusViewSettings,
      @NonNull TextView title, @NonNull AppCompatImageView wifiCollapsedImage,
      @NonNull AppCompatImageView wifiExpandedImage, @NonNull LinearLayout wifiExpandedRow,
      @NonNull ImageButton wifiInfoButton, @NonNull TextView wifiState) {
    this.rootView = rootView;
    this.baseOnSwitch = baseOnSwitch;
    this.baseStationCollapsedImage = baseStationCollapsedImage;
    this.baseStationExpandedImage = baseStationExpandedImage;
    this.baseStationRow = baseStationRow;
    this.baseStationState = baseStationState;
    this.baseStationWifiText = baseStationWifiText;
    this.batteryCollapsedImage = batteryCollapsedImage;
    this.batteryExpandedImage = batteryExpandedImage;
    this.batteryExpandedRow = batteryExpandedRow;
    this.batteryInfoButton = batteryInfoButton;
    this.batteryStatus = batteryStatus;
    this.collapsedLayout = collapsedLayout;
    this.deviceStatusInfoButton = deviceStatusInfoButton;
    this.expandCollapseButton = expandCollapseButton;
    this.expandedLayout = expandedLayout;
    this.lanModeExpandedImage = lanModeExpandedImage;
    this.lanModeExpandedRow = lanModeExpandedRow;
    this.lanModeExpandedText = lanModeExpandedText;
    this.sockStatusTextView = sockStatusTextView;
    this.statusViewBackgroundBar = statusViewBackgroundBar;
    this.statusViewImage = statusViewImage;
    this.statusViewSettings = statusViewSettings;
    this.title = title;
    this.wifiCollapsedImage = wifiCollapsedImage;
    this.wifiExpandedImage = wifiExpandedImage;
    this.wifiExpandedRow = wifiExpandedRow;
    this.wifiInfoButton = wifiInfoButton;
    this.wifiState = wifiState;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attach flag: the layout is always added to parent, which is why parent is
   * required.
   */
  @NonNull
  public static SockStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is parent, before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated content to parent and returns parent, so
    // nothing has to be added by hand.
    inflater.inflate(R.layout.sock_status_view, parent);
    // Binding parent rather than the inflated view means every lookup searches all of parent's
    // children. If parent already holds a view with one of these ids, the first match in child
    // order is used, which may not be the one just inflated.
    return bind(parent);
  }

  @NonNull
  public static SockStatusViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id holds the most recent attempt when a lookup fails. For example, if both batteryStatus and
    // wifiState are missing, only batteryStatus is reported, because the search stops there.
    missingId: {
      id = R.id.baseOnSwitch;
      SwitchCompat baseOnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (baseOnSwitch == null) {
        break missingId;
      }

      id = R.id.baseStationCollapsedImage;
      AppCompatImageView baseStationCollapsedImage = ViewBindings.findChildViewById(rootView, id);
      if (baseStationCollapsedImage == null) {
        break missingId;
      }

      id = R.id.baseStationExpandedImage;
      AppCompatImageView baseStationExpandedImage = ViewBindings.findChildViewById(rootView, id);
      if (baseStationExpandedImage == null) {
        break missingId;
      }

      id = R.id.baseStationRow;
      LinearLayout baseStationRow = ViewBindings.findChildViewById(rootView, id);
      if (baseStationRow == null) {
        break missingId;
      }

      id = R.id.baseStationState;
      TextView baseStationState = ViewBindings.findChildViewById(rootView, id);
      if (baseStationState == null) {
        break missingId;
      }

      id = R.id.baseStationWifiText;
      TextView baseStationWifiText = ViewBindings.findChildViewById(rootView, id);
      if (baseStationWifiText == null) {
        break missingId;
      }

      id = R.id.batteryCollapsedImage;
      AppCompatImageView batteryCollapsedImage = ViewBindings.findChildViewById(rootView, id);
      if (batteryCollapsedImage == null) {
        break missingId;
      }

      id = R.id.batteryExpandedImage;
      AppCompatImageView batteryExpandedImage = ViewBindings.findChildViewById(rootView, id);
      if (batteryExpandedImage == null) {
        break missingId;
      }

      id = R.id.batteryExpandedRow;
      LinearLayout batteryExpandedRow = ViewBindings.findChildViewById(rootView, id);
      if (batteryExpandedRow == null) {
        break missingId;
      }

      id = R.id.batteryInfoButton;
      ImageButton batteryInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (batteryInfoButton == null) {
        break missingId;
      }

      id = R.id.batteryStatus;
      TextView batteryStatus = ViewBindings.findChildViewById(rootView, id);
      if (batteryStatus == null) {
        break missingId;
      }

      id = R.id.collapsedLayout;
      LinearLayout collapsedLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsedLayout == null) {
        break missingId;
      }

      id = R.id.deviceStatusInfoButton;
      ImageButton deviceStatusInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatusInfoButton == null) {
        break missingId;
      }

      id = R.id.expandCollapseButton;
      // A view with this id that is not an AnimatedImageView throws ClassCastException on this
      // assignment rather than reaching the null branch.
      AnimatedImageView expandCollapseButton = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseButton == null) {
        break missingId;
      }

      id = R.id.expandedLayout;
      LinearLayout expandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandedLayout == null) {
        break missingId;
      }

      id = R.id.lanModeExpandedImage;
      AppCompatImageView lanModeExpandedImage = ViewBindings.findChildViewById(rootView, id);
      if (lanModeExpandedImage == null) {
        break missingId;
      }

      id = R.id.lanModeExpandedRow;
      LinearLayout lanModeExpandedRow = ViewBindings.findChildViewById(rootView, id);
      if (lanModeExpandedRow == null) {
        break missingId;
      }

      id = R.id.lanModeExpandedText;
      TextView lanModeExpandedText = ViewBindings.findChildViewById(rootView, id);
      if (lanModeExpandedText == null) {
        break missingId;
      }

      id = R.id.sockStatusTextView;
      TextView sockStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (sockStatusTextView == null) {
        break missingId;
      }

      id = R.id.statusView_backgroundBar;
      View statusViewBackgroundBar = ViewBindings.findChildViewById(rootView, id);
      if (statusViewBackgroundBar == null) {
        break missingId;
      }

      id = R.id.statusViewImage;
      AppCompatImageView statusViewImage = ViewBindings.findChildViewById(rootView, id);
      if (statusViewImage == null) {
        break missingId;
      }

      id = R.id.statusView_settings;
      AppCompatImageView statusViewSettings = ViewBindings.findChildViewById(rootView, id);
      if (statusViewSettings == null) {
        break missingId;
      }

      // This id comes from another package's R class, so the layout's title view must carry that
      // package's id.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wifiCollapsedImage;
      AppCompatImageView wifiCollapsedImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiCollapsedImage == null) {
        break missingId;
      }

      id = R.id.wifiExpandedImage;
      AppCompatImageView wifiExpandedImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiExpandedImage == null) {
        break missingId;
      }

      id = R.id.wifiExpandedRow;
      LinearLayout wifiExpandedRow = ViewBindings.findChildViewById(rootView, id);
      if (wifiExpandedRow == null) {
        break missingId;
      }

      id = R.id.wifiInfoButton;
      ImageButton wifiInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (wifiInfoButton == null) {
        break missingId;
      }

      id = R.id.wifiState;
      TextView wifiState = ViewBindings.findChildViewById(rootView, id);
      if (wifiState == null) {
        break missingId;
      }

      // No cast is needed, since the root is kept as a plain View. Through inflate this stores
      // parent, so getRoot returns the caller's own container.
      return new SockStatusViewBinding(rootView, baseOnSwitch, baseStationCollapsedImage,
          baseStationExpandedImage, baseStationRow, baseStationState, baseStationWifiText,
          batteryCollapsedImage, batteryExpandedImage, batteryExpandedRow, batteryInfoButton,
          batteryStatus, collapsedLayout, deviceStatusInfoButton, expandCollapseButton,
          expandedLayout, lanModeExpandedImage, lanModeExpandedRow, lanModeExpandedText,
          sockStatusTextView, statusViewBackgroundBar, statusViewImage, statusViewSettings, title,
          wifiCollapsedImage, wifiExpandedImage, wifiExpandedRow, wifiInfoButton, wifiState);
    }
    // getResourceName converts the int id to its package:type/entry name, and the
    // NullPointerException carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

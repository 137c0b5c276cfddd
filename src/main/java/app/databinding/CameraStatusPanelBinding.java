/*
 * Gives typed access to a scrollable status panel: camera and sock header statuses, texts
 * describing readings and room temperature, a copy text, a links container and a nested
 * close-button binding. bind is the only factory here. It walks fifteen ids in a fixed order
 * beneath the given root and throws with the resource name of the first one absent. Otherwise it
 * builds the binding with the root cast to ScrollView. Nothing is cached, so each call repeats
 * every lookup.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class CameraStatusPanelBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Field names and ids differ in several places, for example this field is filled from
   * R.id.babyIsWigglingDescription, so match fields to ids through bind and not by name.
   */
  @NonNull
  public final TextView babyWigglingDescription;

  @NonNull
  public final TextView babyStatusDescription;

  @NonNull
  public final TextView cameraHeaderStatus;

  /**
   * Holds a nested binding rather than a view, so the close button's inner views are reached
   * through this field's own members.
   */
  @NonNull
  public final ImageButtonBinding closeButton;

  /**
   * Filled from R.id.copy.
   */
  @NonNull
  public final TextView copyText;

  @NonNull
  public final TextView headerStatus;

  /**
   * highHeartRateText, lowHeartRateText and lowOxygenText come from the ids highHeartRate,
   * lowHeartRate and lowOxygen, without the Text suffix.
   */
  @NonNull
  public final TextView highHeartRateText;

  @NonNull
  public final TextView highLowReadingsDescription;

  @NonNull
  public final LinearLayout linksContainer;

  @NonNull
  public final TextView lowHeartRateText;

  @NonNull
  public final TextView lowOxygenText;

  @NonNull
  public final TextView readingsAreNormalDescription;

  @NonNull
  public final TextView roomTempJustRightDescription;

  @NonNull
  public final TextView roomTempTooColdDescription;

  @NonNull
  public final TextView sockHeaderStatus;

  private CameraStatusPanelBinding(@NonNull ScrollView rootView,
      @NonNull TextView babyWigglingDescription, @NonNull TextView babyStatusDescription,
      @NonNull TextView cameraHeaderStatus, @NonNull ImageButtonBinding closeButton,
      @NonNull TextView copyText, @NonNull TextView headerStatus,
      @NonNull TextView highHeartRateText, @NonNull TextView highLowReadingsDescription,
      @NonNull LinearLayout linksContainer, @NonNull TextView lowHeartRateText,
      @NonNull TextView lowOxygenText, @NonNull TextView readingsAreNormalDescription,
      @NonNull TextView roomTempJustRightDescription, @NonNull TextView roomTempTooColdDescription,
      @NonNull TextView sockHeaderStatus) {
    this.rootView = rootView;
    this.babyWigglingDescription = babyWigglingDescription;
    this.babyStatusDescription = babyStatusDescription;
    this.cameraHeaderStatus = cameraHeaderStatus;
    this.closeButton = closeButton;
    this.copyText = copyText;
    this.headerStatus = headerStatus;
    this.highHeartRateText = highHeartRateText;
    this.highLowReadingsDescription = highLowReadingsDescription;
    this.linksContainer = linksContainer;
    this.lowHeartRateText = lowHeartRateText;
    this.lowOxygenText = lowOxygenText;
    this.readingsAreNormalDescription = readingsAreNormalDescription;
    this.roomTempJustRightDescription = roomTempJustRightDescription;
    this.roomTempTooColdDescription = roomTempTooColdDescription;
    this.sockHeaderStatus = sockHeaderStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStatusPanelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in the same order as the constructor arguments and the first null wins, so when
    // several ids are absent the error names only the earliest one.
    missingId: {
      id = R.id.babyIsWigglingDescription;
      TextView babyWigglingDescription = ViewBindings.findChildViewById(rootView, id);
      if (babyWigglingDescription == null) {
        break missingId;
      }

      id = R.id.babyStatusDescription;
      TextView babyStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (babyStatusDescription == null) {
        break missingId;
      }

      id = R.id.cameraHeaderStatus;
      TextView cameraHeaderStatus = ViewBindings.findChildViewById(rootView, id);
      if (cameraHeaderStatus == null) {
        break missingId;
      }

      id = R.id.closeButton;
      // Looked up as a plain View and then handed to ImageButtonBinding.bind, so the panel stores
      // the nested binding instead of the view.
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      ImageButtonBinding binding_closeButton = ImageButtonBinding.bind(closeButton);

      // The id here is R.id.copy even though the field is copyText.
      id = R.id.copy;
      TextView copyText = ViewBindings.findChildViewById(rootView, id);
      if (copyText == null) {
        break missingId;
      }

      id = R.id.headerStatus;
      TextView headerStatus = ViewBindings.findChildViewById(rootView, id);
      if (headerStatus == null) {
        break missingId;
      }

      id = R.id.highHeartRate;
      TextView highHeartRateText = ViewBindings.findChildViewById(rootView, id);
      if (highHeartRateText == null) {
        break missingId;
      }

      id = R.id.highLowReadingsDescription;
      TextView highLowReadingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (highLowReadingsDescription == null) {
        break missingId;
      }

      id = R.id.linksContainer;
      // The links container is typed as LinearLayout, so a view of another class under this id
      // fails at this assignment with ClassCastException.
      LinearLayout linksContainer = ViewBindings.findChildViewById(rootView, id);
      if (linksContainer == null) {
        break missingId;
      }

      id = R.id.lowHeartRate;
      TextView lowHeartRateText = ViewBindings.findChildViewById(rootView, id);
      if (lowHeartRateText == null) {
        break missingId;
      }

      id = R.id.lowOxygen;
      TextView lowOxygenText = ViewBindings.findChildViewById(rootView, id);
      if (lowOxygenText == null) {
        break missingId;
      }

      id = R.id.readingsAreNormalDescription;
      TextView readingsAreNormalDescription = ViewBindings.findChildViewById(rootView, id);
      if (readingsAreNormalDescription == null) {
        break missingId;
      }

      id = R.id.roomTempJustRightDescription;
      TextView roomTempJustRightDescription = ViewBindings.findChildViewById(rootView, id);
      if (roomTempJustRightDescription == null) {
        break missingId;
      }

      id = R.id.roomTempTooColdDescription;
      TextView roomTempTooColdDescription = ViewBindings.findChildViewById(rootView, id);
      if (roomTempTooColdDescription == null) {
        break missingId;
      }

      id = R.id.sockHeaderStatus;
      TextView sockHeaderStatus = ViewBindings.findChildViewById(rootView, id);
      if (sockHeaderStatus == null) {
        break missingId;
      }

      // The ScrollView cast comes last, after every lookup has passed, so a root of another type
      // fails with ClassCastException instead of the missing-view message.
      return new CameraStatusPanelBinding((ScrollView) rootView, babyWigglingDescription,
          babyStatusDescription, cameraHeaderStatus, binding_closeButton, copyText, headerStatus,
          highHeartRateText, highLowReadingsDescription, linksContainer, lowHeartRateText,
          lowOxygenText, readingsAreNormalDescription, roomTempJustRightDescription,
          roomTempTooColdDescription, sockHeaderStatus);
    }
    // getResourceName turns the numeric id into its full resource name for the error text, which
    // is easier to read than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

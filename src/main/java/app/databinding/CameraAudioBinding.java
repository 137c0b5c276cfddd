/*
 * Binds an already-inflated layout whose root is a ScrollView, exposing its text views and a
 * nested close-button binding. There is no inflate here, so the caller must pass the root view to
 * bind. bind checks nine required children in order and stops at the first missing one, throwing
 * with that id's resource name.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

/**
 * Instances never change, because every field is final and set once in the private constructor.
 */
public final class CameraAudioBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final TextView cameraAudioBackground;

  @NonNull
  public final TextView cameraAudioBackgroundInfo;

  @NonNull
  public final TextView cameraAudioFeatures;

  @NonNull
  public final TextView cameraAudioOff;

  @NonNull
  public final TextView cameraAudioOffInfo;

  @NonNull
  public final TextView cameraAudioOn;

  @NonNull
  public final TextView cameraAudioOnInfo;

  /**
   * This field holds the binding of an included layout, not a view, so the close button's own
   * views are reached through it.
   */
  @NonNull
  public final ImageButtonBinding closeButton;

  @NonNull
  public final TextView headerStatus;

  private CameraAudioBinding(@NonNull ScrollView root, @NonNull TextView cameraAudioBackground,
      @NonNull TextView cameraAudioBackgroundInfo, @NonNull TextView cameraAudioFeatures,
      @NonNull TextView cameraAudioOff, @NonNull TextView cameraAudioOffInfo,
      @NonNull TextView cameraAudioOn, @NonNull TextView cameraAudioOnInfo,
      @NonNull ImageButtonBinding closeButton, @NonNull TextView headerStatus) {
    this.root = root;
    this.cameraAudioBackground = cameraAudioBackground;
    this.cameraAudioBackgroundInfo = cameraAudioBackgroundInfo;
    this.cameraAudioFeatures = cameraAudioFeatures;
    this.cameraAudioOff = cameraAudioOff;
    this.cameraAudioOffInfo = cameraAudioOffInfo;
    this.cameraAudioOn = cameraAudioOn;
    this.cameraAudioOnInfo = cameraAudioOnInfo;
    this.closeButton = closeButton;
    this.headerStatus = headerStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static CameraAudioBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported below.
    int id;
    missingId: {
      id = R.id.cameraAudioBackground;
      TextView cameraAudioBackground = ViewBindings.findChildViewById(rootView, id);
      if (cameraAudioBackground == null) {
        break missingId;
      }

      id = R.id.cameraAudioBackgroundInfo;
      TextView cameraAudioBackgroundInfo = ViewBindings.findChildViewById(rootView, id);
      if (cameraAudioBackgroundInfo == null) {
        break missingId;
      }

      id = R.id.cameraAudioFeatures;
      TextView cameraAudioFeatures = ViewBindings.findChildViewById(rootView, id);
      if (cameraAudioFeatures == null) {
        break missingId;
      }

      id = R.id.cameraAudioOff;
      TextView cameraAudioOff = ViewBindings.findChildViewById(rootView, id);
      if (cameraAudioOff == null) {
        break missingId;
      }

      id = R.id.cameraAudioOffInfo;
      TextView cameraAudioOffInfo = ViewBindings.findChildViewById(rootView, id);
      if (cameraAudioOffInfo == null) {
        break missingId;
      }

      id = R.id.cameraAudioOn;
      TextView cameraAudioOn = ViewBindings.findChildViewById(rootView, id);
      if (cameraAudioOn == null) {
        break missingId;
      }

      id = R.id.cameraAudioOnInfo;
      TextView cameraAudioOnInfo = ViewBindings.findChildViewById(rootView, id);
      if (cameraAudioOnInfo == null) {
        break missingId;
      }

      id = R.id.closeButton;
      // The included layout is first found as a plain View, since only its root sits directly in
      // this tree.
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // ImageButtonBinding.bind runs before headerStatus is looked up, so any exception it throws
      // surfaces ahead of a missing headerStatus.
      ImageButtonBinding binding_closeButton = ImageButtonBinding.bind(closeButton);

      id = R.id.headerStatus;
      TextView headerStatus = ViewBindings.findChildViewById(rootView, id);
      if (headerStatus == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView. The found views are passed in the
      // same order as the fields.
      return new CameraAudioBinding((ScrollView) rootView, cameraAudioBackground,
          cameraAudioBackgroundInfo, cameraAudioFeatures, cameraAudioOff, cameraAudioOffInfo,
          cameraAudioOn, cameraAudioOnInfo, binding_closeButton, headerStatus);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and it
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

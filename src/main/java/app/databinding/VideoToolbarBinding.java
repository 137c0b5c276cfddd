/*
 * Gives typed access to the views of the video_toolbar layout, rooted at a ConstraintLayout, with
 * controls for audio, microphone, picture-in-picture and maximize and text views for humidity and
 * temperature. inflate creates the view unattached, adds it to parent only on request, and passes
 * it to bind. bind resolves eleven children by id in a fixed order and throws a
 * NullPointerException naming the first one missing. It then reuses the root itself for the
 * toolbarLayout field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.MicrophonePulseView;

public final class VideoToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton audioButton;

  @NonNull
  public final ImageView audioButtonBadge;

  @NonNull
  public final ImageButton buttonPictureInPicture;

  /**
   * Although a Guideline is a layout helper, bind still requires it: a layout without
   * guidelineBottom fails to bind.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final ImageButton humidityIcon;

  @NonNull
  public final TextView humidityValue;

  @NonNull
  public final ImageButton maximize;

  @NonNull
  public final AppCompatImageView microphone;

  @NonNull
  public final MicrophonePulseView microphonePulse;

  @NonNull
  public final RelativeLayout microphoneView;

  @NonNull
  public final TextView temperature;

  /**
   * Only bind calls the private constructor, and it passes the same object for rootView and
   * toolbarLayout, so getRoot() == toolbarLayout holds for every instance.
   */
  @NonNull
  public final ConstraintLayout toolbarLayout;

  private VideoToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton audioButton,
      @NonNull ImageView audioButtonBadge, @NonNull ImageButton buttonPictureInPicture,
      @NonNull Guideline guidelineBottom, @NonNull ImageButton humidityIcon,
      @NonNull TextView humidityValue, @NonNull ImageButton maximize,
      @NonNull AppCompatImageView microphone, @NonNull MicrophonePulseView microphonePulse,
      @NonNull RelativeLayout microphoneView, @NonNull TextView temperature,
      @NonNull ConstraintLayout toolbarLayout) {
    this.rootView = rootView;
    this.audioButton = audioButton;
    this.audioButtonBadge = audioButtonBadge;
    this.buttonPictureInPicture = buttonPictureInPicture;
    this.guidelineBottom = guidelineBottom;
    this.humidityIcon = humidityIcon;
    this.humidityValue = humidityValue;
    this.maximize = maximize;
    this.microphone = microphone;
    this.microphonePulse = microphonePulse;
    this.microphoneView = microphoneView;
    this.temperature = temperature;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the root gets parent's layout parameters without being added;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.video_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoToolbarBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups stop at the first null: if audioButton exists but audioButtonBadge does not, the
      // message names audioButtonBadge and the nine later ids are never searched.
      id = R.id.audioButton;
      ImageButton audioButton = ViewBindings.findChildViewById(rootView, id);
      if (audioButton == null) {
        break missingId;
      }

      id = R.id.audioButtonBadge;
      ImageView audioButtonBadge = ViewBindings.findChildViewById(rootView, id);
      if (audioButtonBadge == null) {
        break missingId;
      }

      id = R.id.buttonPictureInPicture;
      ImageButton buttonPictureInPicture = ViewBindings.findChildViewById(rootView, id);
      if (buttonPictureInPicture == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      // Typed as Guideline, so a view with this id of any other class throws ClassCastException at
      // this assignment.
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.humidityIcon;
      ImageButton humidityIcon = ViewBindings.findChildViewById(rootView, id);
      if (humidityIcon == null) {
        break missingId;
      }

      id = R.id.humidityValue;
      TextView humidityValue = ViewBindings.findChildViewById(rootView, id);
      if (humidityValue == null) {
        break missingId;
      }

      id = R.id.maximize;
      ImageButton maximize = ViewBindings.findChildViewById(rootView, id);
      if (maximize == null) {
        break missingId;
      }

      id = R.id.microphone;
      AppCompatImageView microphone = ViewBindings.findChildViewById(rootView, id);
      if (microphone == null) {
        break missingId;
      }

      id = R.id.microphonePulse;
      // microphonePulse and microphone are looked up from the root, not from microphoneView, so
      // they only need to sit somewhere under the root.
      MicrophonePulseView microphonePulse = ViewBindings.findChildViewById(rootView, id);
      if (microphonePulse == null) {
        break missingId;
      }

      id = R.id.microphoneView;
      RelativeLayout microphoneView = ViewBindings.findChildViewById(rootView, id);
      if (microphoneView == null) {
        break missingId;
      }

      id = R.id.temperature;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      // The root layout is exposed both as the root and as its own field.
      ConstraintLayout toolbarLayout = (ConstraintLayout) rootView;
      // The same cast root fills both the first and last constructor arguments. It comes from a
      // cast rather than a lookup because findChildViewById searches the root's descendants, not
      // the root itself.
      return new VideoToolbarBinding(toolbarLayout, audioButton, audioButtonBadge,
          buttonPictureInPicture, guidelineBottom, humidityIcon, humidityValue, maximize,
          microphone, microphonePulse, microphoneView, temperature, toolbarLayout);
    }
    // Reached only through a break; id names the first of the eleven lookups that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a NotchConstraintLayout screen with a title, two instruction texts, an image, an
 * up-navigation button and its NotchFrameLayout, a nav bar frame, and a nested next-bar binding.
 * There is no inflate method, so callers inflate the tree themselves and pass its root to bind.
 * bind checks the eight children in field order, builds the next bar's own binding from its view,
 * and throws naming the first missing id.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class CameraHowToScanBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView animation;

  @NonNull
  public final TextView cameraHowtoScanTitle;

  @NonNull
  public final FrameLayout navBar;

  @NonNull
  public final NextBarBinding nextBar;

  @NonNull
  public final TextView turnOnCam;

  @NonNull
  public final TextView turnOnCamInstructionsOne;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  private CameraHowToScanBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull AppCompatImageView animation, @NonNull TextView cameraHowtoScanTitle,
      @NonNull FrameLayout navBar, @NonNull NextBarBinding nextBar, @NonNull TextView turnOnCam,
      @NonNull TextView turnOnCamInstructionsOne, @NonNull ImageButton upNavigation,
      @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.animation = animation;
    this.cameraHowtoScanTitle = cameraHowtoScanTitle;
    this.navBar = navBar;
    this.nextBar = nextBar;
    this.turnOnCam = turnOnCam;
    this.turnOnCamInstructionsOne = turnOnCamInstructionsOne;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraHowToScanBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each break jumps to the throw with id left on the view that was not found.
    missingId: {
      id = R.id.animation;
      AppCompatImageView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.cameraHowtoScanTitle;
      TextView cameraHowtoScanTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraHowtoScanTitle == null) {
        break missingId;
      }

      id = R.id.navBar;
      FrameLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.nextBar;
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // Runs before turnOnCam is looked up, so the nested binding is built even if a later id
      // turns out missing.
      NextBarBinding binding_nextBar = NextBarBinding.bind(nextBar);

      id = R.id.turnOnCam;
      TextView turnOnCam = ViewBindings.findChildViewById(rootView, id);
      if (turnOnCam == null) {
        break missingId;
      }

      id = R.id.turnOnCamInstructionsOne;
      TextView turnOnCamInstructionsOne = ViewBindings.findChildViewById(rootView, id);
      if (turnOnCamInstructionsOne == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.upNavigationLayout;
      NotchFrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups. A root that is not a
      // NotchConstraintLayout fails with ClassCastException rather than the missing-id error.
      return new CameraHowToScanBinding((NotchConstraintLayout) rootView, animation,
          cameraHowtoScanTitle, navBar, binding_nextBar, turnOnCam, turnOnCamInstructionsOne,
          upNavigation, upNavigationLayout);
    }
    // Example: if upNavigation is missing, id still equals R.id.upNavigation and the message names
    // :id/upNavigation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an already inflated camera setup screen. bind looks up nine required children of the given
 * root by id, in a fixed order, and stores them in final fields next to the root, so callers reach
 * the widgets without repeated lookups. The constructor is private, which makes bind the only way
 * to get an instance. There is no inflate method, so the caller must inflate the layout first. The
 * next bar is kept as a nested NextButtonBinding built from its child view.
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

public final class CameraTurnOnBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView cameraNotTurningOn;

  @NonNull
  public final TextView cameraTitleName;

  @NonNull
  public final AppCompatImageView cameraPlugs;

  @NonNull
  public final FrameLayout navBar;

  /**
   * Holds a nested binding built from the child with id R.id.nextBar, not that child view itself.
   */
  @NonNull
  public final NextButtonBinding nextBar;

  @NonNull
  public final TextView turnOnCam;

  @NonNull
  public final TextView turnOnCamInstructionsOne;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  private CameraTurnOnBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView cameraNotTurningOn, @NonNull TextView cameraTitleName,
      @NonNull AppCompatImageView cameraPlugs, @NonNull FrameLayout navBar,
      @NonNull NextButtonBinding nextBar, @NonNull TextView turnOnCam,
      @NonNull TextView turnOnCamInstructionsOne, @NonNull ImageButton upNavigation,
      @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.cameraNotTurningOn = cameraNotTurningOn;
    this.cameraTitleName = cameraTitleName;
    this.cameraPlugs = cameraPlugs;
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
  public static CameraTurnOnBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out to the throw after this block, which skips the constructor. id is
    // set again before each lookup, so it always holds the one that failed. Example: if
    // cameraTitleName and navBar are both absent, the jump happens at cameraTitleName and only
    // that id is reported.
    missingId: {
      id = R.id.cameraNotTurningOn;
      TextView cameraNotTurningOn = ViewBindings.findChildViewById(rootView, id);
      if (cameraNotTurningOn == null) {
        break missingId;
      }

      id = R.id.cameraTitleName;
      TextView cameraTitleName = ViewBindings.findChildViewById(rootView, id);
      if (cameraTitleName == null) {
        break missingId;
      }

      // The field is named cameraPlugs but the resource id is cameraplugs. The lookup uses the
      // id's spelling.
      id = R.id.cameraplugs;
      AppCompatImageView cameraPlugs = ViewBindings.findChildViewById(rootView, id);
      if (cameraPlugs == null) {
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
      // An exception from NextButtonBinding.bind leaves this method directly, not through the
      // missingId path. It happens before the four remaining lookups run.
      NextButtonBinding binding_nextBar = NextButtonBinding.bind(nextBar);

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

      // If the root is not a NotchConstraintLayout, this cast throws ClassCastException, and only
      // after all nine lookups have succeeded.
      return new CameraTurnOnBinding((NotchConstraintLayout) rootView, cameraNotTurningOn,
          cameraTitleName, cameraPlugs, navBar, binding_nextBar, turnOnCam, turnOnCamInstructionsOne,
          upNavigation, upNavigationLayout);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    // It throws Resources.NotFoundException instead if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

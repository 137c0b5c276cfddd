/*
 * Binds a pairing-instructions screen's view tree to typed fields. bind looks up the required
 * children by resource id in a fixed order and exits at the first one missing, throwing a
 * NullPointerException named after that id. If every child is found, the constructor stores them
 * along with the root, which is cast to NotchConstraintLayout. The nextBar child is bound as a
 * nested NextButtonBinding rather than kept as a raw view.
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
import com.galbelia.galbelia.ui.PairingLightView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

/**
 * All fields are final and set once, so the binding does not follow later changes to the view
 * tree.
 */
public final class PairingInstructionsBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView cameraNotInPairing;

  @NonNull
  public final AppCompatImageView cameraPlugin;

  @NonNull
  public final TextView cameraSetupName;

  @NonNull
  public final FrameLayout navBar;

  /**
   * A binding rather than a view, so the included layout's children are reached through it.
   */
  @NonNull
  public final NextButtonBinding nextBar;

  @NonNull
  public final PairingLightView pairingLight;

  @NonNull
  public final TextView turnOnCam;

  @NonNull
  public final TextView turnOnCamInstructionsOne;

  @NonNull
  public final TextView turnOnCamInstructionsTwo;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  /**
   * Private, so every instance comes from bind with all lookups already checked for null.
   */
  private PairingInstructionsBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView cameraNotInPairing, @NonNull AppCompatImageView cameraPlugin,
      @NonNull TextView cameraSetupName, @NonNull FrameLayout navBar,
      @NonNull NextButtonBinding nextBar, @NonNull PairingLightView pairingLight,
      @NonNull TextView turnOnCam, @NonNull TextView turnOnCamInstructionsOne,
      @NonNull TextView turnOnCamInstructionsTwo, @NonNull ImageButton upNavigation,
      @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.cameraNotInPairing = cameraNotInPairing;
    this.cameraPlugin = cameraPlugin;
    this.cameraSetupName = cameraSetupName;
    this.navBar = navBar;
    this.nextBar = nextBar;
    this.pairingLight = pairingLight;
    this.turnOnCam = turnOnCam;
    this.turnOnCamInstructionsOne = turnOnCamInstructionsOne;
    this.turnOnCamInstructionsTwo = turnOnCamInstructionsTwo;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    // Returns the same root object that bind received.
    return rootView;
  }

  @NonNull
  public static PairingInstructionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves id set to the failed lookup; if upNavigation is missing, id is
    // R.id.upNavigation and the message names that entry.
    missingId: {
      id = R.id.cameraNotInPairing;
      // The search covers only descendants of rootView, and a found view of the wrong class raises
      // ClassCastException at this assignment instead.
      TextView cameraNotInPairing = ViewBindings.findChildViewById(rootView, id);
      if (cameraNotInPairing == null) {
        break missingId;
      }

      id = R.id.cameraPlugin;
      AppCompatImageView cameraPlugin = ViewBindings.findChildViewById(rootView, id);
      if (cameraPlugin == null) {
        break missingId;
      }

      id = R.id.cameraSetupName;
      TextView cameraSetupName = ViewBindings.findChildViewById(rootView, id);
      if (cameraSetupName == null) {
        break missingId;
      }

      id = R.id.navBar;
      FrameLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.nextBar;
      // Fetched as a plain View so that NextButtonBinding.bind can resolve its own types.
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // Runs in the middle of the sequence, so an exception from the nested bind stops the lookups
      // from pairingLight onward and propagates to the caller.
      NextButtonBinding binding_nextBar = NextButtonBinding.bind(nextBar);

      id = R.id.pairingLight;
      PairingLightView pairingLight = ViewBindings.findChildViewById(rootView, id);
      if (pairingLight == null) {
        break missingId;
      }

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

      id = R.id.turnOnCamInstructionsTwo;
      TextView turnOnCamInstructionsTwo = ViewBindings.findChildViewById(rootView, id);
      if (turnOnCamInstructionsTwo == null) {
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

      // The cast of the root happens only once all children are found, so a root that is not a
      // NotchConstraintLayout fails here.
      return new PairingInstructionsBinding((NotchConstraintLayout) rootView, cameraNotInPairing,
          cameraPlugin, cameraSetupName, navBar, binding_nextBar, pairingLight, turnOnCam,
          turnOnCamInstructionsOne, turnOnCamInstructionsTwo, upNavigation, upNavigationLayout);
    }
    // Converts the int id to a readable resource name, and throws Resources.NotFoundException if
    // the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

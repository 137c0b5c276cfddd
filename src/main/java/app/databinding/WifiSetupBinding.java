/*
 * Binds the Wi-Fi setup screen to typed fields on a NotchConstraintLayout root, given a root that
 * already holds its layout. bind finds eight children by id in a fixed order. The nextBar child is
 * passed to NextButtonBinding.bind and stored as that nested binding; the other seven are stored
 * as views. The object is built only after every lookup succeeds, and the first missing id ends
 * the method with an exception that names it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.AnimatedImageView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class WifiSetupBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final NotchFrameLayout navigationBar;

  /**
   * A nested binding for the nextBar child rather than the bare view, so callers reach that child
   * through NextButtonBinding's fields.
   */
  @NonNull
  public final NextButtonBinding nextBar;

  @NonNull
  public final TextView nextGetRegistered;

  @NonNull
  public final TextView oneSecConnecting;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final TextView wifiConnected;

  @NonNull
  public final AnimatedImageView wifiSymbol;

  private WifiSetupBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull NotchFrameLayout navigationBar, @NonNull NextButtonBinding nextBar,
      @NonNull TextView nextGetRegistered, @NonNull TextView oneSecConnecting,
      @NonNull TextView pageTitle, @NonNull ImageButton upNavigation,
      @NonNull TextView wifiConnected, @NonNull AnimatedImageView wifiSymbol) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.nextBar = nextBar;
    this.nextGetRegistered = nextGetRegistered;
    this.oneSecConnecting = oneSecConnecting;
    this.pageTitle = pageTitle;
    this.upNavigation = upNavigation;
    this.wifiConnected = wifiConnected;
    this.wifiSymbol = wifiSymbol;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiSetupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextBar;
      // Looked up as a plain View because only its presence is checked here. Typed access comes
      // from the NextButtonBinding built next.
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // An exception thrown inside the nested bind would leave this method from this call, before
      // the remaining lookups run.
      NextButtonBinding binding_nextBar = NextButtonBinding.bind(nextBar);

      id = R.id.nextGetRegistered;
      TextView nextGetRegistered = ViewBindings.findChildViewById(rootView, id);
      if (nextGetRegistered == null) {
        break missingId;
      }

      id = R.id.oneSecConnecting;
      TextView oneSecConnecting = ViewBindings.findChildViewById(rootView, id);
      if (oneSecConnecting == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.wifiConnected;
      TextView wifiConnected = ViewBindings.findChildViewById(rootView, id);
      if (wifiConnected == null) {
        break missingId;
      }

      id = R.id.wifiSymbol;
      AnimatedImageView wifiSymbol = ViewBindings.findChildViewById(rootView, id);
      if (wifiSymbol == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a NotchConstraintLayout is detected only
      // after all eight children have been found.
      return new WifiSetupBinding((NotchConstraintLayout) rootView, navigationBar,
          binding_nextBar, nextGetRegistered, oneSecConnecting, pageTitle, upNavigation,
          wifiConnected, wifiSymbol);
    }
    // id names the lookup that broke out of the block. For example, if navigationBar and nextBar
    // are present but nextGetRegistered is absent, the message ends with the resource name of
    // R.id.nextGetRegistered.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

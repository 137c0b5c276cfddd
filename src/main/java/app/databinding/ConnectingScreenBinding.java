/*
 * Binds the views of a connecting screen rooted in a NotchConstraintLayout: status texts, a wifi
 * symbol, a page title, an up-navigation button, a navigation bar and an included next bar. bind
 * resolves each child id under the root in a fixed order and stops at the first missing view,
 * throwing a NullPointerException that names it. The next bar is wrapped in its own
 * NextBarBinding, so callers reach its views through the nextBar field rather than directly.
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

public final class ConnectingScreenBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final NotchFrameLayout navigationBar;

  /**
   * Unlike the other fields, this is a binding object for an included sub-layout, not a View.
   */
  @NonNull
  public final NextBarBinding nextBar;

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

  private ConnectingScreenBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull NotchFrameLayout navigationBar, @NonNull NextBarBinding nextBar,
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
  public static ConnectingScreenBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, after a break, it identifies the view that could not
    // be found.
    int id;
    missingId: {
      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextBar;
      // Looked up as a plain View because only its presence is checked here; its own children are
      // resolved by NextBarBinding.bind.
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // Runs in the middle of the sequence, so if the nested bind throws, the ids after nextBar
      // are never checked.
      NextBarBinding binding_nextBar = NextBarBinding.bind(nextBar);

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

      // Requires bind's argument to be a NotchConstraintLayout; a root of another type fails here
      // with ClassCastException.
      return new ConnectingScreenBinding((NotchConstraintLayout) rootView, navigationBar,
          binding_nextBar, nextGetRegistered, oneSecConnecting, pageTitle, upNavigation,
          wifiConnected, wifiSymbol);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, so
    // the failure is readable without looking the number up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

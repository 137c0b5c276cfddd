/*
 * Binds the Wi-Fi help screen, rooted in a ScrollView, to a learn-more InfoScreenButton, a nested
 * close-button binding, a header status text, a links container and a description text. Only bind
 * is offered. It looks up each child in order, and for the close button it builds a
 * CloseButtonBinding from the found view before continuing. The result therefore holds a
 * sub-binding rather than the raw close-button view.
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
import com.galbelia.galbelia.ui.InfoScreenButton;

public final class WifiHelpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final InfoScreenButton learnAboutWiFiButton;

  /**
   * Holds a binding, not a view; the close button's own views are reached through it.
   */
  @NonNull
  public final CloseButtonBinding closeButton;

  @NonNull
  public final TextView headerStatus;

  @NonNull
  public final LinearLayout linksContainer;

  @NonNull
  public final TextView wifiConnectivityDescription;

  private WifiHelpBinding(@NonNull ScrollView rootView,
      @NonNull InfoScreenButton learnAboutWiFiButton, @NonNull CloseButtonBinding closeButton,
      @NonNull TextView headerStatus, @NonNull LinearLayout linksContainer,
      @NonNull TextView wifiConnectivityDescription) {
    this.rootView = rootView;
    this.learnAboutWiFiButton = learnAboutWiFiButton;
    this.closeButton = closeButton;
    this.headerStatus = headerStatus;
    this.linksContainer = linksContainer;
    this.wifiConnectivityDescription = wifiConnectivityDescription;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiHelpBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.buttonLearnAboutWiFi;
      InfoScreenButton learnAboutWiFiButton = ViewBindings.findChildViewById(view, id);
      if (learnAboutWiFiButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      // Found as a plain View because it is only handed to CloseButtonBinding.bind; a missing
      // close-button root is reported here like any other id.
      View closeButton = ViewBindings.findChildViewById(view, id);
      if (closeButton == null) {
        break missingId;
      }
      // Runs before headerStatus and the later ids are checked, so anything
      // CloseButtonBinding.bind throws surfaces ahead of their missing-view errors.
      CloseButtonBinding binding_closeButton = CloseButtonBinding.bind(closeButton);

      id = R.id.headerStatus;
      TextView headerStatus = ViewBindings.findChildViewById(view, id);
      if (headerStatus == null) {
        break missingId;
      }

      id = R.id.linksContainer;
      LinearLayout linksContainer = ViewBindings.findChildViewById(view, id);
      if (linksContainer == null) {
        break missingId;
      }

      id = R.id.wifiConnectivityDescription;
      TextView wifiConnectivityDescription = ViewBindings.findChildViewById(view, id);
      if (wifiConnectivityDescription == null) {
        break missingId;
      }

      // Only a ScrollView root passes this cast; any other root type throws ClassCastException
      // after every child has been found.
      return new WifiHelpBinding((ScrollView) view, learnAboutWiFiButton, binding_closeButton,
          headerStatus, linksContainer, wifiConnectivityDescription);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

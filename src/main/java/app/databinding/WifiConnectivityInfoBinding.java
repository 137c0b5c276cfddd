/*
 * Binds the Wi-Fi connectivity info screen. Its ScrollView root holds a custom InfoScreenButton, a
 * close control wrapped in an ImageButtonBinding, header and description texts, and two
 * LinearLayout containers. bind looks up the seven children in order and wraps the close view in
 * its nested binding as soon as it is found. It stops at the first missing id with a
 * NullPointerException naming it, and the root is cast to ScrollView only once every child is
 * found.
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

public final class WifiConnectivityInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Filled from the buttonWifiConnectivity id, whose name differs from the field's.
   */
  @NonNull
  public final InfoScreenButton wifiConnectivityButton;

  /**
   * Wraps the view with id close; its own binding decides what that view must contain.
   */
  @NonNull
  public final ImageButtonBinding closeButton;

  @NonNull
  public final TextView headerStatus;

  @NonNull
  public final LinearLayout linksContainer;

  @NonNull
  public final TextView wifiConnectivityLightDescription;

  @NonNull
  public final TextView wifiConnectivityRequiredDescription;

  @NonNull
  public final LinearLayout wifiRanges;

  private WifiConnectivityInfoBinding(@NonNull ScrollView rootView,
      @NonNull InfoScreenButton wifiConnectivityButton, @NonNull ImageButtonBinding closeButton,
      @NonNull TextView headerStatus, @NonNull LinearLayout linksContainer,
      @NonNull TextView wifiConnectivityLightDescription,
      @NonNull TextView wifiConnectivityRequiredDescription, @NonNull LinearLayout wifiRanges) {
    this.rootView = rootView;
    this.wifiConnectivityButton = wifiConnectivityButton;
    this.closeButton = closeButton;
    this.headerStatus = headerStatus;
    this.linksContainer = linksContainer;
    this.wifiConnectivityLightDescription = wifiConnectivityLightDescription;
    this.wifiConnectivityRequiredDescription = wifiConnectivityRequiredDescription;
    this.wifiRanges = wifiRanges;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiConnectivityInfoBinding bind(@NonNull View rootView) {
    // Holds the id under lookup so the code after the block can name the missing view.
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.buttonWifiConnectivity;
      InfoScreenButton buttonWifiConnectivity = ViewBindings.findChildViewById(rootView, id);
      if (buttonWifiConnectivity == null) {
        break missingId;
      }

      id = R.id.close;
      // Looked up as plain View, since only the nested ImageButtonBinding depends on its inner
      // structure.
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      ImageButtonBinding closeBinding = ImageButtonBinding.bind(close);

      id = R.id.headerStatus;
      TextView headerStatus = ViewBindings.findChildViewById(rootView, id);
      if (headerStatus == null) {
        break missingId;
      }

      id = R.id.linksContainer;
      LinearLayout linksContainer = ViewBindings.findChildViewById(rootView, id);
      if (linksContainer == null) {
        break missingId;
      }

      id = R.id.wifiConnectivityLightDescription;
      TextView wifiConnectivityLightDescription = ViewBindings.findChildViewById(rootView, id);
      if (wifiConnectivityLightDescription == null) {
        break missingId;
      }

      id = R.id.wifiConnectivityRequiredDescription;
      TextView wifiConnectivityRequiredDescription = ViewBindings.findChildViewById(rootView, id);
      if (wifiConnectivityRequiredDescription == null) {
        break missingId;
      }

      id = R.id.wifiRanges;
      LinearLayout wifiRanges = ViewBindings.findChildViewById(rootView, id);
      if (wifiRanges == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails here with ClassCastException, and only after all
      // seven children were found.
      return new WifiConnectivityInfoBinding((ScrollView) rootView, buttonWifiConnectivity,
          closeBinding, headerStatus, linksContainer, wifiConnectivityLightDescription,
          wifiConnectivityRequiredDescription, wifiRanges);
    }
    // For example, if headerStatus is the first id not found, the button and close binding already
    // built are dropped and the message names headerStatus; linksContainer and the later ids are
    // not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

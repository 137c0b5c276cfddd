/*
 * Collects the views of a screen built around a list of networks. That screen has a navigation bar
 * with an up button and a title, an image, a RecyclerView inside its own LinearLayout, and a
 * separate row made of an image and a text view. bind checks ten ids in a fixed order against the
 * descendants of an inflated NotchConstraintLayout and passes them to the private constructor. The
 * first lookup that fails ends the process with a NullPointerException naming that id. The
 * resulting object only holds references and sets no listeners, adapters or text.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class PairedNetworksBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cameraWithWifiImageView;

  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final AppCompatImageView newNetworkImage;

  @NonNull
  public final LinearLayout newNetworkLayout;

  @NonNull
  public final TextView newNetworkTextView;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final LinearLayout pairedNetworks;

  /**
   * Only found here; the adapter and layout manager are not set anywhere in this class.
   */
  @NonNull
  public final RecyclerView pairedNetworksList;

  @NonNull
  public final LinearLayout pairedNetworksListLayout;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Parameter order must stay in step with the argument list in bind, since several parameters
   * share the types LinearLayout, TextView and AppCompatImageView. Swapping two of the same type
   * would compile but bind the wrong views.
   */
  private PairedNetworksBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull AppCompatImageView cameraWithWifiImageView,
      @NonNull NotchFrameLayout navigationBar, @NonNull AppCompatImageView newNetworkImage,
      @NonNull LinearLayout newNetworkLayout, @NonNull TextView newNetworkTextView,
      @NonNull TextView pageTitle, @NonNull LinearLayout pairedNetworks,
      @NonNull RecyclerView pairedNetworksList,
      @NonNull LinearLayout pairedNetworksListLayout, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.cameraWithWifiImageView = cameraWithWifiImageView;
    this.navigationBar = navigationBar;
    this.newNetworkImage = newNetworkImage;
    this.newNetworkLayout = newNetworkLayout;
    this.newNetworkTextView = newNetworkTextView;
    this.pageTitle = pageTitle;
    this.pairedNetworks = pairedNetworks;
    this.pairedNetworksList = pairedNetworksList;
    this.pairedNetworksListLayout = pairedNetworksListLayout;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookup order below decides which id is reported when several are missing. If both
   * upNavigation and pageTitle are absent, pageTitle is reported because it is checked first.
   */
  @NonNull
  public static PairedNetworksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cameraWithWifiImageView;
      AppCompatImageView cameraWithWifiImageView = ViewBindings.findChildViewById(rootView, id);
      if (cameraWithWifiImageView == null) {
        break missingId;
      }

      // navigationBar uses the same id constant as in BaseStationBasicsBinding, so both layouts
      // must give that id to a NotchFrameLayout.
      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.newNetworkImage;
      AppCompatImageView newNetworkImage = ViewBindings.findChildViewById(rootView, id);
      if (newNetworkImage == null) {
        break missingId;
      }

      id = R.id.newNetworkLayout;
      LinearLayout newNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (newNetworkLayout == null) {
        break missingId;
      }

      id = R.id.newNetworkTextView;
      TextView newNetworkTextView = ViewBindings.findChildViewById(rootView, id);
      if (newNetworkTextView == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.pairedNetworks;
      LinearLayout pairedNetworks = ViewBindings.findChildViewById(rootView, id);
      if (pairedNetworks == null) {
        break missingId;
      }

      id = R.id.pairedNetworksList;
      RecyclerView pairedNetworksList = ViewBindings.findChildViewById(rootView, id);
      if (pairedNetworksList == null) {
        break missingId;
      }

      id = R.id.pairedNetworksListLayout;
      LinearLayout pairedNetworksListLayout = ViewBindings.findChildViewById(rootView, id);
      if (pairedNetworksListLayout == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // Reached only when all ten lookups have found a view. The cast to NotchConstraintLayout
      // still throws ClassCastException for any other root type.
      return new PairedNetworksBinding((NotchConstraintLayout) rootView, cameraWithWifiImageView,
          navigationBar, newNetworkImage, newNetworkLayout, newNetworkTextView, pageTitle,
          pairedNetworks, pairedNetworksList, pairedNetworksListLayout, upNavigation);
    }
    // Turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

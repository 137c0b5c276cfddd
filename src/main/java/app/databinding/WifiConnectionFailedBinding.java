/*
 * Binds the views of a Wi-Fi connection failure screen, meaning a navigation bar, page title,
 * message text, retry button and up navigation, to typed fields. bind checks each required
 * descendant of the inflated root in order and throws with the first missing id's resource name.
 * Otherwise it builds the binding with the root cast to NotchConstraintLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class WifiConnectionFailedBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView textWifiConnectionFailedMessage;

  @NonNull
  public final ImageButton upNavigation;

  private WifiConnectionFailedBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull NotchFrameLayout navigationBar, @NonNull TextView pageTitle,
      @NonNull Button retryButton, @NonNull TextView textWifiConnectionFailedMessage,
      @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.pageTitle = pageTitle;
    this.retryButton = retryButton;
    this.textWifiConnectionFailedMessage = textWifiConnectionFailedMessage;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup is generic, so the declared type is applied on assignment and a view of another
   * class fails with ClassCastException.
   */
  @NonNull
  public static WifiConnectionFailedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The same navigationBar id is bound as NotchLinearLayout in PrileNixEducationBinding, so
      // each layout must use the type its own binding expects.
      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.retryButton;
      // Typed as a plain Button, so any Button subclass placed under retryButton in the layout is
      // accepted.
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.textWifiConnectionFailedMessage;
      TextView textWifiConnectionFailedMessage = ViewBindings.findChildViewById(rootView, id);
      if (textWifiConnectionFailedMessage == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The cast requires the root to be a NotchConstraintLayout, or it fails after all lookups
      // have passed.
      return new WifiConnectionFailedBinding((NotchConstraintLayout) rootView, navigationBar,
          pageTitle, retryButton, textWifiConnectionFailedMessage, upNavigation);
    }
    // id still holds the failed lookup's value; for example, a missing retry button yields a name
    // ending in id/retryButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

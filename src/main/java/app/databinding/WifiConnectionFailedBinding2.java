/*
 * Binds an already inflated notch constraint layout to a navigation bar, a title, a retry button,
 * a message text and an up button. bind looks up the five required children in order. It throws
 * with the resource name of the first missing one, or returns a holder of final references.
 * Nothing here sets text or listeners; the binding only gives typed access to the views.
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

public final class WifiConnectionFailedBinding2 implements ViewBinding {
  /**
   * Private and returned by getRoot, which narrows the type so callers need no cast.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final TextView pageTitle;

  /**
   * Bound only as a reference; this class attaches no click listener to it.
   */
  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView textWifiConnectionFailedMessage;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Private, so instances come only from bind, after each view has passed its null check.
   */
  private WifiConnectionFailedBinding2(@NonNull NotchConstraintLayout rootView,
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

  @NonNull
  public static WifiConnectionFailedBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labelled block lets every failed lookup exit through one path while id keeps the failing
    // value.
    missingId: {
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

      // The root is cast only after all five lookups succeed. A root of another type raises
      // ClassCastException, not the missing-view message.
      return new WifiConnectionFailedBinding2((NotchConstraintLayout) rootView, navigationBar,
          pageTitle, retryButton, textWifiConnectionFailedMessage, upNavigation);
    }
    // For example, if retryButton is missing, id still equals R.id.retryButton, and
    // getResourceName supplies its qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

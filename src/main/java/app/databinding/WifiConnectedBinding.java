/*
 * Binds a page with a NotchConstraintLayout root. It holds a navigation bar with a title and an up
 * button, an image, a status text, and a next bar wrapped in its own NextButtonBinding. bind finds
 * the six children by id in a fixed order and throws, naming the id, at the first one that is
 * absent.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class WifiConnectedBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final NotchFrameLayout navigationBar;

  /**
   * A nested binding built from the nextBar view, not the view itself; its inner views are reached
   * through it.
   */
  @NonNull
  public final NextButtonBinding nextBar;

  @NonNull
  public final AppCompatImageView owletHappy;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final TextView wifiConnected;

  private WifiConnectedBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull NotchFrameLayout navigationBar, @NonNull NextButtonBinding nextBar,
      @NonNull AppCompatImageView owletHappy, @NonNull TextView pageTitle,
      @NonNull ImageButton upNavigation, @NonNull TextView wifiConnected) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.nextBar = nextBar;
    this.owletHappy = owletHappy;
    this.pageTitle = pageTitle;
    this.upNavigation = upNavigation;
    this.wifiConnected = wifiConnected;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiConnectedBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id always holds the id of the lookup in progress, so the code after the block knows which
    // one failed.
    missingId: {
      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextBar;
      // Looked up as a plain View because it is handed to NextButtonBinding.bind. That call runs
      // right away, so the nested binding is built before owletHappy and the later views are
      // searched.
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      NextButtonBinding binding_nextBar = NextButtonBinding.bind(nextBar);

      id = R.id.owletHappy;
      AppCompatImageView owletHappy = ViewBindings.findChildViewById(rootView, id);
      if (owletHappy == null) {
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

      // The cast is deferred until all six lookups pass; a root of another type then throws
      // ClassCastException rather than the missing-view error.
      return new WifiConnectedBinding((NotchConstraintLayout) rootView, navigationBar,
          binding_nextBar, owletHappy, pageTitle, upNavigation, wifiConnected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

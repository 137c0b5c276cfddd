/*
 * Binds an already inflated header whose root is a NotchConstraintLayout: a name text, an
 * up-navigation button inside its own frame, and an included next bar. There is no inflate method,
 * so callers pass an existing view to bind. bind checks the children in a fixed order and wraps
 * the nextBar subtree in its own NextButtonBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class MonitoreeHeaderBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView monitoreeName;

  /**
   * A nested binding rather than a view; its getRoot() is the view found under R.id.nextBar.
   */
  @NonNull
  public final NextButtonBinding nextBar;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  private MonitoreeHeaderBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView monitoreeName, @NonNull NextButtonBinding nextBar,
      @NonNull ImageButton upNavigation, @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.monitoreeName = monitoreeName;
    this.nextBar = nextBar;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitoreeHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.monitoreeName;
      TextView monitoreeName = ViewBindings.findChildViewById(rootView, id);
      if (monitoreeName == null) {
        break missingId;
      }

      id = R.id.nextBar;
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // The nested bind runs before upNavigation and upNavigationLayout are checked, so a gap
      // inside the next bar throws from NextButtonBinding with its own id even when later views
      // here are also missing.
      NextButtonBinding binding_nextBar = NextButtonBinding.bind(nextBar);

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

      // The cast to NotchConstraintLayout comes last, after all four lookups succeed.
      return new MonitoreeHeaderBinding((NotchConstraintLayout) rootView, monitoreeName,
          binding_nextBar, upNavigation, upNavigationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

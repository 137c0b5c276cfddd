/*
 * Binds a NavigationTabBar root to its four NavigationTabItem tabs, so callers get typed, non-null
 * references instead of searching the tree themselves. bind looks the tabs up by id in a fixed
 * order inside a labeled block. The first one that is absent breaks out to a single throw that
 * names its id, so a binding is built only when every tab is present. The navigationBar field and
 * the root are the same cast view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.NavigationTabBar;
import com.galbelia.galbelia.ui.NavigationTabItem;

public final class NavigationTabBarBinding implements ViewBinding {
  @NonNull
  private final NavigationTabBar rootView;

  @NonNull
  public final NavigationTabItem account;

  @NonNull
  public final NavigationTabItem guide;

  @NonNull
  public final NavigationTabItem history;

  @NonNull
  public final NavigationTabItem home;

  /**
   * Same object as rootView, because bind casts the root once and passes it for both constructor
   * arguments.
   */
  @NonNull
  public final NavigationTabBar navigationBar;

  private NavigationTabBarBinding(@NonNull NavigationTabBar rootView,
      @NonNull NavigationTabItem account, @NonNull NavigationTabItem guide,
      @NonNull NavigationTabItem history, @NonNull NavigationTabItem home,
      @NonNull NavigationTabBar navigationBar) {
    this.rootView = rootView;
    this.account = account;
    this.guide = guide;
    this.history = history;
    this.home = home;
    this.navigationBar = navigationBar;
  }

  @Override
  @NonNull
  public NavigationTabBar getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationTabBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labeled block lets every failed lookup jump to one shared throw, and only the path where
    // all lookups succeed returns from inside it.
    missingId: {
      id = R.id.account;
      NavigationTabItem account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.guide;
      NavigationTabItem guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.history;
      NavigationTabItem history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = com.tutk.IOTC.R.id.home;
      NavigationTabItem home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      // The root itself must be a NavigationTabBar, or this cast throws ClassCastException even
      // though all four tabs were found.
      NavigationTabBar navigationBar = (NavigationTabBar) rootView;

      return new NavigationTabBarBinding((NavigationTabBar) rootView, account, guide, history,
          home, navigationBar);
    }
    // Reached only through break, so id holds the first id whose lookup returned null. For
    // example, if guide is missing, account was found and id equals R.id.guide here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

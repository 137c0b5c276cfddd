/*
 * Binds the activity_main layout. inflate builds the view tree and passes its root to bind, which
 * looks up each required child by id, wraps the navigation bar in its own nested binding, and
 * keeps the results in final fields. A missing child stops bind with an exception naming its id,
 * so a returned binding holds every view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout fullScreenContainer;

  @NonNull
  public final NavigationTabBarBinding navigationBar;

  @NonNull
  public final NotchConstraintLayout rootLayout;

  private ActivityMainBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull FrameLayout fullScreenContainer,
      @NonNull NavigationTabBarBinding navigationBar, @NonNull NotchConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.container = container;
    this.fullScreenContainer = fullScreenContainer;
    this.navigationBar = navigationBar;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params and attaching
    // happens by hand below. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this block to the throw below. Only a full set of views
    // reaches the return.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fullScreenContainer;
      FrameLayout fullScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenContainer == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }
      // Runs right after the navigationBar check, so the nested binding is built from the view
      // just found.
      NavigationTabBarBinding binding_navigationBar = NavigationTabBarBinding.bind(navigationBar);

      // rootLayout is the root itself, taken by a cast rather than a lookup. A root of another
      // type fails here with ClassCastException.
      NotchConstraintLayout rootLayout = (NotchConstraintLayout) rootView;

      return new ActivityMainBinding((NotchConstraintLayout) rootView, container,
          fullScreenContainer, binding_navigationBar, rootLayout);
    }
    // getResourceName gives the full package:type/entry name, so a missing container yields a
    // message ending in :id/container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose root is a NotchLinearLayout and exposes its up button plus the root again
 * as container. bind needs only the up button's ID. The container is taken by casting the root,
 * because the ID search looks below the root and never matches the root itself.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;

public final class UpNavigationBinding implements ViewBinding {
  @NonNull
  private final NotchLinearLayout rootView;

  /**
   * This is the same object as rootView, so both fields refer to one layout.
   */
  @NonNull
  public final NotchLinearLayout container;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * The argument order is (root, upNavigation, container), which differs from the field order.
   * Callers must pass the button second.
   */
  private UpNavigationBinding(@NonNull final NotchLinearLayout rootView,
      @NonNull final ImageButton upNavigation, @NonNull final NotchLinearLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public NotchLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpNavigationBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.upNavigation;
      final ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The root layout doubles as the container view
      final NotchLinearLayout container = (NotchLinearLayout) rootView;
      // The root is cast twice, once for rootView and once for container. Both casts throw
      // ClassCastException if the root is not a NotchLinearLayout.
      return new UpNavigationBinding((NotchLinearLayout) rootView, upNavigation, container);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

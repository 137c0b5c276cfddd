/*
 * Binds a tab item whose views are inflated straight into a caller-given parent, so the binding's
 * root is that parent rather than a view from the layout. inflate adds the layout to the parent
 * and then binds the parent itself. bind finds the badge, icon and text children by id and throws
 * on the first one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

import java.util.Objects;

public final class NavigationTabItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View badge;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView text;

  private NavigationTabItemBinding(@NonNull View rootView, @NonNull View badge,
      @NonNull AppCompatImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.badge = badge;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the inflated views are attached to it and it becomes the
    // root. A null parent fails here, with the message parent, before any inflation happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the result to parent, so bind below searches the whole
    // parent, which may also hold other views.
    inflater.inflate(R.layout.navigation_tab_item, parent);
    return bind(parent);
  }

  @NonNull
  public static NavigationTabItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.badge;
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The icon and text ids come from a different R class than badge, and the layout's views
      // must carry these exact ids.
      id = com.tutk.IOTC.R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.tutk.IOTC.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // No cast is applied, so the root stays a plain View typed as the parent passed in.
      return new NavigationTabItemBinding(rootView, badge, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

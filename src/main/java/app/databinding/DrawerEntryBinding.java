/*
 * Inflates the drawer-entry layout, whose root is a NotchConstraintLayout, and binds its button
 * and text-input view to typed fields. Both inflate overloads end in bind. bind casts the root,
 * looks up the two children and throws NullPointerException naming the first missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.TextInputLayoutView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class DrawerEntryBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final Button drawerEntryButton;

  @NonNull
  public final TextInputLayoutView drawerEntryEdittext;

  /**
   * notchLayout and the private root are the same object: bind passes the one cast view for both.
   */
  @NonNull
  public final NotchConstraintLayout notchLayout;

  private DrawerEntryBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull NotchConstraintLayout notchLayout, @NonNull Button drawerEntryButton,
      @NonNull TextInputLayoutView drawerEntryEdittext) {
    this.rootView = rootView;
    this.drawerEntryButton = drawerEntryButton;
    this.drawerEntryEdittext = drawerEntryEdittext;
    this.notchLayout = notchLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on to the inflater; the view is inflated detached, which still
    // lets a non-null parent supply layout parameters, and is added by hand below. Passing true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_drawer_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerEntryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The cast comes before any child lookup, so a root that is not a NotchConstraintLayout
      // throws ClassCastException before the missing-ID check runs.
      NotchConstraintLayout notchLayout = (NotchConstraintLayout) rootView;

      id = R.id.drawer_entry_button;
      Button drawerEntryButton = ViewBindings.findChildViewById(rootView, id);
      if (drawerEntryButton == null) {
        break missingId;
      }

      id = R.id.drawer_entry_edittext;
      TextInputLayoutView drawerEntryEdittext = ViewBindings.findChildViewById(rootView, id);
      if (drawerEntryEdittext == null) {
        break missingId;
      }

      return new DrawerEntryBinding((NotchConstraintLayout) rootView, notchLayout,
          drawerEntryButton, drawerEntryEdittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

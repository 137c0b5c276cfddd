/*
 * Binds an existing view tree whose root is a NotchLinearLayout, exposing an icon, a
 * notification-preferences text view and the root itself as layout. No inflate method exists here,
 * so the caller must build the tree first and pass it to bind. bind looks up the two children by
 * id and throws, naming the missing id, if either is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;

public final class NotchAdjustBinding implements ViewBinding {
  @NonNull
  private final NotchLinearLayout rootView;

  @NonNull
  public final AppCompatImageView adjustIcon;

  @NonNull
  public final TextView adjustNotifPreferences;

  /**
   * Not a separate child: bind fills it with the root, so layout and getRoot return the same
   * object.
   */
  @NonNull
  public final NotchLinearLayout layout;

  private NotchAdjustBinding(@NonNull NotchLinearLayout rootView,
      @NonNull AppCompatImageView adjustIcon, @NonNull TextView adjustNotifPreferences,
      @NonNull NotchLinearLayout layout) {
    this.rootView = rootView;
    this.adjustIcon = adjustIcon;
    this.adjustNotifPreferences = adjustNotifPreferences;
    this.layout = layout;
  }

  @Override
  @NonNull
  public NotchLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotchAdjustBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.adjustIcon;
      AppCompatImageView adjustIcon = ViewBindings.findChildViewById(rootView, id);
      if (adjustIcon == null) {
        break missingId;
      }

      id = R.id.adjust_notif_preferences;
      TextView adjustNotifPreferences = ViewBindings.findChildViewById(rootView, id);
      if (adjustNotifPreferences == null) {
        break missingId;
      }

      // layout needs no lookup because it is the root; the cast fails with ClassCastException if
      // the root is another type.
      NotchLinearLayout layout = (NotchLinearLayout) rootView;

      return new NotchAdjustBinding((NotchLinearLayout) rootView, adjustIcon,
          adjustNotifPreferences, layout);
    }
    // Only the icon or the preferences text view can lead here, since layout involves no id
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an already inflated layout whose root is a ConstraintLayout holding heart, lung and
 * monitoree avatar images, giving a typed final field for each. bind looks the three images up in
 * turn and returns a binding when all are present. Otherwise it throws a NullPointerException
 * naming the first missing id, and a root of another type fails the cast with ClassCastException.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class MonitoreeVitalIconsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView heartIcon;

  @NonNull
  public final ImageView lungIcon;

  @NonNull
  public final ImageView monitoreeAvatar;

  private MonitoreeVitalIconsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView heartIcon, @NonNull ImageView lungIcon,
      @NonNull ImageView monitoreeAvatar) {
    this.rootView = rootView;
    this.heartIcon = heartIcon;
    this.lungIcon = lungIcon;
    this.monitoreeAvatar = monitoreeAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitoreeVitalIconsBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block by break skips the constructor call, so execution falls through
    // to the error path with id set to the view that could not be found.
    missingId: {
      id = R.id.heartIcon;
      ImageView heartIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartIcon == null) {
        break missingId;
      }

      id = R.id.lungIcon;
      ImageView lungIcon = ViewBindings.findChildViewById(rootView, id);
      if (lungIcon == null) {
        break missingId;
      }

      id = R.id.monitoreeAvatar;
      ImageView monitoreeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (monitoreeAvatar == null) {
        break missingId;
      }

      return new MonitoreeVitalIconsBinding((ConstraintLayout) rootView, heartIcon, lungIcon,
          monitoreeAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

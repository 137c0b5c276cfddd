/*
 * Binds an inflated card whose root is a CardView and gives typed access to the camera icon inside
 * it and to the card itself. bind resolves the icon by id and throws if it is absent.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class CameraIconCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView cameraIcon;

  /**
   * Points to the same CardView as getRoot, since bind takes it from the root instead of a child
   * lookup.
   */
  @NonNull
  public final CardView cardLayout;

  private CameraIconCardBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView cameraIcon, @NonNull CardView cardLayout) {
    this.rootView = rootView;
    this.cameraIcon = cameraIcon;
    this.cardLayout = cardLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraIconCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cameraIcon;
      AppCompatImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      // A root that is not a CardView fails here with ClassCastException, after the icon lookup
      // has already passed.
      CardView cardLayout = (CardView) rootView;

      return new CameraIconCardBinding((CardView) rootView, cameraIcon, cardLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

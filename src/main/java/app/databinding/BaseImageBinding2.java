/*
 * Wraps an already inflated view tree whose root is a LinearLayout and keeps typed references to
 * that root and to its one image child. bind resolves the child once, so callers avoid repeated id
 * lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class BaseImageBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView baseImage;

  private BaseImageBinding2(@NonNull LinearLayout rootView, @NonNull AppCompatImageView baseImage) {
    this.rootView = rootView;
    this.baseImage = baseImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the image child first and only then casts the root, so a root that is not a
   * LinearLayout fails with ClassCastException even when the child exists.
   */
  @NonNull
  public static BaseImageBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.baseImage;
      AppCompatImageView baseImage = ViewBindings.findChildViewById(rootView, id);
      if (baseImage == null) {
        break missingId;
      }

      return new BaseImageBinding2((LinearLayout) rootView, baseImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a layout whose root is a LinearLayout holding one required image view;
 * instances come only from bind, which fails fast when that image is missing.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class BaseImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatImageView baseImage;

  private BaseImageBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView baseImage) {
    this.root = root;
    this.baseImage = baseImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BaseImageBinding bind(@NonNull View rootView) {
    int id = R.id.baseImage;
    AppCompatImageView baseImage = ViewBindings.findChildViewById(rootView, id);
    if (baseImage == null) {
      // Turns the numeric id into its full resource name so the exception message names the view
      // that was not found.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException when the root is some other view type.
    return new BaseImageBinding((LinearLayout) rootView, baseImage);
  }
}

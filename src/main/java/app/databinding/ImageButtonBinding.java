/*
 * Binds a layout whose root is itself an ImageButton: bind checks for null, casts the root once,
 * and stores that same object as both the root and the button field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImageButtonBinding implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  @NonNull
  public final ImageButton button;

  private ImageButtonBinding(@NonNull ImageButton rootView, @NonNull ImageButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonBinding bind(@NonNull View rootView) {
    // A null root throws here; a root that is not an ImageButton throws ClassCastException at the
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageButton button = (ImageButton) rootView;

    return new ImageButtonBinding((ImageButton) rootView, button);
  }
}

package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

/**
 * Binding for a layout whose root is a LinearLayout with no bound child views.
 */
public final class LinearRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LinearRootBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearRootBinding bind(@NonNull View rootView) {
    // Rejects null with a NullPointerException whose message is rootView. A root that is not a
    // LinearLayout fails the cast below with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");
    return new LinearRootBinding((LinearLayout) rootView);
  }
}

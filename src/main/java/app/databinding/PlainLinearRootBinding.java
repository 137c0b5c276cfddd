/*
 * Wraps a LinearLayout root with no child views, so bind only checks for null and casts, and
 * getRoot returns that same view.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PlainLinearRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PlainLinearRootBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlainLinearRootBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other view class throws ClassCastException here.
    return new PlainLinearRootBinding((LinearLayout) rootView);
  }
}

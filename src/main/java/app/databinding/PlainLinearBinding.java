/*
 * Wraps a LinearLayout root that has no children to look up, exposing the root both through
 * getRoot and as contentLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PlainLinearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  private PlainLinearBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlainLinearBinding bind(@NonNull View rootView) {
    // The explicit null check gives a NullPointerException naming rootView before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Same object as the root; a view that is not a LinearLayout throws ClassCastException here.
    LinearLayout contentLayout = (LinearLayout) rootView;

    return new PlainLinearBinding((LinearLayout) rootView, contentLayout);
  }
}

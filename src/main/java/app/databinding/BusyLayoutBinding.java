/*
 * Gives typed access to the busy overlay's FrameLayout root, which is the only view it holds. It
 * has no child lookups, so binding fails only on a null root or a root of another type.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.galbelia.galbelia.R;

/**
 * Binds the included busy overlay; callers only show or hide its root.
 */
public final class BusyLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private BusyLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusyLayoutBinding bind(@NonNull View rootView) {
    // The check runs despite @NonNull. A root that is not a FrameLayout fails at the cast with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new BusyLayoutBinding((FrameLayout) rootView);
  }
}

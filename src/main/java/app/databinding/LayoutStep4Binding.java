/*
 * Gives typed access to the fourth setup step's LinearLayout root, which is the only view it
 * holds. Binding fails only on a null root or a root of another type.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.galbelia.galbelia.R;

/**
 * Binds the included fourth setup step; callers use only its root.
 */
public final class LayoutStep4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutStep4Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStep4Binding bind(@NonNull View rootView) {
    // The check runs despite @NonNull. A root that is not a LinearLayout fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutStep4Binding((LinearLayout) rootView);
  }
}

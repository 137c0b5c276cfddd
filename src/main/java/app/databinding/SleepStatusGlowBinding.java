/*
 * Binds a ConstraintLayout root holding one Lottie animation view. inflate builds the layout from
 * sleep_status_pulsing_glow_view, attaches it to parent only when asked, and then calls bind. bind
 * finds the animation view beneath the root and stores it together with the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galbelia.galbelia.R;

public final class SleepStatusGlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView sleepStatusGlow;

  private SleepStatusGlowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView sleepStatusGlow) {
    this.rootView = rootView;
    this.sleepStatusGlow = sleepStatusGlow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepStatusGlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false, so the returned view is the new root and
    // not parent. When attachToParent is true, addView attaches the root afterwards, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.sleep_status_pulsing_glow_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepStatusGlowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    // Only sleepStatusGlow is required. If it is missing, the exception names it, and by then the
    // root may already be attached to parent.
    missingId: {
      id = R.id.sleepStatusGlow;
      LottieAnimationView sleepStatusGlow = ViewBindings.findChildViewById(rootView, id);
      if (sleepStatusGlow == null) {
        break missingId;
      }

      return new SleepStatusGlowBinding((ConstraintLayout) rootView, sleepStatusGlow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

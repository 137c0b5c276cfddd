/*
 * Gives the maximized video screen typed handles on its camera view and vitals view. inflate
 * builds the activity_video_maximized tree and passes its root to bind. bind looks up each
 * required child by id and either returns a binding holding both or throws, naming the first id it
 * could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.CameraFullScreenSockView;
import com.galbelia.galbelia.ui.CameraView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

/**
 * Binds the maximized video screen: the camera view and the sock vitals over it.
 */
public final class ActivityVideoMaximizedBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final CameraView cameraViewMaximized;

  @NonNull
  public final CameraFullScreenSockView smartSockVitals;

  private ActivityVideoMaximizedBinding(@NonNull NotchConstraintLayout rootView, @NonNull CameraView cameraViewMaximized, @NonNull CameraFullScreenSockView smartSockVitals) {
    this.rootView = rootView;
    this.cameraViewMaximized = cameraViewMaximized;
    this.smartSockVitals = smartSockVitals;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoMaximizedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the root to a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoMaximizedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent shape the root's layout
    // parameters; attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_video_maximized, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoMaximizedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // missing; the camera view is checked before the vitals.
    missingId: {
      id = R.id.cameraViewMaximized;
      CameraView cameraViewMaximized = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewMaximized == null) {
        break missingId;
      }

      id = R.id.smartSockVitals;
      CameraFullScreenSockView smartSockVitals = ViewBindings.findChildViewById(rootView, id);
      if (smartSockVitals == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout's root is not a NotchConstraintLayout.
      return new ActivityVideoMaximizedBinding((NotchConstraintLayout) rootView, cameraViewMaximized, smartSockVitals);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

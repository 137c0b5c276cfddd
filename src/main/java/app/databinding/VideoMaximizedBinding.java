/*
 * Provides direct handles to the maximized video layout: a camera view, a full-screen sock vitals
 * view and a frame layout, all under a NotchConstraintLayout root. The one-argument inflate passes
 * no parent to the three-argument form. That form inflates unattached, adds the root to the parent
 * only on request, and then binds. bind requires all three children and reports the first missing
 * one by its resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.CameraFullScreenSockView;
import com.galbelia.galbelia.ui.CameraView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class VideoMaximizedBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final CameraFullScreenSockView smartSockVitals;

  @NonNull
  public final FrameLayout videoLayout;

  private VideoMaximizedBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull CameraView cameraView, @NonNull CameraFullScreenSockView smartSockVitals,
      @NonNull FrameLayout videoLayout) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.smartSockVitals = smartSockVitals;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoMaximizedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoMaximizedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself, so bind gets the layout root. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_video_maximized, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoMaximizedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The cameraView and videoLayout fields come from IDs with a Maximized suffix:
      // cameraViewMaximized and videoLayoutMaximized.
      id = R.id.cameraViewMaximized;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.smartSockVitals;
      CameraFullScreenSockView smartSockVitals = ViewBindings.findChildViewById(rootView, id);
      if (smartSockVitals == null) {
        break missingId;
      }

      id = R.id.videoLayoutMaximized;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // The cast runs only after all three children are found. A root of another type throws
      // ClassCastException rather than the missing-view message.
      return new VideoMaximizedBinding((NotchConstraintLayout) rootView, cameraView,
          smartSockVitals, videoLayout);
    }
    // For example, if only the frame layout is absent, id is R.id.videoLayoutMaximized and the
    // message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

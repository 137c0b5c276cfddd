/*
 * Wraps the camera screen's view tree so that callers get its seven required child views as typed,
 * non-null fields. There are two ways in: inflate the camera_view layout straight into an existing
 * parent, or pass an already-built root to bind. Both end in bind, which looks up every child by
 * id in a fixed order and builds the binding only when all seven are found; otherwise it throws
 * with the resource name of the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.VideoToolbar;
import com.galbelia.galbelia.ui.VideoView;

public final class CameraViewBinding implements ViewBinding {
  /**
   * Typed only as View because the root is whatever container the caller supplied, so no subclass
   * is assumed or cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView cameraStateIcon;

  @NonNull
  public final TextView cameraStateText;

  @NonNull
  public final Button cameraViewCenterButton;

  @NonNull
  public final Button learnMoreButton;

  @NonNull
  public final Button tryAgainButton;

  @NonNull
  public final VideoToolbar videoToolbar;

  @NonNull
  public final VideoView videoView;

  private CameraViewBinding(@NonNull View rootView, @NonNull AppCompatImageView cameraStateIcon,
      @NonNull TextView cameraStateText, @NonNull Button cameraViewCenterButton,
      @NonNull Button learnMoreButton, @NonNull Button tryAgainButton,
      @NonNull VideoToolbar videoToolbar, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.cameraStateIcon = cameraStateIcon;
    this.cameraStateText = cameraStateText;
    this.cameraViewCenterButton = cameraViewCenterButton;
    this.learnMoreButton = learnMoreButton;
    this.tryAgainButton = tryAgainButton;
    this.videoToolbar = videoToolbar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument LayoutInflater.inflate with a non-null parent attaches the inflated views to
   * that parent, so the parent itself becomes the binding's root and is what bind receives; the
   * caller has no attachToParent choice here.
   */
  @NonNull
  public static CameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so the check fails early with a named
    // exception, because bind needs parent as the root it searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.camera_view, parent);
    return bind(parent);
  }

  /**
   * Accepts any root view; the children are searched below it, and the order of the lookups
   * decides which id is reported when several are absent.
   */
  @NonNull
  public static CameraViewBinding bind(@NonNull View rootView) {
    // Written before each lookup so that, after a break out of the labeled block, it still holds
    // the id that was not found.
    int id;
    missingId: {
      id = R.id.cameraStateIcon;
      AppCompatImageView cameraStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraStateIcon == null) {
        break missingId;
      }

      id = R.id.cameraStateText;
      TextView cameraStateText = ViewBindings.findChildViewById(rootView, id);
      if (cameraStateText == null) {
        break missingId;
      }

      id = R.id.cameraViewCenterButton;
      Button cameraViewCenterButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewCenterButton == null) {
        break missingId;
      }

      id = R.id.learnMoreButton;
      Button learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      Button tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.videoToolbar;
      VideoToolbar videoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (videoToolbar == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new CameraViewBinding(rootView, cameraStateIcon, cameraStateText,
          cameraViewCenterButton, learnMoreButton, tryAgainButton, videoToolbar, videoView);
    }
    // Reached only through a break, since a full match returns inside the block; getResourceName
    // turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

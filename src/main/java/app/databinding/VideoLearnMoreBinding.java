/*
 * Binds a card layout whose CardView root holds a dismiss image and a main image. bind finds the
 * dismiss view and then the main image, and throws a NullPointerException naming whichever id is
 * missing first. container is the root itself rather than a looked-up child.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class VideoLearnMoreBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView dismissLearnMoreButton;

  @NonNull
  public final CardView container;

  @NonNull
  public final AppCompatImageView videoLearnImage;

  private VideoLearnMoreBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView dismissLearnMoreButton, @NonNull CardView container,
      @NonNull AppCompatImageView videoLearnImage) {
    this.rootView = rootView;
    this.dismissLearnMoreButton = dismissLearnMoreButton;
    this.container = container;
    this.videoLearnImage = videoLearnImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLearnMoreBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // The dismissLearnMoreButton field is filled from the dismissLearnMoreSock id, whose name
      // differs from the field's.
      id = R.id.dismissLearnMoreSock;
      AppCompatImageView dismissLearnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissLearnMoreButton == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a root that is not a CardView throws
      // ClassCastException before videoLearnImage is checked, and a missing image is never
      // reported in that case.
      CardView container = (CardView) rootView;

      id = R.id.videoLearnImage;
      AppCompatImageView videoLearnImage = ViewBindings.findChildViewById(rootView, id);
      if (videoLearnImage == null) {
        break missingId;
      }

      return new VideoLearnMoreBinding((CardView) rootView, dismissLearnMoreButton, container,
          videoLearnImage);
    }
    // At this point id is dismissLearnMoreSock or videoLearnImage, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a CardView root holding a dismiss image and a video image. It checks both children and
 * exposes the root twice: as the private rootView behind getRoot and as the public rootCard. There
 * is no inflate method, so callers inflate the tree and pass its root to bind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class LearnMoreCameraBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView dismissLearnMoreCamera;

  @NonNull
  public final CardView rootCard;

  @NonNull
  public final AppCompatImageView videoLearnImage;

  private LearnMoreCameraBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView dismissLearnMoreCamera, @NonNull CardView rootCard,
      @NonNull AppCompatImageView videoLearnImage) {
    this.rootView = rootView;
    this.dismissLearnMoreCamera = dismissLearnMoreCamera;
    this.rootCard = rootCard;
    this.videoLearnImage = videoLearnImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LearnMoreCameraBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // On a break, id is whichever of the two image ids was not found, and the throw names it.
    missingId: {
      id = R.id.dismissLearnMoreCamera;
      AppCompatImageView dismissLearnMoreCamera = ViewBindings.findChildViewById(rootView, id);
      if (dismissLearnMoreCamera == null) {
        break missingId;
      }

      // rootCard is the root itself, taken by a cast rather than a lookup, so it cannot be
      // missing. A non-CardView root fails with ClassCastException here, between the two lookups.
      CardView rootCard = (CardView) rootView;

      id = R.id.videoLearnImage;
      AppCompatImageView videoLearnImage = ViewBindings.findChildViewById(rootView, id);
      if (videoLearnImage == null) {
        break missingId;
      }

      // rootView and rootCard end up as the same CardView instance.
      return new LearnMoreCameraBinding((CardView) rootView, dismissLearnMoreCamera, rootCard,
          videoLearnImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

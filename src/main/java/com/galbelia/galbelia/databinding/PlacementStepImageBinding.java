/*
 * Wraps a LinearLayout root and its one required image view, which bind finds by id and keeps in a
 * public final field.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.R;

/**
 * Binds an included placement step with an animated image.
 */
public final class PlacementStepImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView stepImage;

  /**
   * Private, so stepImage is always a view bind has already found.
   */
  private PlacementStepImageBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView stepImage) {
    this.rootView = rootView;
    this.stepImage = stepImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlacementStepImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a break always leaves id as R.id.stepImage, so the error names that
      // view.
      id = R.id.stepImage;
      AppCompatImageView stepImage = ViewBindings.findChildViewById(rootView, id);
      if (stepImage == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException after the lookup
      // succeeds.
      return new PlacementStepImageBinding((LinearLayout) rootView, stepImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

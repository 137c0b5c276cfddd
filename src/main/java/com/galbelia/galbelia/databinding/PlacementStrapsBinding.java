/*
 * Finds three image views under a LinearLayout root and exposes them as public final fields. bind
 * checks alignNotchImage, ankleStrapImage and toeStrapImage in that order. It constructs the
 * binding only if all three exist, otherwise it throws naming the first that does not.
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
 * Binds the included strap step: notch, toe strap and ankle strap images.
 */
public final class PlacementStrapsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView alignNotchImage;

  @NonNull
  public final AppCompatImageView ankleStrapImage;

  @NonNull
  public final AppCompatImageView toeStrapImage;

  /**
   * Private, so every instance carries three views that bind has already located.
   */
  private PlacementStrapsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView alignNotchImage, @NonNull AppCompatImageView ankleStrapImage, @NonNull AppCompatImageView toeStrapImage) {
    this.rootView = rootView;
    this.alignNotchImage = alignNotchImage;
    this.ankleStrapImage = ankleStrapImage;
    this.toeStrapImage = toeStrapImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlacementStrapsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the missing view. If
      // ankleStrapImage is absent, id ends as R.id.ankleStrapImage and toeStrapImage is never
      // searched.
      id = R.id.alignNotchImage;
      AppCompatImageView alignNotchImage = ViewBindings.findChildViewById(rootView, id);
      if (alignNotchImage == null) {
        break missingId;
      }

      id = R.id.ankleStrapImage;
      AppCompatImageView ankleStrapImage = ViewBindings.findChildViewById(rootView, id);
      if (ankleStrapImage == null) {
        break missingId;
      }

      id = R.id.toeStrapImage;
      AppCompatImageView toeStrapImage = ViewBindings.findChildViewById(rootView, id);
      if (toeStrapImage == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PlacementStrapsBinding((LinearLayout) rootView, alignNotchImage, ankleStrapImage, toeStrapImage);
    }
    // getResourceName gives the readable package, type and entry name of the missing id for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

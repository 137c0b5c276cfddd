/*
 * Looks up the four image views of a LinearLayout-rooted row and holds them in public final
 * fields. bind checks them in the order size one left, size one right, size two left, size two
 * right, and stops at the first that is absent.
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
 * Binds the guide's sock size row: size 1 and size 2, left and right.
 */
public final class GuideSockSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView sizeOneLeft;

  @NonNull
  public final AppCompatImageView sizeOneRight;

  @NonNull
  public final AppCompatImageView sizeTwoLeft;

  @NonNull
  public final AppCompatImageView sizeTwoRight;

  /**
   * Private, so every instance comes from bind with all four images already found.
   */
  private GuideSockSizeBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView sizeOneLeft, @NonNull AppCompatImageView sizeOneRight, @NonNull AppCompatImageView sizeTwoLeft, @NonNull AppCompatImageView sizeTwoRight) {
    this.rootView = rootView;
    this.sizeOneLeft = sizeOneLeft;
    this.sizeOneRight = sizeOneRight;
    this.sizeTwoLeft = sizeTwoLeft;
    this.sizeTwoRight = sizeTwoRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideSockSizeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the missing view. For example,
      // if only sizeTwoLeft is absent, the first two checks pass and id ends as R.id.sizeTwoLeft.
      id = R.id.sizeOneLeft;
      AppCompatImageView sizeOneLeft = ViewBindings.findChildViewById(rootView, id);
      if (sizeOneLeft == null) {
        break missingId;
      }

      id = R.id.sizeOneRight;
      AppCompatImageView sizeOneRight = ViewBindings.findChildViewById(rootView, id);
      if (sizeOneRight == null) {
        break missingId;
      }

      id = R.id.sizeTwoLeft;
      AppCompatImageView sizeTwoLeft = ViewBindings.findChildViewById(rootView, id);
      if (sizeTwoLeft == null) {
        break missingId;
      }

      id = R.id.sizeTwoRight;
      AppCompatImageView sizeTwoRight = ViewBindings.findChildViewById(rootView, id);
      if (sizeTwoRight == null) {
        break missingId;
      }

      // Reached only when all four views were found. The root must also be a LinearLayout, or the
      // cast throws.
      return new GuideSockSizeBinding((LinearLayout) rootView, sizeOneLeft, sizeOneRight, sizeTwoLeft, sizeTwoRight);
    }
    // Turns the numeric id into its resource name for the message. A second missing view is never
    // reported in the same call, because the search has already stopped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

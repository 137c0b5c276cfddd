/*
 * Wraps an already inflated layout whose root is a LinearLayout and exposes its three image views
 * as final fields. Only bind exists, so the caller must supply a view tree that was inflated
 * elsewhere. bind checks the three IDs in a fixed order and stops at the first one that is absent.
 * Either every field is non-null or no binding is made.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class NotchAlignmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView alignNotchImage;

  @NonNull
  public final AppCompatImageView secureStrapImage;

  @NonNull
  public final AppCompatImageView secureVelcroImage;

  private NotchAlignmentBinding(@NonNull final LinearLayout rootView,
      @NonNull final AppCompatImageView alignNotchImage,
      @NonNull final AppCompatImageView secureStrapImage,
      @NonNull final AppCompatImageView secureVelcroImage) {
    this.rootView = rootView;
    this.alignNotchImage = alignNotchImage;
    this.secureStrapImage = secureStrapImage;
    this.secureVelcroImage = secureVelcroImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotchAlignmentBinding bind(@NonNull final View rootView) {
    int id;
    // The labeled block is left early on the first missing view. At that point id still holds that
    // view's resource ID, which is then used for the error text.
    missingId: {
      id = R.id.alignNotchImage;
      final AppCompatImageView alignNotchImage = ViewBindings.findChildViewById(rootView, id);
      if (alignNotchImage == null) {
        break missingId;
      }

      id = R.id.secureStrapImage;
      final AppCompatImageView secureStrapImage = ViewBindings.findChildViewById(rootView, id);
      if (secureStrapImage == null) {
        break missingId;
      }

      id = R.id.secureVelcroImage;
      final AppCompatImageView secureVelcroImage = ViewBindings.findChildViewById(rootView, id);
      if (secureVelcroImage == null) {
        break missingId;
      }

      // The root is cast only after all three images are found. A root of any other type throws
      // ClassCastException rather than the missing-view exception.
      return new NotchAlignmentBinding((LinearLayout) rootView, alignNotchImage, secureStrapImage,
          secureVelcroImage);
    }
    // Reached only through a break. The message names the resource of the first image that was not
    // found, in the order alignNotch, secureStrap, secureVelcro.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

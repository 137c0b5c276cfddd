/*
 * Binds an existing LinearLayout that holds three image views, found under alignNotchImage,
 * secureStrapImage and secureVelcroImage. bind is the only factory; it checks the three ids in
 * that order and returns a binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class SecureAttachmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView alignNotchImage;

  @NonNull
  public final AppCompatImageView secureStrapImage;

  @NonNull
  public final AppCompatImageView secureVelcroImage;

  /**
   * Private, so bind is the only way to create one and every instance has passed all three
   * lookups.
   */
  private SecureAttachmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView alignNotchImage, @NonNull AppCompatImageView secureStrapImage,
      @NonNull AppCompatImageView secureVelcroImage) {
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
  public static SecureAttachmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.alignNotchImage;
      AppCompatImageView alignNotchImage = ViewBindings.findChildViewById(rootView, id);
      if (alignNotchImage == null) {
        break missingId;
      }

      id = R.id.secureStrapImage;
      AppCompatImageView secureStrapImage = ViewBindings.findChildViewById(rootView, id);
      if (secureStrapImage == null) {
        break missingId;
      }

      // Checked last: if both the strap and velcro images are missing, the exception names
      // secureStrapImage, since the break happens at the earlier check.
      id = R.id.secureVelcroImage;
      AppCompatImageView secureVelcroImage = ViewBindings.findChildViewById(rootView, id);
      if (secureVelcroImage == null) {
        break missingId;
      }

      // The LinearLayout cast follows the lookups, so a wrong root type surfaces as
      // ClassCastException.
      return new SecureAttachmentBinding((LinearLayout) rootView, alignNotchImage, secureStrapImage,
          secureVelcroImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a ConstraintLayout-rooted alert: an image, a title, two subtitle headers, two bulleted
 * texts, a second subtitle, and a test-sound MaterialButton. There is no inflate method. Callers
 * pass an already inflated root to bind, which resolves the eight children in field order and
 * throws naming the first missing id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.R;

public final class SoundTestAlertBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout, and returned by getRoot with that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alertImage;

  @NonNull
  public final TextView subtitle1Bullets;

  @NonNull
  public final TextView subtitle2;

  @NonNull
  public final TextView subtitle2Bullets;

  @NonNull
  public final TextView subtitleHeader1;

  @NonNull
  public final TextView subtitleHeader2;

  /**
   * Typed as MaterialButton, so the view under this id must be a MaterialButton or a subclass, or
   * the lookup's cast fails.
   */
  @NonNull
  public final MaterialButton testSoundButton;

  /**
   * Named titleText here but bound to the id title.
   */
  @NonNull
  public final TextView titleText;

  private SoundTestAlertBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView alertImage,
      @NonNull TextView subtitle1Bullets, @NonNull TextView subtitle2,
      @NonNull TextView subtitle2Bullets, @NonNull TextView subtitleHeader1,
      @NonNull TextView subtitleHeader2, @NonNull MaterialButton testSoundButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.alertImage = alertImage;
    this.subtitle1Bullets = subtitle1Bullets;
    this.subtitle2 = subtitle2;
    this.subtitle2Bullets = subtitle2Bullets;
    this.subtitleHeader1 = subtitleHeader1;
    this.subtitleHeader2 = subtitleHeader2;
    this.testSoundButton = testSoundButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundTestAlertBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in the order below. id holds the last one tried, so the error names the first
    // view found missing.
    missingId: {
      id = R.id.alertImage;
      ImageView alertImage = ViewBindings.findChildViewById(rootView, id);
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.subtitle1Bullets;
      TextView subtitle1Bullets = ViewBindings.findChildViewById(rootView, id);
      if (subtitle1Bullets == null) {
        break missingId;
      }

      id = R.id.subtitle2;
      TextView subtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2 == null) {
        break missingId;
      }

      id = R.id.subtitle2Bullets;
      TextView subtitle2Bullets = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2Bullets == null) {
        break missingId;
      }

      id = R.id.subtitleHeader1;
      TextView subtitleHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleHeader1 == null) {
        break missingId;
      }

      id = R.id.subtitleHeader2;
      TextView subtitleHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleHeader2 == null) {
        break missingId;
      }

      id = R.id.testSoundButton;
      MaterialButton testSoundButton = ViewBindings.findChildViewById(rootView, id);
      if (testSoundButton == null) {
        break missingId;
      }

      // The id for titleText comes from another package's R class rather than this app's, unlike
      // every other lookup in this method.
      id = com.tutk.IOTC.R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root happens only after all eight children are found.
      return new SoundTestAlertBinding((ConstraintLayout) rootView, alertImage, subtitle1Bullets,
          subtitle2, subtitle2Bullets, subtitleHeader1, subtitleHeader2, testSoundButton, titleText);
    }
    // Example: with subtitle2 present but subtitle2Bullets absent, the message ends in
    // :id/subtitle2Bullets.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

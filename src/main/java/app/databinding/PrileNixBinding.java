/*
 * Inflates the camera_full_screen_dream_sock layout straight into a caller's ViewGroup and binds
 * seven of the new children, the heart and oxygen readings and their images, to typed fields. The
 * layout's views are added to the parent rather than under a new root. As a result, the binding's
 * root is the parent itself, typed as plain View. bind can also be called on an existing view;
 * either way it stops at the first missing child and throws NullPointerException with that ID's
 * name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

import java.util.Objects;

public final class PrileNixBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView heartPic;

  @NonNull
  public final TextView heartRateText;

  @NonNull
  public final AppCompatImageView lungsPic;

  /**
   * noHeartReadingDash and noOxygenReadingDash are bound as plain View, so only View methods such
   * as setVisibility are available on them without a cast.
   */
  @NonNull
  public final View noHeartReadingDash;

  @NonNull
  public final View noOxygenReadingDash;

  @NonNull
  public final TextView oxygenLevelText;

  @NonNull
  public final LinearLayout vitalsLayout;

  private PrileNixBinding(@NonNull View rootView, @NonNull AppCompatImageView heartPic,
      @NonNull TextView heartRateText, @NonNull AppCompatImageView lungsPic,
      @NonNull View noHeartReadingDash, @NonNull View noOxygenReadingDash,
      @NonNull TextView oxygenLevelText, @NonNull LinearLayout vitalsLayout) {
    this.rootView = rootView;
    this.heartPic = heartPic;
    this.heartRateText = heartRateText;
    this.lungsPic = lungsPic;
    this.noHeartReadingDash = noHeartReadingDash;
    this.noOxygenReadingDash = noOxygenReadingDash;
    this.oxygenLevelText = oxygenLevelText;
    this.vitalsLayout = vitalsLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrileNixBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the inflated views to parent, so parent must not be null;
    // this check fails early with the message "parent" instead.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.camera_full_screen_dream_sock, parent);
    // bind receives the parent, not a newly created root, so the lookups search everything under
    // the parent, and getRoot later returns the parent.
    return bind(parent);
  }

  @NonNull
  public static PrileNixBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.heartPic;
      AppCompatImageView heartPic = ViewBindings.findChildViewById(rootView, id);
      if (heartPic == null) {
        break missingId;
      }

      id = R.id.heartRateText;
      TextView heartRateText = ViewBindings.findChildViewById(rootView, id);
      if (heartRateText == null) {
        break missingId;
      }

      id = R.id.lungsPic;
      AppCompatImageView lungsPic = ViewBindings.findChildViewById(rootView, id);
      if (lungsPic == null) {
        break missingId;
      }

      id = R.id.noHeartReadingDash;
      View noHeartReadingDash = ViewBindings.findChildViewById(rootView, id);
      if (noHeartReadingDash == null) {
        break missingId;
      }

      id = R.id.noOxygenReadingDash;
      View noOxygenReadingDash = ViewBindings.findChildViewById(rootView, id);
      if (noOxygenReadingDash == null) {
        break missingId;
      }

      id = R.id.oxygenLevelText;
      TextView oxygenLevelText = ViewBindings.findChildViewById(rootView, id);
      if (oxygenLevelText == null) {
        break missingId;
      }

      id = R.id.vitalsLayout;
      LinearLayout vitalsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitalsLayout == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, unlike the other bindings, which cast their
      // root to a specific layout type.
      return new PrileNixBinding(rootView, heartPic, heartRateText, lungsPic, noHeartReadingDash,
          noOxygenReadingDash, oxygenLevelText, vitalsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

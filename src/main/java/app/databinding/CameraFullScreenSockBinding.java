/*
 * Binds the camera_full_screen_sock layout's ten child views: reading texts, icons, dash
 * placeholders, a Lottie animation and two linear layouts. inflate adds the layout's views
 * straight into a caller-supplied parent and then binds against that parent, so the parent becomes
 * the binding root. bind can also be called on any view whose descendants carry the ten required
 * ids. Lookups run in field order, and the first missing one aborts with an exception naming its
 * id.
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

import com.airbnb.lottie.LottieAnimationView;
import com.galbelia.galbelia.R;

import java.util.Objects;

public final class CameraFullScreenSockBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView feetWiggling;

  @NonNull
  public final AppCompatImageView heartPic;

  @NonNull
  public final TextView heartRateText;

  @NonNull
  public final AppCompatImageView lungsPic;

  @NonNull
  public final View noHeartReadingDash;

  @NonNull
  public final View noOxygenReadingDash;

  @NonNull
  public final TextView oxygenLevelText;

  @NonNull
  public final LinearLayout vitalsLayout;

  @NonNull
  public final TextView wigglingFeetText;

  @NonNull
  public final LinearLayout wigglingLayout;

  private CameraFullScreenSockBinding(@NonNull View rootView,
      @NonNull LottieAnimationView feetWiggling, @NonNull AppCompatImageView heartPic,
      @NonNull TextView heartRateText, @NonNull AppCompatImageView lungsPic,
      @NonNull View noHeartReadingDash, @NonNull View noOxygenReadingDash,
      @NonNull TextView oxygenLevelText, @NonNull LinearLayout vitalsLayout,
      @NonNull TextView wigglingFeetText, @NonNull LinearLayout wigglingLayout) {
    this.rootView = rootView;
    this.feetWiggling = feetWiggling;
    this.heartPic = heartPic;
    this.heartRateText = heartRateText;
    this.lungsPic = lungsPic;
    this.noHeartReadingDash = noHeartReadingDash;
    this.noOxygenReadingDash = noOxygenReadingDash;
    this.oxygenLevelText = oxygenLevelText;
    this.vitalsLayout = vitalsLayout;
    this.wigglingFeetText = wigglingFeetText;
    this.wigglingLayout = wigglingLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFullScreenSockBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The ten lookups run in field order. The first null one leaves the block with id still set to
    // it, and later ids are never checked.
    missingId: {
      id = R.id.feetWiggling;
      // The generic lookup casts to the declared type, so a view with this id but an unrelated
      // class fails with ClassCastException at this assignment.
      LottieAnimationView feetWiggling = ViewBindings.findChildViewById(rootView, id);
      if (feetWiggling == null) {
        break missingId;
      }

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

      id = R.id.wigglingFeetText;
      TextView wigglingFeetText = ViewBindings.findChildViewById(rootView, id);
      if (wigglingFeetText == null) {
        break missingId;
      }

      id = R.id.wigglingLayout;
      LinearLayout wigglingLayout = ViewBindings.findChildViewById(rootView, id);
      if (wigglingLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. rootView is kept uncast, so its own type is
      // not constrained.
      return new CameraFullScreenSockBinding(rootView, feetWiggling, heartPic, heartRateText,
          lungsPic, noHeartReadingDash, noOxygenReadingDash, oxygenLevelText, vitalsLayout,
          wigglingFeetText, wigglingLayout);
    }
    // Example: if heartPic is missing, id is R.id.heartPic and the message ends in :id/heartPic,
    // even when later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CameraFullScreenSockBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a NullPointerException whose message is "parent", before any inflation.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent because parent is non-null,
    // so no addView step is needed.
    inflater.inflate(R.layout.camera_full_screen_sock, parent);
    // Binding runs on parent, so lookups search everything under it, including views it held
    // before this call. An earlier child with a matching id is found first. getRoot then returns
    // parent.
    return bind(parent);
  }
}

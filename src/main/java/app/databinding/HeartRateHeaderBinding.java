/*
 * Gives typed access to the views of the heart_rate_header_view layout, whose root must be a
 * NotchConstraintLayout, including a LottieAnimationView and several image views. The one-argument
 * inflate delegates to the three-argument one with no parent. That one inflates unattached,
 * optionally adds the root to the parent, and hands it to bind. bind resolves each child id in
 * turn and either builds the binding or throws naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class HeartRateHeaderBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView forwardButton;

  @NonNull
  public final TextView heartBeatText;

  @NonNull
  public final AppCompatImageView heartIcon;

  @NonNull
  public final AppCompatImageView heartInfoDot;

  @NonNull
  public final LottieAnimationView loadingDotsHeartRateOverview;

  @NonNull
  public final AppCompatImageView notificationImage;

  private HeartRateHeaderBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull AppCompatImageView forwardButton, @NonNull TextView heartBeatText,
      @NonNull AppCompatImageView heartIcon, @NonNull AppCompatImageView heartInfoDot,
      @NonNull LottieAnimationView loadingDotsHeartRateOverview,
      @NonNull AppCompatImageView notificationImage) {
    this.rootView = rootView;
    this.forwardButton = forwardButton;
    this.heartBeatText = heartBeatText;
    this.heartIcon = heartIcon;
    this.heartInfoDot = heartInfoDot;
    this.loadingDotsHeartRateOverview = loadingDotsHeartRateOverview;
    this.notificationImage = notificationImage;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeartRateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root takes no layout parameters from a parent and is never attached,
    // so the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeartRateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; the attachToParent flag is honored by the explicit addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.heart_rate_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeartRateHeaderBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // A missing id stops the lookups at once: with forwardButton present and heartIcon missing,
      // id ends as heartIcon and the later children are never searched.
      id = R.id.forwardButton;
      AppCompatImageView forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.heartBeatText;
      TextView heartBeatText = ViewBindings.findChildViewById(rootView, id);
      if (heartBeatText == null) {
        break missingId;
      }

      id = R.id.heartIcon;
      AppCompatImageView heartIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartIcon == null) {
        break missingId;
      }

      id = R.id.heartInfoDot;
      AppCompatImageView heartInfoDot = ViewBindings.findChildViewById(rootView, id);
      if (heartInfoDot == null) {
        break missingId;
      }

      id = R.id.loadingDotsHeartRateOverview;
      // The field type is enforced at this assignment, so a view with this id that is not a
      // LottieAnimationView throws ClassCastException rather than being skipped.
      LottieAnimationView loadingDotsHeartRateOverview = ViewBindings.findChildViewById(rootView, id);
      if (loadingDotsHeartRateOverview == null) {
        break missingId;
      }

      id = R.id.notificationImage;
      AppCompatImageView notificationImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationImage == null) {
        break missingId;
      }

      // The cast to NotchConstraintLayout runs last, after all six children are found.
      return new HeartRateHeaderBinding((NotchConstraintLayout) rootView, forwardButton,
          heartBeatText, heartIcon, heartInfoDot, loadingDotsHeartRateOverview, notificationImage);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

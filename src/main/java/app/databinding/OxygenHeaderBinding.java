/*
 * Provides typed references to a header layout: four AppCompatImageViews, a Lottie animation view
 * and a TextView under a NotchConstraintLayout root. The one-argument inflate delegates to the
 * three-argument one with no parent and no attaching. That one inflates oxygen_header_view and
 * passes the result to bind. bind looks up the six children in order and throws with the resource
 * name of the first one missing; the root is only cast, never looked up.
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

public final class OxygenHeaderBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView forwardButton;

  @NonNull
  public final LottieAnimationView loadingDotsOxygenOverview;

  @NonNull
  public final AppCompatImageView notificationImage;

  @NonNull
  public final AppCompatImageView oxygenIcon;

  @NonNull
  public final AppCompatImageView oxygenInfoDot;

  @NonNull
  public final TextView oxygenLevelText;

  private OxygenHeaderBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull AppCompatImageView forwardButton,
      @NonNull LottieAnimationView loadingDotsOxygenOverview,
      @NonNull AppCompatImageView notificationImage, @NonNull AppCompatImageView oxygenIcon,
      @NonNull AppCompatImageView oxygenInfoDot, @NonNull TextView oxygenLevelText) {
    this.rootView = rootView;
    this.forwardButton = forwardButton;
    this.loadingDotsOxygenOverview = loadingDotsOxygenOverview;
    this.notificationImage = notificationImage;
    this.oxygenIcon = oxygenIcon;
    this.oxygenInfoDot = oxygenInfoDot;
    this.oxygenLevelText = oxygenLevelText;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OxygenHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OxygenHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here in every case so inflate returns the layout's own root for bind to
    // cast; attaching is done afterwards by addView. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.oxygen_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OxygenHeaderBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.forwardButton;
      AppCompatImageView forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.loadingDotsOxygenOverview;
      // Typed as the Lottie library's LottieAnimationView, so the view carrying this id in the
      // layout must be one.
      LottieAnimationView loadingDotsOxygenOverview = ViewBindings.findChildViewById(rootView, id);
      if (loadingDotsOxygenOverview == null) {
        break missingId;
      }

      id = R.id.notificationImage;
      AppCompatImageView notificationImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationImage == null) {
        break missingId;
      }

      id = R.id.oxygenIcon;
      AppCompatImageView oxygenIcon = ViewBindings.findChildViewById(rootView, id);
      if (oxygenIcon == null) {
        break missingId;
      }

      id = R.id.oxygenInfoDot;
      AppCompatImageView oxygenInfoDot = ViewBindings.findChildViewById(rootView, id);
      if (oxygenInfoDot == null) {
        break missingId;
      }

      id = R.id.oxygenLevelText;
      TextView oxygenLevelText = ViewBindings.findChildViewById(rootView, id);
      if (oxygenLevelText == null) {
        break missingId;
      }

      // The final cast needs the root to be a NotchConstraintLayout, and it runs only after all
      // six lookups pass.
      return new OxygenHeaderBinding((NotchConstraintLayout) rootView, forwardButton,
          loadingDotsOxygenOverview, notificationImage, oxygenIcon, oxygenInfoDot, oxygenLevelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

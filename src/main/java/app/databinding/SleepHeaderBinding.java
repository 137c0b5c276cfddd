/*
 * Wraps the sleep header layout, whose NotchConstraintLayout root holds a forward button, a Lottie
 * loading animation, a sleep icon, an info dot and a state label. The one-argument inflate
 * delegates to the three-argument form with no parent. That form inflates the layout unattached,
 * adds the root to the parent only when asked, and then calls bind. bind resolves all five
 * children by ID and throws naming the first one it cannot find, so every public field is non-null
 * on any returned instance.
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

public final class SleepHeaderBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView forwardButton;

  @NonNull
  public final LottieAnimationView loadingDots;

  @NonNull
  public final AppCompatImageView sleepIcon;

  @NonNull
  public final AppCompatImageView sleepInfoDot;

  @NonNull
  public final TextView sleepStateText;

  private SleepHeaderBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull AppCompatImageView forwardButton, @NonNull LottieAnimationView loadingDots,
      @NonNull AppCompatImageView sleepIcon, @NonNull AppCompatImageView sleepInfoDot,
      @NonNull TextView sleepStateText) {
    this.rootView = rootView;
    this.forwardButton = forwardButton;
    this.loadingDots = loadingDots;
    this.sleepIcon = sleepIcon;
    this.sleepInfoDot = sleepInfoDot;
    this.sleepStateText = sleepStateText;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached.
    // The caller must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means bind receives the inflated root itself. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.sleep_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.forwardButton;
      AppCompatImageView forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      // The loadingDots field is found under R.id.loadingDotsSleepOverview, so the field name and
      // the layout ID differ.
      id = R.id.loadingDotsSleepOverview;
      LottieAnimationView loadingDots = ViewBindings.findChildViewById(rootView, id);
      if (loadingDots == null) {
        break missingId;
      }

      id = R.id.sleepIcon;
      AppCompatImageView sleepIcon = ViewBindings.findChildViewById(rootView, id);
      if (sleepIcon == null) {
        break missingId;
      }

      id = R.id.sleepInfoDot;
      AppCompatImageView sleepInfoDot = ViewBindings.findChildViewById(rootView, id);
      if (sleepInfoDot == null) {
        break missingId;
      }

      id = R.id.sleepStateText;
      TextView sleepStateText = ViewBindings.findChildViewById(rootView, id);
      if (sleepStateText == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a NotchConstraintLayout; any other
      // root type throws ClassCastException here.
      return new SleepHeaderBinding((NotchConstraintLayout) rootView, forwardButton, loadingDots,
          sleepIcon, sleepInfoDot, sleepStateText);
    }
    // id holds whichever of the five IDs failed. For example, it is R.id.sleepStateText if the
    // first four were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

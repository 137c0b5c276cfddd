/*
 * Creates or wraps a view tree holding heart-rate and oxygen readouts and exposes its eleven
 * required children as final fields. inflate builds the tree from the layout resource, optionally
 * attaches it to a parent, and then hands it to bind. bind resolves every child by id in
 * declaration order. It either returns a holder or throws, naming the first id it could not find.
 * The holder keeps no state beyond these references, so each inflated tree needs its own binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galbelia.galbelia.R;

public final class LiveHealthReadingsBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline draws nothing, yet bind still requires it, so removing it from the layout makes
   * binding fail.
   */
  @NonNull
  public final Guideline centerHorizontalGuideline;

  /**
   * An animation view from the Lottie library. It is held here only as a reference, and nothing is
   * started on it.
   */
  @NonNull
  public final LottieAnimationView heartRateAnimation;

  @NonNull
  public final TextView heartRateLabel;

  @NonNull
  public final AppCompatImageView heartRateNoReadingIcon;

  @NonNull
  public final TextView heartRateValue;

  @NonNull
  public final ImageView liveHealthReadingsInfoButton;

  @NonNull
  public final TextView liveReadingsState;

  @NonNull
  public final AppCompatImageView oxygenIcon;

  @NonNull
  public final TextView oxygenLabel;

  @NonNull
  public final TextView oxygenValue;

  @NonNull
  public final TextView sleepQualityIndicatorsLabel;

  /**
   * Private, so bind is the only path to an instance, and bind reaches this constructor only after
   * every lookup returned non-null.
   */
  private LiveHealthReadingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerHorizontalGuideline, @NonNull LottieAnimationView heartRateAnimation,
      @NonNull TextView heartRateLabel, @NonNull AppCompatImageView heartRateNoReadingIcon,
      @NonNull TextView heartRateValue, @NonNull ImageView liveHealthReadingsInfoButton,
      @NonNull TextView liveReadingsState, @NonNull AppCompatImageView oxygenIcon,
      @NonNull TextView oxygenLabel, @NonNull TextView oxygenValue,
      @NonNull TextView sleepQualityIndicatorsLabel) {
    this.rootView = rootView;
    this.centerHorizontalGuideline = centerHorizontalGuideline;
    this.heartRateAnimation = heartRateAnimation;
    this.heartRateLabel = heartRateLabel;
    this.heartRateNoReadingIcon = heartRateNoReadingIcon;
    this.heartRateValue = heartRateValue;
    this.liveHealthReadingsInfoButton = liveHealthReadingsInfoButton;
    this.liveReadingsState = liveReadingsState;
    this.oxygenIcon = oxygenIcon;
    this.oxygenLabel = oxygenLabel;
    this.oxygenValue = oxygenValue;
    this.sleepQualityIndicatorsLabel = sleepQualityIndicatorsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveHealthReadingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams from it, while false keeps the inflater
    // from adding the view itself. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.live_health_readings_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // Binding runs after attaching. If a child is missing, bind throws while the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static LiveHealthReadingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labelled block acts as a single exit for every failed lookup, carrying the failing id
    // out in the id variable.
    missingId: {
      id = R.id.centerHorizontalGuideline;
      // findChildViewById searches beneath rootView rather than rootView itself, and returns null
      // when no child has the id.
      Guideline centerHorizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerHorizontalGuideline == null) {
        break missingId;
      }

      id = R.id.heartRateAnimation;
      LottieAnimationView heartRateAnimation = ViewBindings.findChildViewById(rootView, id);
      if (heartRateAnimation == null) {
        break missingId;
      }

      id = R.id.heartRateLabel;
      TextView heartRateLabel = ViewBindings.findChildViewById(rootView, id);
      if (heartRateLabel == null) {
        break missingId;
      }

      id = R.id.heartRateNoReadingIcon;
      AppCompatImageView heartRateNoReadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartRateNoReadingIcon == null) {
        break missingId;
      }

      id = R.id.heartRateValue;
      TextView heartRateValue = ViewBindings.findChildViewById(rootView, id);
      if (heartRateValue == null) {
        break missingId;
      }

      id = R.id.liveHealthReadingsInfoButton;
      ImageView liveHealthReadingsInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadingsInfoButton == null) {
        break missingId;
      }

      id = R.id.liveReadingsState;
      TextView liveReadingsState = ViewBindings.findChildViewById(rootView, id);
      if (liveReadingsState == null) {
        break missingId;
      }

      id = R.id.oxygenIcon;
      AppCompatImageView oxygenIcon = ViewBindings.findChildViewById(rootView, id);
      if (oxygenIcon == null) {
        break missingId;
      }

      id = R.id.oxygenLabel;
      TextView oxygenLabel = ViewBindings.findChildViewById(rootView, id);
      if (oxygenLabel == null) {
        break missingId;
      }

      id = R.id.oxygenValue;
      TextView oxygenValue = ViewBindings.findChildViewById(rootView, id);
      if (oxygenValue == null) {
        break missingId;
      }

      id = R.id.sleepQualityIndicatorsLabel;
      TextView sleepQualityIndicatorsLabel = ViewBindings.findChildViewById(rootView, id);
      if (sleepQualityIndicatorsLabel == null) {
        break missingId;
      }

      // The cast runs only once all eleven lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view error.
      return new LiveHealthReadingsBinding((ConstraintLayout) rootView, centerHorizontalGuideline,
          heartRateAnimation, heartRateLabel, heartRateNoReadingIcon, heartRateValue,
          liveHealthReadingsInfoButton, liveReadingsState, oxygenIcon, oxygenLabel, oxygenValue,
          sleepQualityIndicatorsLabel);
    }
    // For example, if only heartRateValue is absent, the first four lookups pass and id stays
    // R.id.heartRateValue, so the message ends with the resource name for heartRateValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

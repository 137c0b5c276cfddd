/*
 * Binds the sleep quality indicators panel: a header label with an info button, a center
 * guideline, and seven indicator groups for heart rate, oxygen, room temperature, humidity, noise,
 * movement and wakings, each with a label and a value text. Six groups have a plain icon, while
 * heart rate has a Lottie animation and a separate no-reading icon. Callers obtain the binding
 * from inflate, which builds the layout unattached and optionally adds it to a parent, or from
 * bind on an existing tree. In both paths, bind checks all twenty-five children in order before
 * the private constructor stores them.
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

public final class SleepQualityIndicatorsBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; set only by the constructor from the view passed to bind,
   * after that view has been cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is itself a view in the layout tree, so it is looked up and required like the
   * visible children even though it draws nothing.
   */
  @NonNull
  public final Guideline centerHorizontalGuideline;

  /**
   * LottieAnimationView is a view from the Lottie library; the lookup casts to it, so a plain
   * image view with this id in the layout would throw ClassCastException in bind.
   */
  @NonNull
  public final LottieAnimationView heartRateAnimation;

  @NonNull
  public final TextView heartRateLabel;

  /**
   * Bound alongside heartRateAnimation as a separate required view, so the layout must contain
   * both.
   */
  @NonNull
  public final AppCompatImageView heartRateNoReadingIcon;

  @NonNull
  public final TextView heartRateValue;

  @NonNull
  public final AppCompatImageView humidityIcon;

  @NonNull
  public final TextView humidityLabel;

  @NonNull
  public final TextView humidityValue;

  @NonNull
  public final AppCompatImageView movementIcon;

  @NonNull
  public final TextView movementLabel;

  @NonNull
  public final TextView movementValue;

  @NonNull
  public final AppCompatImageView noiseIcon;

  @NonNull
  public final TextView noiseLabel;

  @NonNull
  public final TextView noiseValue;

  @NonNull
  public final AppCompatImageView oxygenIcon;

  @NonNull
  public final TextView oxygenLabel;

  @NonNull
  public final TextView oxygenValue;

  @NonNull
  public final AppCompatImageView roomTempIcon;

  @NonNull
  public final TextView roomTempLabel;

  @NonNull
  public final TextView roomTempValue;

  /**
   * Declared as plain ImageView while the indicator icons use AppCompatImageView; the lookup only
   * needs the layout's view to be an ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView sleepQualityIndicatorInfoButton;

  @NonNull
  public final TextView sleepQualityIndicatorsLabel;

  @NonNull
  public final AppCompatImageView wakingsIcon;

  @NonNull
  public final TextView wakingsLabel;

  @NonNull
  public final TextView wakingsValue;

  /**
   * Fields are final and set once here; the constructor is private, so instances come only from
   * bind, which ensures every argument was found.
   */
  private SleepQualityIndicatorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerHorizontalGuideline,
      @NonNull LottieAnimationView heartRateAnimation, @NonNull TextView heartRateLabel,
      @NonNull AppCompatImageView heartRateNoReadingIcon, @NonNull TextView heartRateValue,
      @NonNull AppCompatImageView humidityIcon, @NonNull TextView humidityLabel,
      @NonNull TextView humidityValue, @NonNull AppCompatImageView movementIcon,
      @NonNull TextView movementLabel, @NonNull TextView movementValue,
      @NonNull AppCompatImageView noiseIcon, @NonNull TextView noiseLabel,
      @NonNull TextView noiseValue, @NonNull AppCompatImageView oxygenIcon,
      @NonNull TextView oxygenLabel, @NonNull TextView oxygenValue,
      @NonNull AppCompatImageView roomTempIcon, @NonNull TextView roomTempLabel,
      @NonNull TextView roomTempValue, @NonNull ImageView sleepQualityIndicatorInfoButton,
      @NonNull TextView sleepQualityIndicatorsLabel, @NonNull AppCompatImageView wakingsIcon,
      @NonNull TextView wakingsLabel, @NonNull TextView wakingsValue) {
    this.rootView = rootView;
    this.centerHorizontalGuideline = centerHorizontalGuideline;
    this.heartRateAnimation = heartRateAnimation;
    this.heartRateLabel = heartRateLabel;
    this.heartRateNoReadingIcon = heartRateNoReadingIcon;
    this.heartRateValue = heartRateValue;
    this.humidityIcon = humidityIcon;
    this.humidityLabel = humidityLabel;
    this.humidityValue = humidityValue;
    this.movementIcon = movementIcon;
    this.movementLabel = movementLabel;
    this.movementValue = movementValue;
    this.noiseIcon = noiseIcon;
    this.noiseLabel = noiseLabel;
    this.noiseValue = noiseValue;
    this.oxygenIcon = oxygenIcon;
    this.oxygenLabel = oxygenLabel;
    this.oxygenValue = oxygenValue;
    this.roomTempIcon = roomTempIcon;
    this.roomTempLabel = roomTempLabel;
    this.roomTempValue = roomTempValue;
    this.sleepQualityIndicatorInfoButton = sleepQualityIndicatorInfoButton;
    this.sleepQualityIndicatorsLabel = sleepQualityIndicatorsLabel;
    this.wakingsIcon = wakingsIcon;
    this.wakingsLabel = wakingsLabel;
    this.wakingsValue = wakingsValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout resource is named sleep_quality_indicators_view rather than after the class, which
   * matters when searching for the layout this binding reads.
   */
  @NonNull
  public static SleepQualityIndicatorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root itself instead of the parent, which bind
    // needs in order to find the children and cast to ConstraintLayout; the parent still supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.sleep_quality_indicators_view, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; the root is added as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepQualityIndicatorsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; every lookup assigns it before searching, so when a
    // break leaves the labeled block it names the view that was not found.
    int id;
    missingId: {
      // The twenty-five lookups run in constructor parameter order, which is alphabetical by field
      // name, and stop at the first null, so with both heartRateLabel and wakingsValue missing,
      // only heartRateLabel appears in the error.
      id = R.id.centerHorizontalGuideline;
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

      id = R.id.humidityIcon;
      AppCompatImageView humidityIcon = ViewBindings.findChildViewById(rootView, id);
      if (humidityIcon == null) {
        break missingId;
      }

      id = R.id.humidityLabel;
      TextView humidityLabel = ViewBindings.findChildViewById(rootView, id);
      if (humidityLabel == null) {
        break missingId;
      }

      id = R.id.humidityValue;
      TextView humidityValue = ViewBindings.findChildViewById(rootView, id);
      if (humidityValue == null) {
        break missingId;
      }

      id = R.id.movementIcon;
      AppCompatImageView movementIcon = ViewBindings.findChildViewById(rootView, id);
      if (movementIcon == null) {
        break missingId;
      }

      id = R.id.movementLabel;
      TextView movementLabel = ViewBindings.findChildViewById(rootView, id);
      if (movementLabel == null) {
        break missingId;
      }

      id = R.id.movementValue;
      TextView movementValue = ViewBindings.findChildViewById(rootView, id);
      if (movementValue == null) {
        break missingId;
      }

      id = R.id.noiseIcon;
      AppCompatImageView noiseIcon = ViewBindings.findChildViewById(rootView, id);
      if (noiseIcon == null) {
        break missingId;
      }

      id = R.id.noiseLabel;
      TextView noiseLabel = ViewBindings.findChildViewById(rootView, id);
      if (noiseLabel == null) {
        break missingId;
      }

      id = R.id.noiseValue;
      TextView noiseValue = ViewBindings.findChildViewById(rootView, id);
      if (noiseValue == null) {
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

      id = R.id.roomTempIcon;
      AppCompatImageView roomTempIcon = ViewBindings.findChildViewById(rootView, id);
      if (roomTempIcon == null) {
        break missingId;
      }

      id = R.id.roomTempLabel;
      TextView roomTempLabel = ViewBindings.findChildViewById(rootView, id);
      if (roomTempLabel == null) {
        break missingId;
      }

      id = R.id.roomTempValue;
      TextView roomTempValue = ViewBindings.findChildViewById(rootView, id);
      if (roomTempValue == null) {
        break missingId;
      }

      id = R.id.sleepQualityIndicatorInfoButton;
      ImageView sleepQualityIndicatorInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (sleepQualityIndicatorInfoButton == null) {
        break missingId;
      }

      id = R.id.sleepQualityIndicatorsLabel;
      TextView sleepQualityIndicatorsLabel = ViewBindings.findChildViewById(rootView, id);
      if (sleepQualityIndicatorsLabel == null) {
        break missingId;
      }

      id = R.id.wakingsIcon;
      AppCompatImageView wakingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (wakingsIcon == null) {
        break missingId;
      }

      id = R.id.wakingsLabel;
      TextView wakingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (wakingsLabel == null) {
        break missingId;
      }

      id = R.id.wakingsValue;
      TextView wakingsValue = ViewBindings.findChildViewById(rootView, id);
      if (wakingsValue == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast of rootView throws
      // ClassCastException if the bound root is not a ConstraintLayout, even though all children
      // were found.
      return new SleepQualityIndicatorsBinding((ConstraintLayout) rootView,
          centerHorizontalGuideline, heartRateAnimation, heartRateLabel, heartRateNoReadingIcon,
          heartRateValue, humidityIcon, humidityLabel, humidityValue, movementIcon, movementLabel,
          movementValue, noiseIcon, noiseLabel, noiseValue, oxygenIcon, oxygenLabel, oxygenValue,
          roomTempIcon, roomTempLabel, roomTempValue, sleepQualityIndicatorInfoButton,
          sleepQualityIndicatorsLabel, wakingsIcon, wakingsLabel, wakingsValue);
    }
    // getResourceName gives the full package:type/name of the missing id, for example ending in
    // id/wakingsValue when that view is absent, so the message names the view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

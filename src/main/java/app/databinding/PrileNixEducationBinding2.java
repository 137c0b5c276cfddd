/*
 * Binds an already inflated linear layout to typed fields, two of which are nested bindings for
 * included sub-layouts. bind walks the required ids in declaration order. For each included child
 * it first finds the child view and then hands it to that type's own bind, so anything those calls
 * throw leaves this method before later ids are checked. A complete walk yields a holder of
 * references whose getRoot returns the original root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;

public final class PrileNixEducationBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two dividers are plain Views, yet both are still required; deleting either from the layout
   * makes bind throw.
   */
  @NonNull
  public final View prileNixEducationHrOxygenDivider;

  @NonNull
  public final View prileNixEducationHumidityHrDivider;

  /**
   * Holds the nested binding object built from the included view, not the view itself. The two
   * included sections use different binding types.
   */
  @NonNull
  public final ExampleBinding prileNixEducationQualityStepHeartRate;

  @NonNull
  public final ExampleItemBinding prileNixEducationQualityStepOxygen;

  @NonNull
  public final NotchLinearLayout navigationBar;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final ImageView pageHeaderGradient;

  @NonNull
  public final AppCompatImageView pageHeaderImage;

  @NonNull
  public final TextView pageMarkerText;

  /**
   * pageTitle and pageHeaderTitle come from two distinct ids, pageTitle and page_title. The second
   * field's name does not follow its id, so search the layout by the id used in bind.
   */
  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView pageHeaderTitle;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check.
   */
  private PrileNixEducationBinding2(@NonNull LinearLayout rootView,
      @NonNull View prileNixEducationHrOxygenDivider,
      @NonNull View prileNixEducationHumidityHrDivider,
      @NonNull ExampleBinding prileNixEducationQualityStepHeartRate,
      @NonNull ExampleItemBinding prileNixEducationQualityStepOxygen,
      @NonNull NotchLinearLayout navigationBar, @NonNull TextView nextButton,
      @NonNull ImageView pageHeaderGradient, @NonNull AppCompatImageView pageHeaderImage,
      @NonNull TextView pageMarkerText, @NonNull TextView pageTitle,
      @NonNull TextView pageHeaderTitle, @NonNull TextView skipButton, @NonNull TextView subtitle,
      @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.prileNixEducationHrOxygenDivider = prileNixEducationHrOxygenDivider;
    this.prileNixEducationHumidityHrDivider = prileNixEducationHumidityHrDivider;
    this.prileNixEducationQualityStepHeartRate = prileNixEducationQualityStepHeartRate;
    this.prileNixEducationQualityStepOxygen = prileNixEducationQualityStepOxygen;
    this.navigationBar = navigationBar;
    this.nextButton = nextButton;
    this.pageHeaderGradient = pageHeaderGradient;
    this.pageHeaderImage = pageHeaderImage;
    this.pageMarkerText = pageMarkerText;
    this.pageTitle = pageTitle;
    this.pageHeaderTitle = pageHeaderTitle;
    this.skipButton = skipButton;
    this.subtitle = subtitle;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrileNixEducationBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.prileNixEducationHrOxygenDivider;
      View prileNixEducationHrOxygenDivider = ViewBindings.findChildViewById(rootView, id);
      if (prileNixEducationHrOxygenDivider == null) {
        break missingId;
      }

      id = R.id.prileNixEducationHumidityHrDivider;
      View prileNixEducationHumidityHrDivider = ViewBindings.findChildViewById(rootView, id);
      if (prileNixEducationHumidityHrDivider == null) {
        break missingId;
      }

      id = R.id.prileNixEducationQualityStepHeartRate;
      // Looked up as a plain View, because only the nested bind needs the concrete layout inside
      // it.
      View prileNixEducationQualityStepHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (prileNixEducationQualityStepHeartRate == null) {
        break missingId;
      }
      // The nested bind runs immediately, before the remaining ids are looked up, so its own
      // errors take precedence over any later missing view.
      ExampleBinding binding_prileNixEducationQualityStepHeartRate = ExampleBinding.bind(prileNixEducationQualityStepHeartRate);

      id = R.id.prileNixEducationQualityStepOxygen;
      View prileNixEducationQualityStepOxygen = ViewBindings.findChildViewById(rootView, id);
      if (prileNixEducationQualityStepOxygen == null) {
        break missingId;
      }
      // Same pattern as the heart-rate section, but with ExampleItemBinding, so the two included
      // layouts need not share a structure.
      ExampleItemBinding binding_prileNixEducationQualityStepOxygen = ExampleItemBinding.bind(prileNixEducationQualityStepOxygen);

      id = R.id.navigationBar;
      NotchLinearLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextButton;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The ids from here on mix snake_case and camelCase while the field names are all camelCase.
      // Match on the id in the R.id reference, not on the field name.
      id = R.id.page_header_gradient;
      ImageView pageHeaderGradient = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderGradient == null) {
        break missingId;
      }

      id = R.id.page_header_image;
      AppCompatImageView pageHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderImage == null) {
        break missingId;
      }

      id = R.id.page_marker_text;
      TextView pageMarkerText = ViewBindings.findChildViewById(rootView, id);
      if (pageMarkerText == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // page_title is a different id from pageTitle above, and its view is stored as
      // pageHeaderTitle.
      id = R.id.page_title;
      TextView pageHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderTitle == null) {
        break missingId;
      }

      id = R.id.skipButton;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The cast happens only after every lookup and nested bind succeeded. A root other than a
      // LinearLayout throws ClassCastException rather than the missing-id error.
      return new PrileNixEducationBinding2((LinearLayout) rootView,
          prileNixEducationHrOxygenDivider, prileNixEducationHumidityHrDivider,
          binding_prileNixEducationQualityStepHeartRate,
          binding_prileNixEducationQualityStepOxygen, navigationBar, nextButton, pageHeaderGradient,
          pageHeaderImage, pageMarkerText, pageTitle, pageHeaderTitle, skipButton, subtitle,
          upNavigation);
    }
    // id holds the last value assigned before the break. For example, if every earlier lookup
    // matched but skipButton did not, id equals R.id.skipButton and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

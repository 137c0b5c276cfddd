/*
 * Holds typed references to a screen whose root is a LinearLayout: six directly found views plus
 * seven included sub-layouts, each wrapped in its own binding class. bind is the only way to
 * construct it. It finds each child under the root in a fixed order, binds included layouts as it
 * goes, and throws with the resource name of the first id it cannot find. No field refers to the
 * root itself; it is reached only through getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class InstructionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchingBinding layoutSection1;

  @NonNull
  public final BaseImageBinding layoutSection6;

  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final ImageView pageHeaderGradient;

  @NonNull
  public final AppCompatImageView pageHeaderImage;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final LinearLayoutBinding v4LayoutInstructions;

  @NonNull
  public final SockSizeBinding v4LayoutSection2;

  @NonNull
  public final LinearRootBinding v4LayoutSection3;

  @NonNull
  public final FastenerGuideBinding v4LayoutSection4;

  @NonNull
  public final SockSizeGuideBinding v4LayoutSection5;

  /**
   * Private; bind supplies the arguments only after all thirteen child lookups succeed.
   */
  private InstructionsBinding(@NonNull LinearLayout rootView, @NonNull SearchingBinding layoutSection1,
      @NonNull BaseImageBinding layoutSection6, @NonNull ConstraintLayout navigationBar,
      @NonNull ImageView pageHeaderGradient, @NonNull AppCompatImageView pageHeaderImage,
      @NonNull TextView pageTitle, @NonNull TextView stepTitle, @NonNull ImageButton upNavigation,
      @NonNull LinearLayoutBinding v4LayoutInstructions, @NonNull SockSizeBinding v4LayoutSection2,
      @NonNull LinearRootBinding v4LayoutSection3, @NonNull FastenerGuideBinding v4LayoutSection4,
      @NonNull SockSizeGuideBinding v4LayoutSection5) {
    this.rootView = rootView;
    this.layoutSection1 = layoutSection1;
    this.layoutSection6 = layoutSection6;
    this.navigationBar = navigationBar;
    this.pageHeaderGradient = pageHeaderGradient;
    this.pageHeaderImage = pageHeaderImage;
    this.pageTitle = pageTitle;
    this.stepTitle = stepTitle;
    this.upNavigation = upNavigation;
    this.v4LayoutInstructions = v4LayoutInstructions;
    this.v4LayoutSection2 = v4LayoutSection2;
    this.v4LayoutSection3 = v4LayoutSection3;
    this.v4LayoutSection4 = v4LayoutSection4;
    this.v4LayoutSection5 = v4LayoutSection5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructionsBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.layoutSection1;
      View layoutSection1;
      layoutSection1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection1 == null) {
        break missingId;
      }
      // Binding happens right after each successful lookup, so an included layout is processed
      // before later ids are even checked.
      SearchingBinding binding_layoutSection1 = SearchingBinding.bind(layoutSection1);

      id = R.id.layoutSection6;
      View layoutSection6;
      layoutSection6 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection6 == null) {
        break missingId;
      }
      BaseImageBinding binding_layoutSection6 = BaseImageBinding.bind(layoutSection6);

      id = R.id.navigationBar;
      // A view under navigationBar that is not a ConstraintLayout fails the implicit cast with
      // ClassCastException instead of reaching the null check.
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.pageHeaderGradient;
      ImageView pageHeaderGradient = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderGradient == null) {
        break missingId;
      }

      id = R.id.pageHeaderImage;
      // Requires an AppCompatImageView here, unlike pageHeaderGradient, which accepts any
      // ImageView.
      AppCompatImageView pageHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderImage == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.stepTitle;
      TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.v4LayoutInstructions;
      View v4LayoutInstructions = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutInstructions == null) {
        break missingId;
      }
      LinearLayoutBinding binding_v4LayoutInstructions = LinearLayoutBinding.bind(v4LayoutInstructions);

      id = R.id.v4LayoutSection2;
      View v4LayoutSection2;
      v4LayoutSection2 = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutSection2 == null) {
        break missingId;
      }
      SockSizeBinding binding_v4LayoutSection2 = SockSizeBinding.bind(v4LayoutSection2);

      id = R.id.v4LayoutSection3;
      View v4LayoutSection3;
      v4LayoutSection3 = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutSection3 == null) {
        break missingId;
      }
      LinearRootBinding binding_v4LayoutSection3 = LinearRootBinding.bind(v4LayoutSection3);

      id = R.id.v4LayoutSection4;
      View v4LayoutSection4;
      v4LayoutSection4 = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutSection4 == null) {
        break missingId;
      }
      FastenerGuideBinding binding_v4LayoutSection4 = FastenerGuideBinding.bind(v4LayoutSection4);

      id = R.id.v4LayoutSection5;
      View v4LayoutSection5;
      v4LayoutSection5 = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutSection5 == null) {
        break missingId;
      }
      SockSizeGuideBinding binding_v4LayoutSection5 = SockSizeGuideBinding.bind(v4LayoutSection5);

      // The root is cast to LinearLayout only here, after all children were found. A root of
      // another type throws ClassCastException at this point.
      return new InstructionsBinding((LinearLayout) rootView, binding_layoutSection1,
          binding_layoutSection6, navigationBar, pageHeaderGradient, pageHeaderImage, pageTitle,
          stepTitle, upNavigation, binding_v4LayoutInstructions, binding_v4LayoutSection2,
          binding_v4LayoutSection3, binding_v4LayoutSection4, binding_v4LayoutSection5);
    }
    // id still holds the last value assigned, which is the id whose lookup just failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

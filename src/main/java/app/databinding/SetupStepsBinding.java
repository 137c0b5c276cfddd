/*
 * Binds a root linear layout to its header views, navigation controls and eleven included
 * sections, each section wrapped by its own nested binding type. bind resolves ids strictly in
 * declared order. For an included section it finds the view and at once calls that section type's
 * bind; for a plain view it only checks that the view exists. The first absent id stops the walk
 * and becomes the error message, and a complete walk yields one holder whose fields mirror the
 * layout.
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

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.R;

public final class SetupStepsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The six layoutSection fields and the five v4 fields each hold a nested binding of a distinct
   * type, so a section's inner views are reached through its own binding.
   */
  @NonNull
  public final SearchingBinding layoutSection1;

  @NonNull
  public final SockSizesBinding layoutSection2;

  @NonNull
  public final PlainLinearRootBinding layoutSection3;

  @NonNull
  public final SecureAttachmentBinding layoutSection4;

  @NonNull
  public final LinearRootBinding2 layoutSection5;

  @NonNull
  public final BaseImageBinding layoutSection6;

  /**
   * This navigationBar is a plain ConstraintLayout. The type comes from the field declaration, so
   * a different view class under this id fails the cast at lookup.
   */
  @NonNull
  public final ConstraintLayout navigationBar;

  /**
   * A MaterialButton, from the Material Components library, rather than a platform Button.
   */
  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final ImageView pageHeaderGradient;

  @NonNull
  public final AppCompatImageView pageHeaderImage;

  @NonNull
  public final TextView pageMarkerText;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * The v4 sections are required alongside the layoutSection set, so the layout must contain all
   * eleven section ids at once for bind to succeed.
   */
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
   * Private, so bind is the only way to get an instance, and it guarantees that every argument is
   * non-null.
   */
  private SetupStepsBinding(@NonNull LinearLayout rootView,
      @NonNull SearchingBinding layoutSection1, @NonNull SockSizesBinding layoutSection2,
      @NonNull PlainLinearRootBinding layoutSection3,
      @NonNull SecureAttachmentBinding layoutSection4,
      @NonNull LinearRootBinding2 layoutSection5, @NonNull BaseImageBinding layoutSection6,
      @NonNull ConstraintLayout navigationBar, @NonNull MaterialButton nextButton,
      @NonNull ImageView pageHeaderGradient, @NonNull AppCompatImageView pageHeaderImage,
      @NonNull TextView pageMarkerText, @NonNull TextView pageTitle, @NonNull TextView stepTitle,
      @NonNull ImageButton upNavigation, @NonNull LinearLayoutBinding v4LayoutInstructions,
      @NonNull SockSizeBinding v4LayoutSection2, @NonNull LinearRootBinding v4LayoutSection3,
      @NonNull FastenerGuideBinding v4LayoutSection4,
      @NonNull SockSizeGuideBinding v4LayoutSection5) {
    this.rootView = rootView;
    this.layoutSection1 = layoutSection1;
    this.layoutSection2 = layoutSection2;
    this.layoutSection3 = layoutSection3;
    this.layoutSection4 = layoutSection4;
    this.layoutSection5 = layoutSection5;
    this.layoutSection6 = layoutSection6;
    this.navigationBar = navigationBar;
    this.nextButton = nextButton;
    this.pageHeaderGradient = pageHeaderGradient;
    this.pageHeaderImage = pageHeaderImage;
    this.pageMarkerText = pageMarkerText;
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
  public static SetupStepsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.layoutSection1;
      // Included sections are looked up as plain Views, because only the nested bind needs to know
      // their inner structure.
      View layoutSection1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection1 == null) {
        break missingId;
      }
      // The nested bind runs at once, so anything it throws aborts this method before the later
      // ids are checked, and no partial holder is created.
      SearchingBinding binding_layoutSection1 = SearchingBinding.bind(layoutSection1);

      id = R.id.layoutSection2;
      View layoutSection2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection2 == null) {
        break missingId;
      }
      SockSizesBinding binding_layoutSection2 = SockSizesBinding.bind(layoutSection2);

      id = R.id.layoutSection3;
      View layoutSection3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection3 == null) {
        break missingId;
      }
      PlainLinearRootBinding binding_layoutSection3 = PlainLinearRootBinding.bind(layoutSection3);

      id = R.id.layoutSection4;
      View layoutSection4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection4 == null) {
        break missingId;
      }
      SecureAttachmentBinding binding_layoutSection4 = SecureAttachmentBinding.bind(layoutSection4);

      id = R.id.layoutSection5;
      View layoutSection5 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection5 == null) {
        break missingId;
      }
      LinearRootBinding2 binding_layoutSection5 = LinearRootBinding2.bind(layoutSection5);

      id = R.id.layoutSection6;
      View layoutSection6 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection6 == null) {
        break missingId;
      }
      BaseImageBinding binding_layoutSection6 = BaseImageBinding.bind(layoutSection6);

      id = R.id.navigationBar;
      // findChildViewById is generic and takes its type from this assignment, so a view of another
      // class here throws ClassCastException rather than producing the missing-id message.
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pageHeaderGradient;
      ImageView pageHeaderGradient = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderGradient == null) {
        break missingId;
      }

      id = R.id.pageHeaderImage;
      AppCompatImageView pageHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderImage == null) {
        break missingId;
      }

      id = R.id.pageMarkerText;
      TextView pageMarkerText = ViewBindings.findChildViewById(rootView, id);
      if (pageMarkerText == null) {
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

      // From here the v4 sections are bound in the same find-then-bind order as the first six.
      id = R.id.v4LayoutInstructions;
      View v4LayoutInstructions = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutInstructions == null) {
        break missingId;
      }
      LinearLayoutBinding binding_v4LayoutInstructions = LinearLayoutBinding.bind(v4LayoutInstructions);

      id = R.id.v4LayoutSection2;
      View v4LayoutSection2 = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutSection2 == null) {
        break missingId;
      }
      SockSizeBinding binding_v4LayoutSection2 = SockSizeBinding.bind(v4LayoutSection2);

      id = R.id.v4LayoutSection3;
      View v4LayoutSection3 = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutSection3 == null) {
        break missingId;
      }
      LinearRootBinding binding_v4LayoutSection3 = LinearRootBinding.bind(v4LayoutSection3);

      id = R.id.v4LayoutSection4;
      View v4LayoutSection4 = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutSection4 == null) {
        break missingId;
      }
      FastenerGuideBinding binding_v4LayoutSection4 = FastenerGuideBinding.bind(v4LayoutSection4);

      id = R.id.v4LayoutSection5;
      View v4LayoutSection5 = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutSection5 == null) {
        break missingId;
      }
      SockSizeGuideBinding binding_v4LayoutSection5 = SockSizeGuideBinding.bind(v4LayoutSection5);

      // The root is cast only after all nineteen lookups pass. A non-LinearLayout root fails here
      // with ClassCastException.
      return new SetupStepsBinding((LinearLayout) rootView, binding_layoutSection1,
          binding_layoutSection2, binding_layoutSection3, binding_layoutSection4,
          binding_layoutSection5, binding_layoutSection6, navigationBar, nextButton,
          pageHeaderGradient, pageHeaderImage, pageMarkerText, pageTitle, stepTitle, upNavigation,
          binding_v4LayoutInstructions, binding_v4LayoutSection2, binding_v4LayoutSection3,
          binding_v4LayoutSection4, binding_v4LayoutSection5);
    }
    // If only v4LayoutSection5 is absent, every earlier step succeeds, and id ends as
    // R.id.v4LayoutSection5, whose name is reported. The nested bindings already built are then
    // discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

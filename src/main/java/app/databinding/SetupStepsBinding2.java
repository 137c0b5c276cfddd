/*
 * Binds a multi-step setup screen made of six step containers, each wrapped in its own nested
 * binding, plus header, page-marker, navigation and button views. bind looks up every id in the
 * order listed and passes each step container to its binding type's bind as soon as it is found.
 * It stops at the first missing id and reports it in a NullPointerException. All fields are final
 * and set once in the private constructor, so the only way to get a binding is through bind on an
 * already inflated LinearLayout root.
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

public final class SetupStepsBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchingIndicatorBinding layoutStep1;

  @NonNull
  public final SockSizeBinding2 layoutStep2;

  @NonNull
  public final SingleLinearLayoutBinding layoutStep3;

  @NonNull
  public final LayoutStep4Binding layoutStep4;

  @NonNull
  public final NotchAlignmentBinding layoutStep5;

  @NonNull
  public final BaseImageBinding2 layoutStep6;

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

  @NonNull
  public final TextView pageTitle;

  /**
   * Comes from the page_title id, which is a different id from the pageTitle id behind the
   * pageTitle field, so the layout must contain both.
   */
  @NonNull
  public final TextView pageHeading;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final ImageButton upNavigation;

  private SetupStepsBinding2(@NonNull LinearLayout rootView,
      @NonNull SearchingIndicatorBinding layoutStep1, @NonNull SockSizeBinding2 layoutStep2,
      @NonNull SingleLinearLayoutBinding layoutStep3, @NonNull LayoutStep4Binding layoutStep4,
      @NonNull NotchAlignmentBinding layoutStep5, @NonNull BaseImageBinding2 layoutStep6,
      @NonNull NotchLinearLayout navigationBar, @NonNull TextView nextButton,
      @NonNull ImageView pageHeaderGradient, @NonNull AppCompatImageView pageHeaderImage,
      @NonNull TextView pageMarkerText, @NonNull TextView pageTitle, @NonNull TextView pageHeading,
      @NonNull TextView skipButton, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.layoutStep1 = layoutStep1;
    this.layoutStep2 = layoutStep2;
    this.layoutStep3 = layoutStep3;
    this.layoutStep4 = layoutStep4;
    this.layoutStep5 = layoutStep5;
    this.layoutStep6 = layoutStep6;
    this.navigationBar = navigationBar;
    this.nextButton = nextButton;
    this.pageHeaderGradient = pageHeaderGradient;
    this.pageHeaderImage = pageHeaderImage;
    this.pageMarkerText = pageMarkerText;
    this.pageTitle = pageTitle;
    this.pageHeading = pageHeading;
    this.skipButton = skipButton;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupStepsBinding2 bind(@NonNull View rootView) {
    // Holds the id being looked up, and is kept outside the block so the failure path after a
    // break can name it.
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.layoutStep1;
      // Step containers are found as plain View and then wrapped, because each step has its own
      // binding class that checks its own contents.
      View layoutStep1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep1 == null) {
        break missingId;
      }
      // The nested bind runs before step 2 is looked up, so the step bindings are built in order 1
      // to 6, each interleaved with its lookup.
      SearchingIndicatorBinding layoutStep1Binding = SearchingIndicatorBinding.bind(layoutStep1);

      id = R.id.layoutStep2;
      View layoutStep2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep2 == null) {
        break missingId;
      }
      SockSizeBinding2 layoutStep2Binding = SockSizeBinding2.bind(layoutStep2);

      id = R.id.layoutStep3;
      View layoutStep3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep3 == null) {
        break missingId;
      }
      SingleLinearLayoutBinding layoutStep3Binding = SingleLinearLayoutBinding.bind(layoutStep3);

      id = R.id.layoutStep4;
      View layoutStep4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep4 == null) {
        break missingId;
      }
      LayoutStep4Binding layoutStep4Binding = LayoutStep4Binding.bind(layoutStep4);

      id = R.id.layoutStep5;
      View layoutStep5 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep5 == null) {
        break missingId;
      }
      NotchAlignmentBinding layoutStep5Binding = NotchAlignmentBinding.bind(layoutStep5);

      id = R.id.layoutStep6;
      View layoutStep6 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep6 == null) {
        break missingId;
      }
      BaseImageBinding2 layoutStep6Binding = BaseImageBinding2.bind(layoutStep6);

      // findChildViewById is generic, so the result is cast to the declared type, and a view of
      // another class under this id fails with ClassCastException at this assignment.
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

      // These three header ids use snake_case (page_header_gradient, page_header_image,
      // page_marker_text) while most other ids here are camelCase, so the layout must keep these
      // exact names.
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

      // pageTitle and page_title are separate ids; swapping them would bind the two text views to
      // the wrong fields.
      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageHeading = ViewBindings.findChildViewById(rootView, id);
      if (pageHeading == null) {
        break missingId;
      }

      id = R.id.skipButton;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout fails with ClassCastException
      // only after all fifteen children have been found.
      return new SetupStepsBinding2((LinearLayout) rootView, layoutStep1Binding, layoutStep2Binding,
          layoutStep3Binding, layoutStep4Binding, layoutStep5Binding, layoutStep6Binding,
          navigationBar, nextButton, pageHeaderGradient, pageHeaderImage, pageMarkerText, pageTitle,
          pageHeading, skipButton, upNavigation);
    }
    // For example, with steps 1 to 4 present but layoutStep5 absent, id is still R.id.layoutStep5,
    // so the message names layoutStep5. The step 1 to 4 bindings already built are dropped, and
    // nothing after step 5, including navigationBar, is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

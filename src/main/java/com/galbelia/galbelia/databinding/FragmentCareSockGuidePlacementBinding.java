/*
 * Binds an inflated placement guide whose ScrollView root holds one plain up button and five
 * includes. Each include is wrapped in its own binding object. There is no inflate method, so the
 * caller inflates the layout first. bind checks each id in order, binds each include as soon as it
 * is found, and throws NullPointerException naming the first absent id.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.R;

/**
 * Binds the care sock placement guide: up button, the two animated steps, the size row, the
 * strap steps and the bulleted body text.
 */
public final class FragmentCareSockGuidePlacementBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * This and layoutSection6 are separate instances of the same binding class, one per include, so
   * each section's views are reached independently.
   */
  @NonNull
  public final GuideImageBinding layoutSection1;

  @NonNull
  public final GuideImageBinding layoutSection6;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final GuideSockSizeBinding v4LayoutSection2;

  @NonNull
  public final PlacementStrapsBinding v4LayoutSection4;

  @NonNull
  public final GuideBodyTextBinding v4LayoutSection5;

  /**
   * Private, so only bind builds instances, and it does so with all six values present.
   */
  private FragmentCareSockGuidePlacementBinding(@NonNull ScrollView rootView,
      @NonNull GuideImageBinding layoutSection1, @NonNull GuideImageBinding layoutSection6,
      @NonNull ImageButton upNavigation, @NonNull GuideSockSizeBinding v4LayoutSection2,
      @NonNull PlacementStrapsBinding v4LayoutSection4, @NonNull GuideBodyTextBinding v4LayoutSection5) {
    this.rootView = rootView;
    this.layoutSection1 = layoutSection1;
    this.layoutSection6 = layoutSection6;
    this.upNavigation = upNavigation;
    this.v4LayoutSection2 = v4LayoutSection2;
    this.v4LayoutSection4 = v4LayoutSection4;
    this.v4LayoutSection5 = v4LayoutSection5;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCareSockGuidePlacementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutSection1;
      // The include is looked up as a plain View because only its root is needed to build the
      // nested binding.
      View layoutSection1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection1 == null) {
        break missingId;
      }
      // Bound before the next lookup, so any failure inside GuideImageBinding.bind surfaces before
      // layoutSection6 is checked.
      GuideImageBinding binding_layoutSection1 = GuideImageBinding.bind(layoutSection1);

      id = R.id.layoutSection6;
      View layoutSection6 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection6 == null) {
        break missingId;
      }
      GuideImageBinding binding_layoutSection6 = GuideImageBinding.bind(layoutSection6);

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.v4LayoutSection2;
      // Three different nested binding classes are used for the v4 sections, so each include must
      // match the layout its binding class expects.
      View v4LayoutSection2 = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutSection2 == null) {
        break missingId;
      }
      GuideSockSizeBinding binding_v4LayoutSection2 = GuideSockSizeBinding.bind(v4LayoutSection2);

      id = R.id.v4LayoutSection4;
      View v4LayoutSection4 = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutSection4 == null) {
        break missingId;
      }
      PlacementStrapsBinding binding_v4LayoutSection4 = PlacementStrapsBinding.bind(v4LayoutSection4);

      id = R.id.v4LayoutSection5;
      View v4LayoutSection5 = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutSection5 == null) {
        break missingId;
      }
      GuideBodyTextBinding binding_v4LayoutSection5 = GuideBodyTextBinding.bind(v4LayoutSection5);

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new FragmentCareSockGuidePlacementBinding((ScrollView) rootView, binding_layoutSection1,
          binding_layoutSection6, upNavigation, binding_v4LayoutSection2, binding_v4LayoutSection4,
          binding_v4LayoutSection5);
    }
    // id names the first view that was not found, for example R.id.v4LayoutSection4 when only that
    // include is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

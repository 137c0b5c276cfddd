/*
 * Wraps the inflated fragment_dream_sock_tutorial_placement layout in a typed holder for two
 * parallel step sequences, layoutSection2 to 7 and v4LayoutInstructions to v4LayoutSection5, plus
 * next and up buttons. inflate builds the tree and passes its root to bind. bind looks up all
 * thirteen children in a fixed order, wraps the eleven included sections in one of four binding
 * types and passes them to the private constructor. Any missing id ends the lookups and throws
 * with that id's resource name.
 */
package com.galbelia.galbelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.R;

/**
 * Binds the sock placement tutorial: the older and the v4 sections, next and up navigation.
 */
public final class FragmentPrileNixTutorialPlacementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each section field uses the binding type of its included sub-layout: 2, 3 and 5 are
   * PlacementSectionBinding, 4 is PlacementStrapsBinding, and 6 and 7 are
   * PlacementStepImageBinding.
   */
  @NonNull
  public final PlacementSectionBinding layoutSection2;

  @NonNull
  public final PlacementSectionBinding layoutSection3;

  @NonNull
  public final PlacementStrapsBinding layoutSection4;

  @NonNull
  public final PlacementSectionBinding layoutSection5;

  @NonNull
  public final PlacementStepImageBinding layoutSection6;

  @NonNull
  public final PlacementStepImageBinding layoutSection7;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * The v4 set uses PlacementSectionBinding for the instructions, 2 and 3, PlacementStrapsBinding
   * for 4, and PlacementStepTextBinding for 5, a type the first set does not use.
   */
  @NonNull
  public final PlacementSectionBinding v4LayoutInstructions;

  @NonNull
  public final PlacementSectionBinding v4LayoutSection2;

  @NonNull
  public final PlacementSectionBinding v4LayoutSection3;

  @NonNull
  public final PlacementStrapsBinding v4LayoutSection4;

  @NonNull
  public final PlacementStepTextBinding v4LayoutSection5;

  private FragmentPrileNixTutorialPlacementBinding(@NonNull LinearLayout rootView, @NonNull PlacementSectionBinding layoutSection2, @NonNull PlacementSectionBinding layoutSection3, @NonNull PlacementStrapsBinding layoutSection4, @NonNull PlacementSectionBinding layoutSection5, @NonNull PlacementStepImageBinding layoutSection6, @NonNull PlacementStepImageBinding layoutSection7, @NonNull Button nextButton, @NonNull ImageButton upNavigation, @NonNull PlacementSectionBinding v4LayoutInstructions, @NonNull PlacementSectionBinding v4LayoutSection2, @NonNull PlacementSectionBinding v4LayoutSection3, @NonNull PlacementStrapsBinding v4LayoutSection4, @NonNull PlacementStepTextBinding v4LayoutSection5) {
    this.rootView = rootView;
    this.layoutSection2 = layoutSection2;
    this.layoutSection3 = layoutSection3;
    this.layoutSection4 = layoutSection4;
    this.layoutSection5 = layoutSection5;
    this.layoutSection6 = layoutSection6;
    this.layoutSection7 = layoutSection7;
    this.nextButton = nextButton;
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

  /**
   * parent may be null only when attachToParent is false; inflating unattached and adding by hand
   * keeps root as the layout's LinearLayout.
   */
  @NonNull
  public static FragmentPrileNixTutorialPlacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dream_sock_tutorial_placement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the first set of sections, then the two buttons, then the v4 set; if several ids are
   * missing, the exception names the earliest in that order, so with layoutSection6 and
   * v4LayoutSection5 both absent it names layoutSection6.
   */
  @NonNull
  public static FragmentPrileNixTutorialPlacementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutSection2;
      View layoutSection2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection2 == null) {
        break missingId;
      }
      // Each included section is wrapped right after its null check; changing a section's
      // sub-layout type needs the matching binding class here, in the field and in the
      // constructor.
      PlacementSectionBinding binding_layoutSection2 = PlacementSectionBinding.bind(layoutSection2);

      id = R.id.layoutSection3;
      View layoutSection3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection3 == null) {
        break missingId;
      }
      PlacementSectionBinding binding_layoutSection3 = PlacementSectionBinding.bind(layoutSection3);

      id = R.id.layoutSection4;
      View layoutSection4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection4 == null) {
        break missingId;
      }
      PlacementStrapsBinding binding_layoutSection4 = PlacementStrapsBinding.bind(layoutSection4);

      id = R.id.layoutSection5;
      View layoutSection5 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection5 == null) {
        break missingId;
      }
      PlacementSectionBinding binding_layoutSection5 = PlacementSectionBinding.bind(layoutSection5);

      id = R.id.layoutSection6;
      View layoutSection6 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection6 == null) {
        break missingId;
      }
      PlacementStepImageBinding binding_layoutSection6 = PlacementStepImageBinding.bind(layoutSection6);

      id = R.id.layoutSection7;
      View layoutSection7 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection7 == null) {
        break missingId;
      }
      PlacementStepImageBinding binding_layoutSection7 = PlacementStepImageBinding.bind(layoutSection7);

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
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
      PlacementSectionBinding binding_v4LayoutInstructions = PlacementSectionBinding.bind(v4LayoutInstructions);

      id = R.id.v4LayoutSection2;
      View v4LayoutSection2 = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutSection2 == null) {
        break missingId;
      }
      PlacementSectionBinding binding_v4LayoutSection2 = PlacementSectionBinding.bind(v4LayoutSection2);

      id = R.id.v4LayoutSection3;
      View v4LayoutSection3 = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutSection3 == null) {
        break missingId;
      }
      PlacementSectionBinding binding_v4LayoutSection3 = PlacementSectionBinding.bind(v4LayoutSection3);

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
      PlacementStepTextBinding binding_v4LayoutSection5 = PlacementStepTextBinding.bind(v4LayoutSection5);
      // Reached only after all thirteen lookups succeed; the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new FragmentPrileNixTutorialPlacementBinding((LinearLayout) rootView, binding_layoutSection2, binding_layoutSection3, binding_layoutSection4, binding_layoutSection5, binding_layoutSection6, binding_layoutSection7, nextButton, upNavigation, binding_v4LayoutInstructions, binding_v4LayoutSection2, binding_v4LayoutSection3, binding_v4LayoutSection4, binding_v4LayoutSection5);
    }
    // Converts the id left by the failing lookup into a full resource name, such as
    // package:id/v4LayoutSection4, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

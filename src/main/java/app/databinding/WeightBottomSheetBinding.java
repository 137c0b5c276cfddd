/*
 * Binds the child weight bottom sheet layout, whose root is a ConstraintLayout, to typed
 * references for its unit switches, number pickers, kilogram input and confirm button. inflate
 * builds the tree from a fixed layout resource and passes it to bind. bind finds six children by
 * ID in a fixed order. It then casts the root and returns a holder in which every field is
 * non-null. The first missing child ends binding with an exception naming its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.TextInputLayoutView;

/**
 * View binding for the child weight bottom sheet, with pound and ounce pickers and a kilogram input.
 */
public final class WeightBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's TextInputLayoutView, so the view with this ID must be that class or a
   * subclass.
   */
  @NonNull
  public final TextInputLayoutView kilogramsInput;

  @NonNull
  public final AppCompatButton kilogramsSwitch;

  @NonNull
  public final MaterialButton okButton;

  /**
   * The ounce and pound pickers are separate NumberPicker views. Any range or value limits are set
   * on them elsewhere, not by this binding.
   */
  @NonNull
  public final NumberPicker ozNumberPicker;

  @NonNull
  public final NumberPicker poundsNumberPicker;

  @NonNull
  public final AppCompatButton poundsSwitch;

  private WeightBottomSheetBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextInputLayoutView kilogramsInput,
      @NonNull final AppCompatButton kilogramsSwitch, @NonNull final MaterialButton okButton,
      @NonNull final NumberPicker ozNumberPicker,
      @NonNull final NumberPicker poundsNumberPicker, @NonNull final AppCompatButton poundsSwitch) {
    this.rootView = rootView;
    this.kilogramsInput = kilogramsInput;
    this.kilogramsSwitch = kilogramsSwitch;
    this.okButton = okButton;
    this.ozNumberPicker = ozNumberPicker;
    this.poundsNumberPicker = poundsNumberPicker;
    this.poundsSwitch = poundsSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightBottomSheetBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is used only for layout params because attachToRoot is false. Attaching happens
    // below when attachToParent is true, and that fails at addView if parent is null.
    final View root = inflater.inflate(R.layout.fragment_child_weight_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightBottomSheetBinding bind(@NonNull final View rootView) {
    int id;
    // The labeled block is exited on the first failed lookup, with id left holding that lookup's
    // resource ID.
    missingId: {
      id = R.id.kilogramsInput;
      final TextInputLayoutView kilogramsInput = ViewBindings.findChildViewById(rootView, id);
      if (kilogramsInput == null) {
        break missingId;
      }

      id = R.id.kilogramsSwitch;
      final AppCompatButton kilogramsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (kilogramsSwitch == null) {
        break missingId;
      }

      id = R.id.okButton;
      final MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.ozNumberPicker;
      final NumberPicker ozNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (ozNumberPicker == null) {
        break missingId;
      }

      id = R.id.poundsNumberPicker;
      final NumberPicker poundsNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (poundsNumberPicker == null) {
        break missingId;
      }

      id = R.id.poundsSwitch;
      final AppCompatButton poundsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (poundsSwitch == null) {
        break missingId;
      }

      // This is reached only when all six children are present. The root cast throws
      // ClassCastException if the layout's top view is not a ConstraintLayout.
      return new WeightBottomSheetBinding((ConstraintLayout) rootView, kilogramsInput,
          kilogramsSwitch, okButton, ozNumberPicker, poundsNumberPicker, poundsSwitch);
    }
    // For example, if the four views before it are found but poundsNumberPicker is not, id equals
    // R.id.poundsNumberPicker and the message names it.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

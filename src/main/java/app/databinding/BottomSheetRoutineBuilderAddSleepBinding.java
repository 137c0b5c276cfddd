/*
 * Gives typed access to the pickers, error texts, notes field, save button and other children of
 * the add-sleep bottom sheet, whose root is a NestedScrollView. inflate builds the layout and
 * hands its root to bind. bind finds each required child by id in a fixed order and stops at the
 * first one that is missing, throwing with its resource name. Otherwise it creates the instance
 * through the private constructor, which only stores references, so all widget state stays in the
 * views themselves.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.ProgressButton;
import com.galbelia.galbelia.ui.RoutineBuilderDatePickerView;
import com.galbelia.galbelia.ui.RoutineBuilderTimePickerView;

public final class BottomSheetRoutineBuilderAddSleepBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the inflated or supplied root cast to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView addSleepTitle;

  @NonNull
  public final RoutineBuilderDatePickerView endDatePicker;

  @NonNull
  public final TextView endDateTimeError;

  @NonNull
  public final RoutineBuilderTimePickerView endTimePicker;

  /**
   * The edit text and its surrounding input layout are separate lookups, so both ids must exist
   * under the root.
   */
  @NonNull
  public final TextInputEditText notesEditText;

  @NonNull
  public final TextInputLayout notesInput;

  @NonNull
  public final ProgressButton saveButton;

  @NonNull
  public final RoutineBuilderDatePickerView startDatePicker;

  @NonNull
  public final TextView startDateTimeError;

  @NonNull
  public final RoutineBuilderTimePickerView startTimePicker;

  /**
   * Typed as a plain View, so any widget that carries the thumbSlider id is accepted without a
   * narrower type.
   */
  @NonNull
  public final View thumbSlider;

  private BottomSheetRoutineBuilderAddSleepBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView addSleepTitle, @NonNull RoutineBuilderDatePickerView endDatePicker,
      @NonNull TextView endDateTimeError, @NonNull RoutineBuilderTimePickerView endTimePicker,
      @NonNull TextInputEditText notesEditText, @NonNull TextInputLayout notesInput,
      @NonNull ProgressButton saveButton, @NonNull RoutineBuilderDatePickerView startDatePicker,
      @NonNull TextView startDateTimeError, @NonNull RoutineBuilderTimePickerView startTimePicker,
      @NonNull View thumbSlider) {
    this.rootView = rootView;
    this.addSleepTitle = addSleepTitle;
    this.endDatePicker = endDatePicker;
    this.endDateTimeError = endDateTimeError;
    this.endTimePicker = endTimePicker;
    this.notesEditText = notesEditText;
    this.notesInput = notesInput;
    this.saveButton = saveButton;
    this.startDatePicker = startDatePicker;
    this.startDateTimeError = startDateTimeError;
    this.startTimePicker = startTimePicker;
    this.thumbSlider = thumbSlider;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRoutineBuilderAddSleepBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take its layout params from parent;
    // when parent is null it gets none.
    View root = inflater.inflate(R.layout.bottom_sheet_routine_builder_add_sleep, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root added above stays attached to parent even though no binding is
    // returned.
    return bind(root);
  }

  @NonNull
  public static BottomSheetRoutineBuilderAddSleepBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failing lookup breaks out with id still set to it. For example, a missing notesInput is
    // reported by name, and saveButton and the later views are never searched.
    missingId: {
      id = R.id.addSleepTitle;
      TextView addSleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (addSleepTitle == null) {
        break missingId;
      }

      id = R.id.endDatePicker;
      RoutineBuilderDatePickerView endDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (endDatePicker == null) {
        break missingId;
      }

      id = R.id.endDateTimeError;
      TextView endDateTimeError = ViewBindings.findChildViewById(rootView, id);
      if (endDateTimeError == null) {
        break missingId;
      }

      id = R.id.endTimePicker;
      RoutineBuilderTimePickerView endTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (endTimePicker == null) {
        break missingId;
      }

      id = R.id.notesEditText;
      TextInputEditText notesEditText = ViewBindings.findChildViewById(rootView, id);
      if (notesEditText == null) {
        break missingId;
      }

      id = R.id.notesInput;
      TextInputLayout notesInput = ViewBindings.findChildViewById(rootView, id);
      if (notesInput == null) {
        break missingId;
      }

      id = R.id.saveButton;
      ProgressButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.startDatePicker;
      RoutineBuilderDatePickerView startDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (startDatePicker == null) {
        break missingId;
      }

      id = R.id.startDateTimeError;
      TextView startDateTimeError = ViewBindings.findChildViewById(rootView, id);
      if (startDateTimeError == null) {
        break missingId;
      }

      id = R.id.startTimePicker;
      RoutineBuilderTimePickerView startTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (startTimePicker == null) {
        break missingId;
      }

      id = R.id.thumbSlider;
      View thumbSlider = ViewBindings.findChildViewById(rootView, id);
      if (thumbSlider == null) {
        break missingId;
      }

      // Reached only when all eleven children exist; a root that is not a NestedScrollView throws
      // ClassCastException at this cast.
      return new BottomSheetRoutineBuilderAddSleepBinding((NestedScrollView) rootView, addSleepTitle,
          endDatePicker, endDateTimeError, endTimePicker, notesEditText, notesInput, saveButton,
          startDatePicker, startDateTimeError, startTimePicker, thumbSlider);
    }
    // getResourceName turns the int id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

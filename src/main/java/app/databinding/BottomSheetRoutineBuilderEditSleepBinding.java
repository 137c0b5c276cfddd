/*
 * Wraps the sleep-editing bottom sheet layout and holds direct references to its title, start and
 * end date and time pickers with their error labels, notes field, save button and slider view.
 * Callers get an instance from inflate, which inflates the layout and hands its root to bind, or
 * from bind directly with a root they inflated themselves. bind looks up each view under the root
 * in a fixed order. It either builds the binding or throws naming the first id it could not find,
 * so every public field is non-null once an instance exists.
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

public final class BottomSheetRoutineBuilderEditSleepBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView scrollRoot;

  @NonNull
  public final TextView editSleepTitle;

  @NonNull
  public final RoutineBuilderDatePickerView endDatePicker;

  @NonNull
  public final TextView endDateTimeError;

  @NonNull
  public final RoutineBuilderTimePickerView endTimePicker;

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

  @NonNull
  public final View thumbSlider;

  /**
   * Private so that bind is the only path to an instance, which is what guarantees every field was
   * found; arguments are matched by position, so this order must agree with the call at the end of
   * bind.
   */
  private BottomSheetRoutineBuilderEditSleepBinding(@NonNull NestedScrollView scrollRoot,
      @NonNull TextView editSleepTitle, @NonNull RoutineBuilderDatePickerView endDatePicker,
      @NonNull TextView endDateTimeError, @NonNull RoutineBuilderTimePickerView endTimePicker,
      @NonNull TextInputEditText notesEditText, @NonNull TextInputLayout notesInput,
      @NonNull ProgressButton saveButton, @NonNull RoutineBuilderDatePickerView startDatePicker,
      @NonNull TextView startDateTimeError, @NonNull RoutineBuilderTimePickerView startTimePicker,
      @NonNull View thumbSlider) {
    this.scrollRoot = scrollRoot;
    this.editSleepTitle = editSleepTitle;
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
    return scrollRoot;
  }

  @NonNull
  public static BottomSheetRoutineBuilderEditSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without attaching it yet; when attachToParent is true, parent must be non-null
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.bottom_sheet_routine_builder_edit_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRoutineBuilderEditSleepBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this labelled block with id still set to the failing resource
    // and skips the constructor; for example, if startDatePicker is absent, the earlier lookups
    // succeed, id is R.id.startDatePicker, and the exception names that entry.
    missingId: {
      id = R.id.editSleepTitle;
      TextView editSleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (editSleepTitle == null) {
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

      // Reached only when all lookups succeeded; the cast throws ClassCastException if rootView is
      // not a NestedScrollView.
      return new BottomSheetRoutineBuilderEditSleepBinding((NestedScrollView) rootView,
          editSleepTitle, endDatePicker, endDateTimeError, endTimePicker, notesEditText, notesInput,
          saveButton, startDatePicker, startDateTimeError, startTimePicker, thumbSlider);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; only
    // the first missing view is reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

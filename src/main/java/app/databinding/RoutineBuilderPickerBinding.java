/*
 * Binds the routine_builder_picker_view layout: a CardView with an icon, a label, a hint text and
 * a text for the selected value. inflate always inflates detached, optionally adds the root to
 * parent by hand, and hands the root to bind. bind resolves the four children in order and throws
 * naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class RoutineBuilderPickerBinding implements ViewBinding {
  /**
   * The CardView root. getRoot returns it with that type, so callers can use card methods without
   * a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final AppCompatImageView pickerIcon;

  @NonNull
  public final TextView pickerLabel;

  @NonNull
  public final TextView selectedPickerValueText;

  private RoutineBuilderPickerBinding(@NonNull CardView rootView, @NonNull TextView hintText,
      @NonNull AppCompatImageView pickerIcon, @NonNull TextView pickerLabel,
      @NonNull TextView selectedPickerValueText) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.pickerIcon = pickerIcon;
    this.pickerLabel = pickerLabel;
    this.selectedPickerValueText = selectedPickerValueText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutineBuilderPickerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A break from any check skips the constructor and lands on the throw with id naming the
    // failed lookup.
    missingId: {
      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.pickerIcon;
      AppCompatImageView pickerIcon = ViewBindings.findChildViewById(rootView, id);
      if (pickerIcon == null) {
        break missingId;
      }

      id = R.id.pickerLabel;
      TextView pickerLabel = ViewBindings.findChildViewById(rootView, id);
      if (pickerLabel == null) {
        break missingId;
      }

      id = R.id.selectedPickerValueText;
      TextView selectedPickerValueText = ViewBindings.findChildViewById(rootView, id);
      if (selectedPickerValueText == null) {
        break missingId;
      }

      // The CardView cast of the root is applied only after all four children are found.
      return new RoutineBuilderPickerBinding((CardView) rootView, hintText, pickerIcon, pickerLabel,
          selectedPickerValueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if pickerLabel is absent, the message ends in :id/pickerLabel and
    // selectedPickerValueText is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Only the three-argument inflate exists here, so callers pass a parent or null and an attach
   * flag explicitly.
   */
  @NonNull
  public static RoutineBuilderPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching. parent, if non-null, supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.routine_builder_picker_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds the date entry layout to typed references. inflate builds the view tree and passes it to
 * bind, which finds the day and month text views under the root and stores them with the root in
 * an immutable holder. Callers read the public fields once either factory returns. A missing child
 * stops binding with an exception, so a partly filled holder is never returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class DateEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dayField;

  @NonNull
  public final TextView monthField;

  private DateEntryBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextView dayField,
      @NonNull final TextView monthField) {
    this.rootView = rootView;
    this.dayField = dayField;
    this.monthField = monthField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateEntryBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed with attachToRoot false so it can supply layout params for the root
    // without adding it. Attaching is done by hand below, so attachToParent set to true with a
    // null parent fails at addView.
    final View root = inflater.inflate(R.layout.camera_clip_list_date_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateEntryBinding bind(@NonNull final View rootView) {
    int id;
    // Each step stores its resource ID in id before searching, so a break leaves id naming the
    // first absent view. For example, if dayField is found but monthField is not, the exception
    // names monthField.
    missingId: {
      id = R.id.dayField;
      final TextView dayField = ViewBindings.findChildViewById(rootView, id);
      if (dayField == null) {
        break missingId;
      }

      id = R.id.monthField;
      final TextView monthField = ViewBindings.findChildViewById(rootView, id);
      if (monthField == null) {
        break missingId;
      }

      // The cast runs only after both children are found, and it throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DateEntryBinding((ConstraintLayout) rootView, dayField, monthField);
    }
    // getResourceName turns the remembered integer ID into its readable resource name for the
    // message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

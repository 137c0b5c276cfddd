/*
 * Binds seven child views of a LinearLayout root, six text views and one constraint Barrier, into
 * final fields. The bind method finds them in a fixed order and stops at the first one absent,
 * throwing an exception that names its resource id. It builds the instance through the private
 * constructor only when all are present, and the root is cast to LinearLayout last.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class IndicationsBinding implements ViewBinding {
  /**
   * Returned by getRoot as LinearLayout, the type the root is cast to in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ConstraintLayout Barrier; bind requires it to exist beneath the root, just like the text
   * views.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView indicationsDesc;

  @NonNull
  public final TextView intendedDesc;

  @NonNull
  public final TextView monthsLabel;

  @NonNull
  public final TextView monthsValue;

  @NonNull
  public final TextView weightLabel;

  @NonNull
  public final TextView weightValue;

  private IndicationsBinding(@NonNull LinearLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView indicationsDesc, @NonNull TextView intendedDesc,
      @NonNull TextView monthsLabel, @NonNull TextView monthsValue, @NonNull TextView weightLabel,
      @NonNull TextView weightValue) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.indicationsDesc = indicationsDesc;
    this.intendedDesc = intendedDesc;
    this.monthsLabel = monthsLabel;
    this.monthsValue = monthsValue;
    this.weightLabel = weightLabel;
    this.weightValue = weightValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicationsBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, it still names the lookup that
    // failed; for instance, a null monthsValue leaves id at R.id.monthsValue, and the weight ids
    // are never looked up.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.indicationsDesc;
      TextView indicationsDesc = ViewBindings.findChildViewById(rootView, id);
      if (indicationsDesc == null) {
        break missingId;
      }

      id = R.id.intendedDesc;
      TextView intendedDesc = ViewBindings.findChildViewById(rootView, id);
      if (intendedDesc == null) {
        break missingId;
      }

      id = R.id.monthsLabel;
      TextView monthsLabel = ViewBindings.findChildViewById(rootView, id);
      if (monthsLabel == null) {
        break missingId;
      }

      id = R.id.monthsValue;
      TextView monthsValue = ViewBindings.findChildViewById(rootView, id);
      if (monthsValue == null) {
        break missingId;
      }

      id = R.id.weightLabel;
      TextView weightLabel = ViewBindings.findChildViewById(rootView, id);
      if (weightLabel == null) {
        break missingId;
      }

      id = R.id.weightValue;
      TextView weightValue = ViewBindings.findChildViewById(rootView, id);
      if (weightValue == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new IndicationsBinding((LinearLayout) rootView, barrier, indicationsDesc, intendedDesc,
          monthsLabel, monthsValue, weightLabel, weightValue);
    }
    // Converts the failing id to its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

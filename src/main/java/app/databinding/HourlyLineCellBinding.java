/*
 * Binds the hourly line cell layout. inflate creates the view tree and passes it to bind, which
 * finds the two dividers and the number time line group by ID. It wraps them and the root in a
 * holder whose fields cannot change. If any child is missing, bind throws rather than returning a
 * partly filled holder.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.NumberTimeLineViewGroup;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

@SuppressWarnings("all")
public final class HourlyLineCellBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final NumberTimeLineViewGroup numberViewGroup;

  @NonNull
  public final View topDivider;

  private HourlyLineCellBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull NumberTimeLineViewGroup numberViewGroup,
      @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.numberViewGroup = numberViewGroup;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HourlyLineCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then adding the view by hand makes inflate return
    // the cell root rather than the parent. When attachToParent is true, parent must be non-null
    // or addView fails.
    View root = inflater.inflate(R.layout.hourlyline_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HourlyLineCellBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its ID for the error message.
    int id;
    missingId: {
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.numberViewGroup;
      NumberTimeLineViewGroup numberViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (numberViewGroup == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A layout whose root is not a
      // NotchConstraintLayout therefore fails here with a ClassCastException, not with the
      // missing-view message.
      return new HourlyLineCellBinding((NotchConstraintLayout) rootView, bottomDivider,
          numberViewGroup, topDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose root is a NotchConstraintLayout to three child views: a
 * CalendarMonthViewGroup and two plain padding views. bind looks them up in that order and throws
 * with the resource name of the first one it cannot find; otherwise the private constructor stores
 * them as they are.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.calendar.CalendarMonthViewGroup;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class CalendarWeekBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final CalendarMonthViewGroup calendarDateWeek;

  @NonNull
  public final View leftPadding;

  @NonNull
  public final View rightPadding;

  private CalendarWeekBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull CalendarMonthViewGroup calendarDateWeek, @NonNull View leftPadding,
      @NonNull View rightPadding) {
    this.rootView = rootView;
    this.calendarDateWeek = calendarDateWeek;
    this.leftPadding = leftPadding;
    this.rightPadding = rightPadding;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarWeekBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.calendarDateWeek;
      CalendarMonthViewGroup calendarDateWeek = ViewBindings.findChildViewById(rootView, id);
      if (calendarDateWeek == null) {
        break missingId;
      }

      // The layout id is left_padding while the field is leftPadding. The R constant, not the
      // field name, decides which view is found.
      id = R.id.left_padding;
      View leftPadding = ViewBindings.findChildViewById(rootView, id);
      if (leftPadding == null) {
        break missingId;
      }

      id = R.id.right_padding;
      View rightPadding = ViewBindings.findChildViewById(rootView, id);
      if (rightPadding == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a NotchConstraintLayout, even
      // when all three children were found.
      return new CalendarWeekBinding((NotchConstraintLayout) rootView, calendarDateWeek,
          leftPadding, rightPadding);
    }
    // id still holds the value from the failed lookup. For example, if only the right padding view
    // is absent, it holds R.id.right_padding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

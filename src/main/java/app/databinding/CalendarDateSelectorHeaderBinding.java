/*
 * Binds a header layout with four image views and a date text view under a NotchConstraintLayout
 * root. Callers either create the layout through inflate, which passes the new root on to bind, or
 * hand an existing root straight to bind. bind looks up each child by id and stops with an
 * exception at the first one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class CalendarDateSelectorHeaderBinding implements ViewBinding {
  /**
   * Root view returned by getRoot, typed as the layout's actual root class.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backArrow;

  @NonNull
  public final AppCompatImageView calendarSelector;

  @NonNull
  public final AppCompatImageView forwardArrow;

  @NonNull
  public final AppCompatImageView more;

  @NonNull
  public final TextView selectedDateTextView;

  /**
   * Only reachable from bind, after each child has been found.
   */
  private CalendarDateSelectorHeaderBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull AppCompatImageView backArrow, @NonNull AppCompatImageView calendarSelector,
      @NonNull AppCompatImageView forwardArrow, @NonNull AppCompatImageView more,
      @NonNull TextView selectedDateTextView) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.calendarSelector = calendarSelector;
    this.forwardArrow = forwardArrow;
    this.more = more;
    this.selectedDateTextView = selectedDateTextView;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the inflater can still derive layout params from parent
   * without adding the view itself. bind then runs on the new root, so a layout lacking any
   * required id fails here too.
   */
  @NonNull
  public static CalendarDateSelectorHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_date_selector_header, parent, false);
    // The view is added by hand only when asked. In that case parent must be non-null, or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDateSelectorHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this labeled block leaves id set to the failing lookup and skips the
    // constructor. For example, if more is absent, the message names more even when
    // selectedDateTextView is absent as well.
    missingId: {
      id = R.id.backArrow;
      AppCompatImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.calendarSelector;
      AppCompatImageView calendarSelector = ViewBindings.findChildViewById(rootView, id);
      if (calendarSelector == null) {
        break missingId;
      }

      id = R.id.forwardArrow;
      AppCompatImageView forwardArrow = ViewBindings.findChildViewById(rootView, id);
      if (forwardArrow == null) {
        break missingId;
      }

      id = R.id.more;
      AppCompatImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.selectedDateTextView;
      TextView selectedDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedDateTextView == null) {
        break missingId;
      }

      // The cast assumes the root is a NotchConstraintLayout and throws ClassCastException only
      // after all five lookups pass.
      return new CalendarDateSelectorHeaderBinding((NotchConstraintLayout) rootView, backArrow,
          calendarSelector, forwardArrow, more, selectedDateTextView);
    }
    // Builds the message from the resource name of the last id assigned, which is the first one
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

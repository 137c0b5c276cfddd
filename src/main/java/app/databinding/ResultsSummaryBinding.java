/*
 * Binds a summary layout whose root is a LinearLayout. It has nine required children: eight
 * TextViews and one nested LinearLayout, sockLayout. This class has no inflate method, so bind
 * takes a view that was inflated elsewhere. bind looks up the nine children in declaration order
 * and throws with the resource name of the first id it cannot find. A constructed binding holds
 * all nine views, each final and non-null.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class ResultsSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dashesSectionText;

  @NonNull
  public final TextView dashesSectionTitle;

  /**
   * Typed as TextView, so a Button or any other TextView subclass under this id binds without a
   * cast error.
   */
  @NonNull
  public final TextView doneButton;

  @NonNull
  public final LinearLayout sockLayout;

  @NonNull
  public final TextView tenMinuteOxygenAverageText;

  @NonNull
  public final TextView tenMinuteOxygenAverageTitle;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView vitalsSectionText;

  @NonNull
  public final TextView vitalsSectionTitle;

  /**
   * Eight of the nine child parameters are TextView, so bind must keep this exact order. Swapping
   * two adjacent TextView arguments would still compile but would bind the wrong views.
   */
  private ResultsSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dashesSectionText, @NonNull TextView dashesSectionTitle,
      @NonNull TextView doneButton, @NonNull LinearLayout sockLayout,
      @NonNull TextView tenMinuteOxygenAverageText,
      @NonNull TextView tenMinuteOxygenAverageTitle, @NonNull TextView titleLabel,
      @NonNull TextView vitalsSectionText, @NonNull TextView vitalsSectionTitle) {
    this.rootView = rootView;
    this.dashesSectionText = dashesSectionText;
    this.dashesSectionTitle = dashesSectionTitle;
    this.doneButton = doneButton;
    this.sockLayout = sockLayout;
    this.tenMinuteOxygenAverageText = tenMinuteOxygenAverageText;
    this.tenMinuteOxygenAverageTitle = tenMinuteOxygenAverageTitle;
    this.titleLabel = titleLabel;
    this.vitalsSectionText = vitalsSectionText;
    this.vitalsSectionTitle = vitalsSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root; it is a different object from sockLayout, which is looked up
    // as a child.
    return rootView;
  }

  @NonNull
  public static ResultsSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.dashesSectionText;
      TextView dashesSectionText = ViewBindings.findChildViewById(rootView, id);
      if (dashesSectionText == null) {
        break missingId;
      }

      id = R.id.dashesSectionTitle;
      TextView dashesSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (dashesSectionTitle == null) {
        break missingId;
      }

      id = R.id.doneButton;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.sockLayout;
      // The only child here that is not a TextView. The assignment casts it to LinearLayout, so a
      // view of another type under this id throws ClassCastException.
      LinearLayout sockLayout = ViewBindings.findChildViewById(rootView, id);
      if (sockLayout == null) {
        break missingId;
      }

      id = R.id.tenMinuteOxygenAverageText;
      TextView tenMinuteOxygenAverageText = ViewBindings.findChildViewById(rootView, id);
      if (tenMinuteOxygenAverageText == null) {
        break missingId;
      }

      id = R.id.tenMinuteOxygenAverageTitle;
      TextView tenMinuteOxygenAverageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tenMinuteOxygenAverageTitle == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.vitalsSectionText;
      TextView vitalsSectionText = ViewBindings.findChildViewById(rootView, id);
      if (vitalsSectionText == null) {
        break missingId;
      }

      id = R.id.vitalsSectionTitle;
      TextView vitalsSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitalsSectionTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine lookups succeed.
      return new ResultsSummaryBinding((LinearLayout) rootView, dashesSectionText,
          dashesSectionTitle, doneButton, sockLayout, tenMinuteOxygenAverageText,
          tenMinuteOxygenAverageTitle, titleLabel, vitalsSectionText, vitalsSectionTitle);
    }
    // id holds the id from the last attempted lookup. For example, if titleLabel and
    // vitalsSectionText are both missing, the message names titleLabel, because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

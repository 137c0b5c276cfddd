/*
 * Gives typed access to a total sleep duration card, a ConstraintLayout with a sleep icon, a title
 * text and a value text. inflate builds the card from its layout resource, attaches it to the
 * parent only on request, then calls bind. bind resolves the three children in order and throws
 * with the resource name of the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class TotalSleepCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sleepIcon;

  @NonNull
  public final TextView totalSleepTitle;

  @NonNull
  public final TextView totalSleepValue;

  /**
   * Private so that instances come only from bind, with every field already checked non-null.
   */
  private TotalSleepCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sleepIcon, @NonNull TextView totalSleepTitle,
      @NonNull TextView totalSleepValue) {
    this.rootView = rootView;
    this.sleepIcon = sleepIcon;
    this.totalSleepTitle = totalSleepTitle;
    this.totalSleepValue = totalSleepValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TotalSleepCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent can supply layout params without receiving the view twice.
    // When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.total_sleep_duration_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TotalSleepCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // If both totalSleepTitle and totalSleepValue are absent, only totalSleepTitle is named,
    // because the block is left at the first null.
    missingId: {
      id = R.id.sleepIcon;
      ImageView sleepIcon = ViewBindings.findChildViewById(rootView, id);
      if (sleepIcon == null) {
        break missingId;
      }

      id = R.id.totalSleepTitle;
      TextView totalSleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalSleepTitle == null) {
        break missingId;
      }

      id = R.id.totalSleepValue;
      TextView totalSleepValue = ViewBindings.findChildViewById(rootView, id);
      if (totalSleepValue == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new TotalSleepCardBinding((ConstraintLayout) rootView, sleepIcon, totalSleepTitle,
          totalSleepValue);
    }
    // For example, a card missing sleepIcon fails on the first lookup with a message ending in
    // ":id/sleepIcon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a sleep graph info layout, a LinearLayout holding a title label, a graph
 * label and a done button, all typed as TextView. inflate builds the tree from its layout resource
 * and passes the root to bind. bind resolves the three views in order and throws with the name of
 * the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class SleepGraphInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up as a TextView, so the view with this id must be a TextView or a subclass. Any other
   * type makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TextView doneButton;

  @NonNull
  public final TextView graphLabel;

  @NonNull
  public final TextView titleLabel;

  private SleepGraphInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView doneButton,
      @NonNull TextView graphLabel, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.graphLabel = graphLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepGraphInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens afterwards and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sleep_graph_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepGraphInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // If both graphLabel and titleLabel are missing, the message names graphLabel, because the
    // block exits at the first null.
    missingId: {
      id = R.id.doneButton;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.graphLabel;
      TextView graphLabel = ViewBindings.findChildViewById(rootView, id);
      if (graphLabel == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout for this cast to succeed.
      return new SleepGraphInfoBinding((LinearLayout) rootView, doneButton, graphLabel,
          titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

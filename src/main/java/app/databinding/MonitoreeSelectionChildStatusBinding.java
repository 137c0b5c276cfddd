/*
 * Binds a small child-status layout to typed fields: a status TextView and a LottieAnimationView.
 * inflate builds the views and passes the new root to bind, which requires both children and a
 * NotchConstraintLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class MonitoreeSelectionChildStatusBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView babyStatus;

  @NonNull
  public final LottieAnimationView feetWiggling;

  private MonitoreeSelectionChildStatusBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView babyStatus, @NonNull LottieAnimationView feetWiggling) {
    this.rootView = rootView;
    this.babyStatus = babyStatus;
    this.feetWiggling = feetWiggling;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitoreeSelectionChildStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that a parent can still supply layout parameters. The
    // view is added to that parent only when attachToParent is true, and then the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.monitoree_selection_child_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonitoreeSelectionChildStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.babyStatus;
      TextView babyStatus = ViewBindings.findChildViewById(rootView, id);
      if (babyStatus == null) {
        break missingId;
      }

      id = R.id.feetWiggling;
      LottieAnimationView feetWiggling = ViewBindings.findChildViewById(rootView, id);
      if (feetWiggling == null) {
        break missingId;
      }

      // The root cast happens only after both lookups pass, so a root of another type fails with a
      // ClassCastException, not a missing-view error.
      return new MonitoreeSelectionChildStatusBinding((NotchConstraintLayout) rootView, babyStatus,
          feetWiggling);
    }
    // Only a break reaches this line, so id names the first absent child. If neither child exists
    // the message names babyStatus, because the lookups stop at the first miss and feetWiggling is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

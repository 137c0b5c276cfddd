/*
 * Binds the heart-rate header layout, which shows high, low and average readings, to typed fields.
 * inflate creates the views from the layout and passes the new root to bind. bind looks up seven
 * children by id in a fixed order and fails on the first one that is absent. The root must be a
 * NotchConstraintLayout, and the high and low children are also typed as NotchConstraintLayout.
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

public final class HeartRateHighLowAvgHeaderBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView avgTextView;

  @NonNull
  public final NotchConstraintLayout high;

  @NonNull
  public final AppCompatImageView highImageView;

  @NonNull
  public final TextView highTextView;

  @NonNull
  public final NotchConstraintLayout low;

  @NonNull
  public final AppCompatImageView lowImageView;

  @NonNull
  public final TextView lowTextView;

  private HeartRateHighLowAvgHeaderBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView avgTextView, @NonNull NotchConstraintLayout high,
      @NonNull AppCompatImageView highImageView, @NonNull TextView highTextView,
      @NonNull NotchConstraintLayout low, @NonNull AppCompatImageView lowImageView,
      @NonNull TextView lowTextView) {
    this.rootView = rootView;
    this.avgTextView = avgTextView;
    this.high = high;
    this.highImageView = highImageView;
    this.highTextView = highTextView;
    this.low = low;
    this.lowImageView = lowImageView;
    this.lowTextView = lowTextView;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeartRateHighLowAvgHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false lets a non-null parent supply layout parameters
    // without adding the view yet. This lets one path serve both attach modes.
    View root = inflater.inflate(R.layout.heart_rate_high_low_avg_header_view, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it. A
    // null parent in that case throws a NullPointerException after inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    // The new root is bound, not the parent, so getRoot returns the header view itself.
    return bind(root);
  }

  @NonNull
  public static HeartRateHighLowAvgHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.avgTextView;
      TextView avgTextView = ViewBindings.findChildViewById(rootView, id);
      if (avgTextView == null) {
        break missingId;
      }

      id = R.id.high;
      NotchConstraintLayout high = ViewBindings.findChildViewById(rootView, id);
      if (high == null) {
        break missingId;
      }

      id = R.id.highImageView;
      AppCompatImageView highImageView = ViewBindings.findChildViewById(rootView, id);
      if (highImageView == null) {
        break missingId;
      }

      id = R.id.highTextView;
      TextView highTextView = ViewBindings.findChildViewById(rootView, id);
      if (highTextView == null) {
        break missingId;
      }

      id = R.id.low;
      NotchConstraintLayout low = ViewBindings.findChildViewById(rootView, id);
      if (low == null) {
        break missingId;
      }

      id = R.id.lowImageView;
      AppCompatImageView lowImageView = ViewBindings.findChildViewById(rootView, id);
      if (lowImageView == null) {
        break missingId;
      }

      id = R.id.lowTextView;
      TextView lowTextView = ViewBindings.findChildViewById(rootView, id);
      if (lowTextView == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of the wrong type fails with a
      // ClassCastException rather than a missing-view error.
      return new HeartRateHighLowAvgHeaderBinding((NotchConstraintLayout) rootView, avgTextView,
          high, highImageView, highTextView, low, lowImageView, lowTextView);
    }
    // id keeps the value set just before the failing lookup. If highImageView is missing,
    // avgTextView and high were found first, so id is R.id.highImageView and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

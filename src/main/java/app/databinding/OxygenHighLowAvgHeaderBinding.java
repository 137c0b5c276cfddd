/*
 * Gives typed access to the average, high and low readouts of an oxygen header layout, including
 * two nested NotchConstraintLayout groups and a low-oxygen image. inflate creates the layout and
 * hands its root to bind. bind looks up six children in a fixed order. It either builds the
 * instance through the private constructor or throws with the resource name of the first missing
 * id.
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

public final class OxygenHighLowAvgHeaderBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView avgTextView;

  /**
   * Bound from the id named high, not highLayout, so a missing-view message for this group names
   * high.
   */
  @NonNull
  public final NotchConstraintLayout highLayout;

  @NonNull
  public final TextView highTextView;

  /**
   * Bound from the id named low, so a missing-view message for this group names low.
   */
  @NonNull
  public final NotchConstraintLayout lowLayout;

  @NonNull
  public final AppCompatImageView lowOxygenImageView;

  @NonNull
  public final TextView lowTextView;

  private OxygenHighLowAvgHeaderBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView avgTextView, @NonNull NotchConstraintLayout highLayout,
      @NonNull TextView highTextView, @NonNull NotchConstraintLayout lowLayout,
      @NonNull AppCompatImageView lowOxygenImageView, @NonNull TextView lowTextView) {
    this.rootView = rootView;
    this.avgTextView = avgTextView;
    this.highLayout = highLayout;
    this.highTextView = highTextView;
    this.lowLayout = lowLayout;
    this.lowOxygenImageView = lowOxygenImageView;
    this.lowTextView = lowTextView;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OxygenHighLowAvgHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent only supplies layout params. A null parent with
    // attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.oxygen_high_low_avg_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OxygenHighLowAvgHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id keeps the last attempted id when a lookup fails. For example, with lowLayout absent the
    // message ends in low, and the image and low text are not searched.
    missingId: {
      id = R.id.avgTextView;
      TextView avgTextView = ViewBindings.findChildViewById(rootView, id);
      if (avgTextView == null) {
        break missingId;
      }

      id = R.id.high;
      NotchConstraintLayout highLayout = ViewBindings.findChildViewById(rootView, id);
      if (highLayout == null) {
        break missingId;
      }

      id = R.id.highTextView;
      TextView highTextView = ViewBindings.findChildViewById(rootView, id);
      if (highTextView == null) {
        break missingId;
      }

      id = R.id.low;
      NotchConstraintLayout lowLayout = ViewBindings.findChildViewById(rootView, id);
      if (lowLayout == null) {
        break missingId;
      }

      id = R.id.lowOxygenImageView;
      AppCompatImageView lowOxygenImageView = ViewBindings.findChildViewById(rootView, id);
      if (lowOxygenImageView == null) {
        break missingId;
      }

      id = R.id.lowTextView;
      TextView lowTextView = ViewBindings.findChildViewById(rootView, id);
      if (lowTextView == null) {
        break missingId;
      }

      // All six lookups passed at this point; the root must be a NotchConstraintLayout, or this
      // cast throws ClassCastException.
      return new OxygenHighLowAvgHeaderBinding((NotchConstraintLayout) rootView, avgTextView,
          highLayout, highTextView, lowLayout, lowOxygenImageView, lowTextView);
    }
    // getResourceName maps the int id to its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

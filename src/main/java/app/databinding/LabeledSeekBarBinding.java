/*
 * Binds a layout whose root is a ConstraintLayout, with four children: a RangeSlider and three
 * TextViews. inflate builds the labeled_seekbar layout and passes its root to bind. bind looks up
 * each child by id and throws naming the first one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.RangeSlider;
import com.galbelia.galbelia.R;

public final class LabeledSeekBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView largestValue;

  @NonNull
  public final RangeSlider slider;

  @NonNull
  public final TextView smallestValue;

  @NonNull
  public final TextView title;

  private LabeledSeekBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView largestValue, @NonNull RangeSlider slider,
      @NonNull TextView smallestValue, @NonNull TextView title) {
    this.rootView = rootView;
    this.largestValue = largestValue;
    this.slider = slider;
    this.smallestValue = smallestValue;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the inflated or supplied root as a ConstraintLayout, the same object bind cast when
    // it built the binding.
    return rootView;
  }

  @NonNull
  public static LabeledSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so inflate returns the layout's own
    // root rather than parent. Passing parent still lets the inflater create matching layout
    // params for that root.
    View root = inflater.inflate(R.layout.labeled_seekbar, parent, false);
    if (attachToParent) {
      // This line needs a non-null parent whenever attachToParent is true, because addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabeledSeekBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.largestValue;
      TextView largestValue = ViewBindings.findChildViewById(rootView, id);
      if (largestValue == null) {
        break missingId;
      }

      id = R.id.slider;
      RangeSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.smallestValue;
      TextView smallestValue = ViewBindings.findChildViewById(rootView, id);
      if (smallestValue == null) {
        break missingId;
      }

      // The title id is taken from com.tutk.IOTC.R, not from the app's R class.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both the cast to ConstraintLayout and the constructor run only after all four lookups
      // succeed.
      return new LabeledSeekBarBinding((ConstraintLayout) rootView, largestValue, slider,
          smallestValue, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

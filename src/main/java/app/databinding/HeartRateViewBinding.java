/*
 * Binds a heart-rate display: an animated dial, the bpm number and its label inside a container,
 * and a dash view for when there is no reading. Unlike the article and MQTT bindings, inflate here
 * inflates the layout straight into the parent and then binds the parent itself. The parent
 * therefore becomes the root, and bind searches for the children beneath it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.AnimatedHeartRateDial;

public final class HeartRateViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AnimatedHeartRateDial animatedDial;

  /**
   * bpmText is looked up as R.id.bpm while bpmContainer uses R.id.bpmText. The names cross, so go
   * by bind when changing either one.
   */
  @NonNull
  public final TextView bpmText;

  @NonNull
  public final TextView bpmLabel;

  @NonNull
  public final LinearLayout bpmContainer;

  /**
   * Typed as plain View, so any view class under R.id.noReadingDash satisfies the lookup.
   */
  @NonNull
  public final View noReadingDash;

  private HeartRateViewBinding(@NonNull View rootView, @NonNull AnimatedHeartRateDial animatedDial,
      @NonNull TextView bpmText, @NonNull TextView bpmLabel, @NonNull LinearLayout bpmContainer,
      @NonNull View noReadingDash) {
    this.rootView = rootView;
    this.animatedDial = animatedDial;
    this.bpmText = bpmText;
    this.bpmLabel = bpmLabel;
    this.bpmContainer = bpmContainer;
    this.noReadingDash = noReadingDash;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeartRateViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.animatedDial;
      AnimatedHeartRateDial animatedDial = ViewBindings.findChildViewById(rootView, id);
      if (animatedDial == null) {
        break missingId;
      }

      id = R.id.bpm;
      TextView bpmText = ViewBindings.findChildViewById(rootView, id);
      if (bpmText == null) {
        break missingId;
      }

      id = R.id.bpmLabel;
      TextView bpmLabel = ViewBindings.findChildViewById(rootView, id);
      if (bpmLabel == null) {
        break missingId;
      }

      id = R.id.bpmText;
      LinearLayout bpmContainer = ViewBindings.findChildViewById(rootView, id);
      if (bpmContainer == null) {
        break missingId;
      }

      id = R.id.noReadingDash;
      View noReadingDash = ViewBindings.findChildViewById(rootView, id);
      if (noReadingDash == null) {
        break missingId;
      }

      // No cast is made here: rootView stays a plain View, so a root of any type is accepted.
      return new HeartRateViewBinding(rootView, animatedDial, bpmText, bpmLabel, bpmContainer,
          noReadingDash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HeartRateViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check gives a clear "parent" error even though the parameter is marked
    // @NonNull, because the annotation does not stop a null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the layout's content to parent. bind then runs on parent,
    // so getRoot returns the caller's own ViewGroup rather than a new view.
    inflater.inflate(R.layout.heart_rate_view, parent);
    return bind(parent);
  }
}

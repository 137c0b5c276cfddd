/*
 * Binds the oxygen reading widget: an animated dial, a dash view, a label, and a text row with its
 * value text. Here inflate adds the layout's views straight into the given parent and then binds
 * the parent itself, so the parent becomes the binding root that getRoot returns. bind looks up
 * each child in order and throws naming the first missing id.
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
import com.galbelia.galbelia.ui.AnimatedOxygenDial;

import java.util.Objects;

public final class OxygenLevelViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AnimatedOxygenDial animatedDial;

  @NonNull
  public final View noReadingDash;

  @NonNull
  public final TextView o2Label;

  @NonNull
  public final LinearLayout oxygenLevelText;

  @NonNull
  public final TextView oxygenText;

  private OxygenLevelViewBinding(@NonNull View rootView, @NonNull AnimatedOxygenDial animatedDial,
      @NonNull View noReadingDash, @NonNull TextView o2Label,
      @NonNull LinearLayout oxygenLevelText, @NonNull TextView oxygenText) {
    this.rootView = rootView;
    this.animatedDial = animatedDial;
    this.noReadingDash = noReadingDash;
    this.o2Label = o2Label;
    this.oxygenLevelText = oxygenLevelText;
    this.oxygenText = oxygenText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OxygenLevelViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent" before any inflation, since
    // the inflated views have nowhere else to go.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null parent attaches the inflated content to parent, and
    // bind then searches parent rather than the returned view.
    inflater.inflate(R.layout.oxygen_level_view, parent);
    return bind(parent);
  }

  @NonNull
  public static OxygenLevelViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.animatedDial;
      AnimatedOxygenDial animatedDial = ViewBindings.findChildViewById(rootView, id);
      if (animatedDial == null) {
        break missingId;
      }

      id = R.id.noReadingDash;
      View noReadingDash = ViewBindings.findChildViewById(rootView, id);
      if (noReadingDash == null) {
        break missingId;
      }

      id = R.id.o2Label;
      TextView o2Label = ViewBindings.findChildViewById(rootView, id);
      if (o2Label == null) {
        break missingId;
      }

      id = R.id.oxygenLevelText;
      LinearLayout oxygenLevelText = ViewBindings.findChildViewById(rootView, id);
      if (oxygenLevelText == null) {
        break missingId;
      }

      id = R.id.oxygenText;
      TextView oxygenText = ViewBindings.findChildViewById(rootView, id);
      if (oxygenText == null) {
        break missingId;
      }

      // Reached only with every child found; the root is passed through without a cast.
      return new OxygenLevelViewBinding(rootView, animatedDial, noReadingDash, o2Label,
          oxygenLevelText, oxygenText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

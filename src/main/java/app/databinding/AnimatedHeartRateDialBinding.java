/*
 * Binds the animated_heart_rate_dial layout, whose views are inflated straight into a
 * caller-supplied parent, and exposes its one image view, heartDrawable. inflate adds the layout's
 * views to the parent and then binds that parent, so the parent becomes the root that getRoot
 * returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

import java.util.Objects;

public final class AnimatedHeartRateDialBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView heartDrawable;

  private AnimatedHeartRateDialBinding(@NonNull View rootView,
      @NonNull AppCompatImageView heartDrawable) {
    this.rootView = rootView;
    this.heartDrawable = heartDrawable;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedHeartRateDialBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with a message naming parent, since the parent is both where the views are added
    // and the root that bind searches.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.animated_heart_rate_dial, parent);
    // Binding the parent rather than a fresh view means heartDrawable is looked up among the
    // parent's children.
    return bind(parent);
  }

  @NonNull
  public static AnimatedHeartRateDialBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.heartDrawable;
      AppCompatImageView heartDrawable = ViewBindings.findChildViewById(rootView, id);
      if (heartDrawable == null) {
        break missingId;
      }

      return new AnimatedHeartRateDialBinding(rootView, heartDrawable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

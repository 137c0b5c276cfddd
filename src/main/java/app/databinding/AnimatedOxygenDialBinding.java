/*
 * Binds the oxygen dial layout, whose one required child is an image view, to a typed field.
 * inflate adds the layout's views straight into the given parent and then binds that parent, so
 * the parent itself becomes the root. bind can be called alone when those views are already inside
 * a view.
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

public final class AnimatedOxygenDialBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView lungDrawable;

  private AnimatedOxygenDialBinding(@NonNull View rootView,
      @NonNull AppCompatImageView lungDrawable) {
    this.rootView = rootView;
    this.lungDrawable = lungDrawable;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedOxygenDialBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the new views are attached to it and it is then bound as the
    // root. A null parent fails here with a message that names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so its return value is not needed.
    inflater.inflate(R.layout.animated_oxygen_dial, parent);
    return bind(parent);
  }

  @NonNull
  public static AnimatedOxygenDialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.lungDrawable;
      AppCompatImageView lungDrawable = ViewBindings.findChildViewById(rootView, id);
      if (lungDrawable == null) {
        break missingId;
      }

      return new AnimatedOxygenDialBinding(rootView, lungDrawable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of a clips layout whose root is a ConstraintLayout, and it
 * is built only through bind. bind looks up each required child by resource ID and gives up at the
 * first one that is absent. Otherwise it hands the found views to the private constructor, and the
 * root and container fields end up as the same object.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class ClipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView clipsIconImageView;

  @NonNull
  public final TextView clipsMessageTextView;

  @NonNull
  public final TextView clipsTitleTextView;

  @NonNull
  public final ConstraintLayout container;

  private ClipsBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView clipsIconImageView, @NonNull TextView clipsMessageTextView,
      @NonNull TextView clipsTitleTextView, @NonNull ConstraintLayout container) {
    this.root = root;
    this.clipsIconImageView = clipsIconImageView;
    this.clipsMessageTextView = clipsMessageTextView;
    this.clipsTitleTextView = clipsTitleTextView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Example: if the icon and message are found but the title is not, id still holds
   * R.id.clipsTitleTextView when the labelled block is left, so the exception names that view, as
   * in <package>:id/clipsTitleTextView.
   */
  @NonNull
  public static ClipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clipsIconImageView;
      AppCompatImageView clipsIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (clipsIconImageView == null) {
        break missingId;
      }

      id = R.id.clipsMessageTextView;
      TextView clipsMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (clipsMessageTextView == null) {
        break missingId;
      }

      id = R.id.clipsTitleTextView;
      TextView clipsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (clipsTitleTextView == null) {
        break missingId;
      }

      // This is a cast of the root itself, not a lookup; a root of another type raises
      // ClassCastException here, but only after the three child lookups have passed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ClipsBinding((ConstraintLayout) rootView, clipsIconImageView, clipsMessageTextView,
          clipsTitleTextView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

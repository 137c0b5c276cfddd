/*
 * Builds or attaches to the in-app message layout whose root is a RelativeLayout and exposes its
 * five required children. Both inflate overloads create the view tree and hand it to bind. bind
 * looks each child up by id in a fixed order and returns a binding only when all are found. A
 * missing child stops the lookup at once and raises an exception naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the background-image in-app message: title, text, image and its two dismiss controls.
 */
public final class OwletBackgroundImageMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageButton dismissButton;

  @NonNull
  public final MaterialButton dismissModalButton;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView title;

  private OwletBackgroundImageMessageBinding(@NonNull RelativeLayout rootView, @NonNull TextView content, @NonNull ImageButton dismissButton, @NonNull MaterialButton dismissModalButton, @NonNull AppCompatImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.dismissButton = dismissButton;
    this.dismissModalButton = dismissModalButton;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OwletBackgroundImageMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are generated for the root from its XML layout attributes,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OwletBackgroundImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching is done by addView below, so attachToParent
    // true with a null parent fails there on the null reference.
    View root = inflater.inflate(R.layout.owlet_background_image_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OwletBackgroundImageMessageBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order content, dismissButton, dismissModalButton, image, title;
    // id keeps the current one, so the first absent view is the one reported.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      ImageButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.dismissModalButton;
      MaterialButton dismissModalButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissModalButton == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new OwletBackgroundImageMessageBinding((RelativeLayout) rootView, content, dismissButton, dismissModalButton, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an already-inflated view tree, whose root is a ConstraintLayout, to its four text views
 * and one image view. There is no inflate method, so the caller must inflate the layout elsewhere
 * and pass its root to bind. bind checks each id in turn and throws an exception naming the first
 * one that is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class ExampleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView exampleDescription;

  @NonNull
  public final ImageView exampleImage;

  @NonNull
  public final TextView exampleText;

  @NonNull
  public final TextView subtitle1;

  @NonNull
  public final TextView title;

  private ExampleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView exampleDescription,
      @NonNull ImageView exampleImage, @NonNull TextView exampleText, @NonNull TextView subtitle1,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.exampleDescription = exampleDescription;
    this.exampleImage = exampleImage;
    this.exampleText = exampleText;
    this.subtitle1 = subtitle1;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups go in field order. For example, if exampleImage is absent, exampleDescription is found
   * first, the break leaves id as R.id.exampleImage, the message names that entry, and the later
   * ids are never checked.
   */
  @NonNull
  public static ExampleBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.exampleDescription;
      TextView exampleDescription = ViewBindings.findChildViewById(view, id);
      if (exampleDescription == null) {
        break missingId;
      }

      id = R.id.exampleImage;
      ImageView exampleImage = ViewBindings.findChildViewById(view, id);
      if (exampleImage == null) {
        break missingId;
      }

      id = R.id.exampleText;
      TextView exampleText = ViewBindings.findChildViewById(view, id);
      if (exampleText == null) {
        break missingId;
      }

      id = R.id.subtitle1;
      TextView subtitle1 = ViewBindings.findChildViewById(view, id);
      if (subtitle1 == null) {
        break missingId;
      }

      // This id is read from the com.tutk.IOTC R class instead of the app's own R, so the lookup
      // matches whichever child carries that numeric value.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all five children are found; a root of any other type throws
      // ClassCastException here rather than the missing-view exception.
      return new ExampleBinding((ConstraintLayout) view, exampleDescription, exampleImage,
          exampleText, subtitle1, title);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

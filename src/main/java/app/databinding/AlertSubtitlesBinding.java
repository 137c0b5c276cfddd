/*
 * Gives typed, non-null handles to the image and five text views of an alert layout whose root is
 * a ConstraintLayout. Callers pass an already inflated root to bind. bind looks up every child by
 * id in a fixed order and builds an instance through the private constructor only when all six are
 * found. Otherwise it throws, naming the first id that was missing.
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

public final class AlertSubtitlesBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same view given to bind, narrowed to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alertImage;

  @NonNull
  public final TextView subtitle1;

  @NonNull
  public final TextView subtitle2;

  @NonNull
  public final TextView subtitleHeader1;

  @NonNull
  public final TextView subtitleHeader2;

  @NonNull
  public final TextView title;

  private AlertSubtitlesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView alertImage,
      @NonNull TextView subtitle1, @NonNull TextView subtitle2,
      @NonNull TextView subtitleHeader1, @NonNull TextView subtitleHeader2,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.alertImage = alertImage;
    this.subtitle1 = subtitle1;
    this.subtitle2 = subtitle2;
    this.subtitleHeader1 = subtitleHeader1;
    this.subtitleHeader2 = subtitleHeader2;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertSubtitlesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id still holding the failing id, so the later
    // lookups are skipped. For example, if subtitle2 is absent, the message names subtitle2 and
    // the two header views and the title are never searched.
    missingId: {
      id = R.id.alertImage;
      ImageView alertImage = ViewBindings.findChildViewById(rootView, id);
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.subtitle1;
      TextView subtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle1 == null) {
        break missingId;
      }

      id = R.id.subtitle2;
      TextView subtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2 == null) {
        break missingId;
      }

      id = R.id.subtitleHeader1;
      TextView subtitleHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleHeader1 == null) {
        break missingId;
      }

      id = R.id.subtitleHeader2;
      TextView subtitleHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleHeader2 == null) {
        break missingId;
      }

      // This id comes from another package's R class rather than this app's, so the layout's title
      // view must carry that id.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded; a root of any other type throws
      // ClassCastException here.
      return new AlertSubtitlesBinding((ConstraintLayout) rootView, alertImage, subtitle1,
          subtitle2, subtitleHeader1, subtitleHeader2, title);
    }
    // getResourceName turns the int id into its package:type/entry name, which the exception
    // message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the views of an alert screen whose root is a ConstraintLayout, so
 * callers read fields instead of repeating lookups. The static bind method looks up each child by
 * id in a fixed order. It stops at the first one that is absent and reports its resource name in a
 * NullPointerException. Only when all are present does it build the instance through the private
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.R;

/**
 * Instances come only from bind and every field is final, so the references stay tied to the view
 * tree that was passed to bind.
 */
public final class AlertSoundBinding implements ViewBinding {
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
  public final MaterialButton testSoundButton;

  @NonNull
  public final TextView title;

  private AlertSoundBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView alertImage,
      @NonNull TextView subtitle1, @NonNull TextView subtitle2, @NonNull TextView subtitleHeader1,
      @NonNull TextView subtitleHeader2, @NonNull MaterialButton testSoundButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.alertImage = alertImage;
    this.subtitle1 = subtitle1;
    this.subtitle2 = subtitle2;
    this.subtitleHeader1 = subtitleHeader1;
    this.subtitleHeader2 = subtitleHeader2;
    this.testSoundButton = testSoundButton;
    this.title = title;
  }

  /**
   * Returns the same ConstraintLayout given to bind, narrowing the ViewBinding return type so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertSoundBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the labeled block is left by break it still names the
    // view that was not found. For example, with subtitle2 absent, alertImage and subtitle1 are
    // found, id ends as R.id.subtitle2, and no later lookup runs.
    int id;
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

      id = R.id.testSoundButton;
      MaterialButton testSoundButton = ViewBindings.findChildViewById(rootView, id);
      if (testSoundButton == null) {
        break missingId;
      }

      // Unlike the other ids, this one is read from another package's R class; the lookup and null
      // check work the same way.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a root of another class fails with
      // ClassCastException rather than the missing-view message.
      return new AlertSoundBinding((ConstraintLayout) rootView, alertImage, subtitle1, subtitle2,
          subtitleHeader1, subtitleHeader2, testSoundButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

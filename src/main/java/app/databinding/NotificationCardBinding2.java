/*
 * Holds references to a card layout with a ConstraintLayout root: three image views plus title,
 * subtitle and red notification texts. bind looks up each child in turn and stops at the first
 * absent id with a NullPointerException naming it; otherwise it builds the holder. There is no
 * inflate method, so the caller must inflate the layout first.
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

public final class NotificationCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView blueImage;

  @NonNull
  public final ImageView lavenderImage;

  /**
   * Filled from R.id.redNotificationV4SaMD; the field name does not match the id, so search the
   * layout for that id when changing either one.
   */
  @NonNull
  public final TextView redNotification;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView yellowImage;

  private NotificationCardBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ImageView blueImage, @NonNull ImageView lavenderImage,
      @NonNull TextView redNotification, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull ImageView yellowImage) {
    this.rootView = rootView;
    this.blueImage = blueImage;
    this.lavenderImage = lavenderImage;
    this.redNotification = redNotification;
    this.subtitle = subtitle;
    this.title = title;
    this.yellowImage = yellowImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCardBinding2 bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw below with id still set to the failed lookup's id, so only
    // the first missing view is named.
    missingId: {
      id = R.id.blueImage;
      ImageView blueImage = ViewBindings.findChildViewById(rootView, id);
      if (blueImage == null) {
        break missingId;
      }

      id = R.id.lavenderImage;
      ImageView lavenderImage = ViewBindings.findChildViewById(rootView, id);
      if (lavenderImage == null) {
        break missingId;
      }

      id = R.id.redNotificationV4SaMD;
      TextView redNotification = ViewBindings.findChildViewById(rootView, id);
      if (redNotification == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // title's id is read from com.tutk.IOTC.R rather than the app's R, unlike every other lookup
      // in this method.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yellowImage;
      ImageView yellowImage = ViewBindings.findChildViewById(rootView, id);
      if (yellowImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after every
      // child was found.
      return new NotificationCardBinding2((ConstraintLayout) rootView, blueImage, lavenderImage,
          redNotification, subtitle, title, yellowImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

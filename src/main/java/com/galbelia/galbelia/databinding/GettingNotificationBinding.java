/*
 * Looks up an image and two text views under a LinearLayout root, in a fixed order, and exposes
 * them as public final fields. There is no inflate method here, so bind must be given a view tree
 * that already exists.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.R;

/**
 * Binds the included notification example: its message, the red v4 notification and the lavender image.
 */
public final class GettingNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView lavenderImage;

  @NonNull
  public final TextView notificationMessage;

  @NonNull
  public final TextView redNotificationV4SaMD;

  /**
   * Private, so instances come only from bind, after all three views have been found.
   */
  private GettingNotificationBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView lavenderImage, @NonNull TextView notificationMessage, @NonNull TextView redNotificationV4SaMD) {
    this.rootView = rootView;
    this.lavenderImage = lavenderImage;
    this.notificationMessage = notificationMessage;
    this.redNotificationV4SaMD = redNotificationV4SaMD;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GettingNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order lavenderImage, notificationMessage, redNotificationV4SaMD. Because
    // id is reassigned just before each lookup, breaking out leaves it naming the first view that
    // is absent.
    missingId: {
      id = R.id.lavenderImage;
      AppCompatImageView lavenderImage = ViewBindings.findChildViewById(rootView, id);
      if (lavenderImage == null) {
        break missingId;
      }

      id = R.id.notificationMessage;
      TextView notificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (notificationMessage == null) {
        break missingId;
      }

      id = R.id.redNotificationV4SaMD;
      TextView redNotificationV4SaMD = ViewBindings.findChildViewById(rootView, id);
      if (redNotificationV4SaMD == null) {
        break missingId;
      }
      // The cast runs only after all three lookups succeed, so a root of another class throws
      // ClassCastException rather than the missing-view error.
      return new GettingNotificationBinding((LinearLayout) rootView, lavenderImage, notificationMessage, redNotificationV4SaMD);
    }
    // getResourceName turns the numeric id into its package, type and entry name, so the exception
    // text names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of a notification layout whose root is a
 * NotchConstraintLayout. bind looks up six child views by id in sequence and stops at the first
 * one that is absent, throwing a NullPointerException that names it. Otherwise it builds the
 * binding with one constructor call. The root is stored both as rootView and as the public layout
 * field, and the single button it finds is exposed under two field names.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.NotificationAnimatedBackgroundLayout;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class NotificationBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView babyName;

  /**
   * Refers to the root view itself, not a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final NotchConstraintLayout layout;

  @NonNull
  public final TextView description;

  @NonNull
  public final NotificationAnimatedBackgroundLayout notificationAnimatedBackgroundLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatImageView visualization;

  @NonNull
  public final MaterialButton yellowNotificationBtn;

  /** The same button as the blue screen reads it (blue and yellow share this binding). */
  @NonNull
  public final MaterialButton blueNotificationButton;

  /**
   * Takes one button parameter and writes it to both button fields, so yellowNotificationBtn and
   * blueNotificationButton always refer to the same MaterialButton. A listener or state set
   * through one field is therefore seen through the other.
   */
  private NotificationBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView babyName, @NonNull NotchConstraintLayout layout,
      @NonNull TextView description,
      @NonNull NotificationAnimatedBackgroundLayout notificationAnimatedBackgroundLayout,
      @NonNull TextView title, @NonNull AppCompatImageView visualization,
      @NonNull MaterialButton yellowNotificationBtn) {
    this.rootView = rootView;
    this.babyName = babyName;
    this.layout = layout;
    this.description = description;
    this.notificationAnimatedBackgroundLayout = notificationAnimatedBackgroundLayout;
    this.title = title;
    this.visualization = visualization;
    this.yellowNotificationBtn = yellowNotificationBtn;
    this.blueNotificationButton = yellowNotificationBtn;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.babyNameResId;
      TextView babyName = ViewBindings.findChildViewById(rootView, id);
      if (babyName == null) {
        break missingId;
      }

      // Cast after the first lookup but before the rest, so a root of any other type fails with
      // ClassCastException once babyName is found, even if the remaining children exist.
      NotchConstraintLayout layout = (NotchConstraintLayout) rootView;

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.notificationAnimatedBackgroundLayout;
      NotificationAnimatedBackgroundLayout notificationAnimatedBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationAnimatedBackgroundLayout == null) {
        break missingId;
      }

      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.visualization;
      AppCompatImageView visualization = ViewBindings.findChildViewById(rootView, id);
      if (visualization == null) {
        break missingId;
      }

      id = R.id.yellowNotificationBtn;
      MaterialButton yellowNotificationBtn = ViewBindings.findChildViewById(rootView, id);
      if (yellowNotificationBtn == null) {
        break missingId;
      }

      // layout is passed twice, once as rootView and once as the layout field, which is why the
      // two fields are always identical.
      return new NotificationBinding(layout, babyName, layout,
          description, notificationAnimatedBackgroundLayout, title, visualization,
          yellowNotificationBtn);
    }
    // id is the first id whose lookup returned null. For example, if description is missing, the
    // babyName lookup succeeded, the cast passed, and id equals R.id.description when the resource
    // name is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

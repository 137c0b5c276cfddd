/*
 * Binds the views of a notification card whose root is a NotchConstraintLayout. bind looks up six
 * children by id in a fixed order and stops at the first absent one, throwing an exception with
 * its resource name. Otherwise it builds the instance through the private constructor. The root
 * itself is stored twice, as rootView and as notificationLayout, so both fields always refer to
 * the same object.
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

public final class NotificationBinding3 implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView babyName;

  @NonNull
  public final MaterialButton blueNotificationBtn;

  /**
   * Not looked up by id: bind fills it with the root view, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final NotchConstraintLayout notificationLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final NotificationAnimatedBackgroundLayout notificationAnimatedBackgroundLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatImageView visualization;

  private NotificationBinding3(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView babyName, @NonNull MaterialButton blueNotificationBtn,
      @NonNull NotchConstraintLayout notificationLayout, @NonNull TextView description,
      @NonNull NotificationAnimatedBackgroundLayout notificationAnimatedBackgroundLayout,
      @NonNull TextView title, @NonNull AppCompatImageView visualization) {
    this.rootView = rootView;
    this.babyName = babyName;
    this.blueNotificationBtn = blueNotificationBtn;
    this.notificationLayout = notificationLayout;
    this.description = description;
    this.notificationAnimatedBackgroundLayout = notificationAnimatedBackgroundLayout;
    this.title = title;
    this.visualization = visualization;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBinding3 bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The id is babyNameResId while the field is babyName, so an error message for this view
      // names babyNameResId.
      id = R.id.babyNameResId;
      TextView babyName = ViewBindings.findChildViewById(rootView, id);
      if (babyName == null) {
        break missingId;
      }

      id = R.id.blueNotificationBtn;
      MaterialButton blueNotificationBtn = ViewBindings.findChildViewById(rootView, id);
      if (blueNotificationBtn == null) {
        break missingId;
      }

      // The root cast happens here, between lookups. A root that is not a NotchConstraintLayout
      // throws ClassCastException at this point, before description and the later views are
      // searched, and no id check applies to it.
      NotchConstraintLayout notificationLayout = (NotchConstraintLayout) rootView;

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

      // The title id comes from another package's R class than the rest, so the layout must use
      // that id for this lookup to succeed.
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

      return new NotificationBinding3((NotchConstraintLayout) rootView, babyName,
          blueNotificationBtn, notificationLayout, description,
          notificationAnimatedBackgroundLayout, title, visualization);
    }
    // Only reached by a break; id then holds the first missing id, which getResourceName turns
    // into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

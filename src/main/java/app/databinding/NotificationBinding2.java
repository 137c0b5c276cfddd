/*
 * Wraps a notification layout rooted in a NotchConstraintLayout, giving typed access to its name
 * and status texts, status image, button and animated background. bind resolves the five child IDs
 * in order and throws, naming the first one that is absent. Otherwise it builds the object, and
 * the root and layout fields refer to the same view.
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

public final class NotificationBinding2 implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout root;

  /**
   * Bound to the ID babyNameRedResId, whose name differs from the field's.
   */
  @NonNull
  public final TextView babyNameRed;

  @NonNull
  public final NotchConstraintLayout layout;

  @NonNull
  public final NotificationAnimatedBackgroundLayout notificationAnimatedBackgroundLayout;

  /**
   * Bound to the ID redNotificationBtn.
   */
  @NonNull
  public final MaterialButton redNotificationButton;

  @NonNull
  public final AppCompatImageView redStatus;

  @NonNull
  public final TextView redStatusText;

  private NotificationBinding2(@NonNull NotchConstraintLayout root, @NonNull TextView babyNameRed,
      @NonNull NotchConstraintLayout layout,
      @NonNull NotificationAnimatedBackgroundLayout notificationAnimatedBackgroundLayout,
      @NonNull MaterialButton redNotificationButton, @NonNull AppCompatImageView redStatus,
      @NonNull TextView redStatusText) {
    this.root = root;
    this.babyNameRed = babyNameRed;
    this.layout = layout;
    this.notificationAnimatedBackgroundLayout = notificationAnimatedBackgroundLayout;
    this.redNotificationButton = redNotificationButton;
    this.redStatus = redStatus;
    this.redStatusText = redStatusText;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return root;
  }

  /**
   * Each lookup searches only the views beneath rootView, never rootView itself.
   */
  @NonNull
  public static NotificationBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.babyNameRedResId;
      TextView babyNameRed = ViewBindings.findChildViewById(rootView, id);
      if (babyNameRed == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup. It comes after only the babyNameRed check, so a
      // root of another type fails with ClassCastException before the remaining four children are
      // examined.
      NotchConstraintLayout layout = (NotchConstraintLayout) rootView;

      id = R.id.notificationAnimatedBackgroundLayout;
      NotificationAnimatedBackgroundLayout notificationAnimatedBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationAnimatedBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.redNotificationBtn;
      MaterialButton redNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (redNotificationButton == null) {
        break missingId;
      }

      id = R.id.redStatus;
      AppCompatImageView redStatus = ViewBindings.findChildViewById(rootView, id);
      if (redStatus == null) {
        break missingId;
      }

      id = R.id.redStatusText;
      TextView redStatusText = ViewBindings.findChildViewById(rootView, id);
      if (redStatusText == null) {
        break missingId;
      }

      // rootView is cast again for the root parameter; both casts yield the same object, so root
      // and layout are identical.
      return new NotificationBinding2((NotchConstraintLayout) rootView, babyNameRed, layout,
          notificationAnimatedBackgroundLayout, redNotificationButton, redStatus, redStatusText);
    }
    // Example: if redStatus is absent, id still holds R.id.redStatus and the message reads Missing
    // required view with ID: <package>:id/redStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

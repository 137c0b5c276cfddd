/*
 * Binds a notification card layout whose root is a NotificationAnimatedBackgroundLayout and
 * exposes its image, text, button, barrier and card children as final fields. bind looks up seven
 * children by ID, casts the root, and then looks up the title. The cast root is passed twice, so
 * rootView and background hold the same object. Any missing view ends binding with an exception
 * that names it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.NotificationAnimatedBackgroundLayout;

public final class NotificationCardBinding3 implements ViewBinding {
  @NonNull
  private final NotificationAnimatedBackgroundLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView detailedSteps;

  @NonNull
  public final Button dismissButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Barrier iconsBarrier;

  @NonNull
  public final TextView instructions;

  /**
   * This is the same object as rootView, not a separate child. Changes made through either field
   * affect the root layout.
   */
  @NonNull
  public final NotificationAnimatedBackgroundLayout background;

  @NonNull
  public final CardView notificationCard;

  @NonNull
  public final TextView title;

  /**
   * Parameter order differs from field order: notificationCard comes before background here.
   * Callers must pass arguments in this exact order, or the two fields swap.
   */
  private NotificationCardBinding3(
      @NonNull final NotificationAnimatedBackgroundLayout rootView,
      @NonNull final ImageView avatarImage, @NonNull final TextView detailedSteps,
      @NonNull final Button dismissButton, @NonNull final ImageView iconImage,
      @NonNull final Barrier iconsBarrier, @NonNull final TextView instructions,
      @NonNull final CardView notificationCard,
      @NonNull final NotificationAnimatedBackgroundLayout background,
      @NonNull final TextView title) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.detailedSteps = detailedSteps;
    this.dismissButton = dismissButton;
    this.iconImage = iconImage;
    this.iconsBarrier = iconsBarrier;
    this.instructions = instructions;
    this.background = background;
    this.notificationCard = notificationCard;
    this.title = title;
  }

  @Override
  @NonNull
  public NotificationAnimatedBackgroundLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCardBinding3 bind(@NonNull final View rootView) {
    int id;
    // id is overwritten before each lookup, so when a break happens it names the view that was not
    // found. Lookups run top to bottom, and the first failure wins.
    missingId: {
      id = R.id.avatarImage;
      final ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.detailedSteps;
      final TextView detailedSteps = ViewBindings.findChildViewById(rootView, id);
      if (detailedSteps == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      final Button dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.iconImage;
      final ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.iconsBarrier;
      final Barrier iconsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (iconsBarrier == null) {
        break missingId;
      }

      id = R.id.instructions;
      final TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.notificationCard;
      final CardView notificationCard = ViewBindings.findChildViewById(rootView, id);
      if (notificationCard == null) {
        break missingId;
      }

      // The root layout doubles as the animated background view
      final NotificationAnimatedBackgroundLayout background = (NotificationAnimatedBackgroundLayout) rootView;

      // The root cast above runs before this lookup. A root of the wrong type therefore throws
      // ClassCastException even if title would also be missing. Unlike the other lookups, this ID
      // comes from the com.tutk.IOTC resource class, so the title view must carry that same ID
      // value.
      id = com.tutk.IOTC.R.id.title;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // background is passed both as the root and as the background argument, which is why the two
      // fields hold one object.
      return new NotificationCardBinding3(background, avatarImage, detailedSteps, dismissButton,
          iconImage, iconsBarrier, instructions, notificationCard, background, title);
    }
    // Only reached by a break from a failed lookup, never after a successful return.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

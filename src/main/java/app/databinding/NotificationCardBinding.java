/*
 * Inflates or binds the fragment_dream_notification_layout layout, whose root is a
 * NotificationAnimatedBackgroundLayout, and exposes its button, card, description, title and image
 * as typed fields. inflate creates the root, optionally adds it to the parent and hands it to
 * bind. bind finds each child under the root and throws a NullPointerException naming the first
 * absent id. The container field refers to the same object that getRoot returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.NotificationAnimatedBackgroundLayout;

public final class NotificationCardBinding implements ViewBinding {
  @NonNull
  private final NotificationAnimatedBackgroundLayout root;

  @NonNull
  public final Button notificationButton;

  @NonNull
  public final CardView notificationCard;

  /**
   * Obtained by casting the root rather than by an id lookup, so it is never reported as missing.
   */
  @NonNull
  public final NotificationAnimatedBackgroundLayout container;

  @NonNull
  public final TextView notificationDescription;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final AppCompatImageView notificationVisualization;

  private NotificationCardBinding(@NonNull NotificationAnimatedBackgroundLayout root,
      @NonNull Button notificationButton, @NonNull CardView notificationCard,
      @NonNull NotificationAnimatedBackgroundLayout container,
      @NonNull TextView notificationDescription, @NonNull TextView notificationTitle,
      @NonNull AppCompatImageView notificationVisualization) {
    this.root = root;
    this.notificationButton = notificationButton;
    this.notificationCard = notificationCard;
    this.container = container;
    this.notificationDescription = notificationDescription;
    this.notificationTitle = notificationTitle;
    this.notificationVisualization = notificationVisualization;
  }

  @Override
  @NonNull
  public NotificationAnimatedBackgroundLayout getRoot() {
    return root;
  }

  /**
   * Only this three-argument form exists here. Passing true for attachToParent requires a non-null
   * parent. The parent is still handed to the inflater so the root gets LayoutParams from it
   * before any explicit addView.
   */
  @NonNull
  public static NotificationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dream_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.notificationButton;
      Button notificationButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationButton == null) {
        break missingId;
      }

      id = R.id.notificationCard;
      CardView notificationCard = ViewBindings.findChildViewById(rootView, id);
      if (notificationCard == null) {
        break missingId;
      }

      // The cast sits between lookups. If notificationButton or notificationCard is missing, the
      // code breaks out before reaching it. Once both are found, a root of another type throws
      // ClassCastException before the last three children are checked.
      NotificationAnimatedBackgroundLayout container = (NotificationAnimatedBackgroundLayout) rootView;

      id = R.id.notificationDescription;
      TextView notificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (notificationDescription == null) {
        break missingId;
      }

      id = R.id.notificationTitle;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.notificationVisualization;
      AppCompatImageView notificationVisualization = ViewBindings.findChildViewById(rootView, id);
      if (notificationVisualization == null) {
        break missingId;
      }

      return new NotificationCardBinding((NotificationAnimatedBackgroundLayout) rootView,
          notificationButton, notificationCard, container, notificationDescription, notificationTitle,
          notificationVisualization);
    }
    // id holds the last lookup tried. For example, with only notificationTitle missing, three
    // lookups succeed first and the message ends in id/notificationTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

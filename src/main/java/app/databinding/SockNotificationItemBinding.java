/*
 * Binds one list-item layout whose root is a NotchConstraintLayout, giving typed access to its
 * nested layouts, two icons and four text views. inflate inflates without attaching, adds the root
 * to parent if asked, then calls bind. bind can also be called directly on an existing root. It
 * looks up nine children in order, stops at the first missing one, and stores the root under both
 * root and rootLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

/**
 * Binding for the sock_notification_list_item layout.
 */
public final class SockNotificationItemBinding implements ViewBinding {
  /**
   * getRoot returns this field, which is the same object as rootLayout.
   */
  @NonNull
  private final NotchConstraintLayout root;

  /**
   * Three NotchConstraintLayout children are bound by distinct ids. Each must be that class in the
   * layout, or bind fails with ClassCastException.
   */
  @NonNull
  public final NotchConstraintLayout clickableLayout;

  @NonNull
  public final NotchConstraintLayout constraintLayout;

  @NonNull
  public final NotchConstraintLayout iconLayout;

  /**
   * imageView and notificationIcon are separate ids, and both must be present.
   */
  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView notificationIcon;

  @NonNull
  public final TextView notificationItemHeaderMessage;

  @NonNull
  public final TextView notificationItemTime;

  @NonNull
  public final TextView notificationItemTitle;

  @NonNull
  public final TextView notificationItemValue;

  @NonNull
  public final NotchConstraintLayout rootLayout;

  private SockNotificationItemBinding(@NonNull NotchConstraintLayout root,
      @NonNull NotchConstraintLayout clickableLayout,
      @NonNull NotchConstraintLayout constraintLayout, @NonNull NotchConstraintLayout iconLayout,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView notificationIcon,
      @NonNull TextView notificationItemHeaderMessage, @NonNull TextView notificationItemTime,
      @NonNull TextView notificationItemTitle, @NonNull TextView notificationItemValue,
      @NonNull NotchConstraintLayout rootLayout) {
    this.root = root;
    this.clickableLayout = clickableLayout;
    this.constraintLayout = constraintLayout;
    this.iconLayout = iconLayout;
    this.imageView = imageView;
    this.notificationIcon = notificationIcon;
    this.notificationItemHeaderMessage = notificationItemHeaderMessage;
    this.notificationItemTime = notificationItemTime;
    this.notificationItemTitle = notificationItemTitle;
    this.notificationItemValue = notificationItemValue;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SockNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent's layout params apply to the item root while still
    // returning the root itself for bind.
    View root = inflater.inflate(R.layout.sock_notification_list_item, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws even though the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static SockNotificationItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported below.
    int id;
    missingId: {
      id = R.id.clickableLayout;
      NotchConstraintLayout clickableLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickableLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      NotchConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.iconLayout;
      NotchConstraintLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.notificationIcon;
      AppCompatImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.notificationItemHeaderMessage;
      TextView notificationItemHeaderMessage = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemHeaderMessage == null) {
        break missingId;
      }

      id = R.id.notificationItemTime;
      TextView notificationItemTime = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemTime == null) {
        break missingId;
      }

      id = R.id.notificationItemTitle;
      TextView notificationItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemTitle == null) {
        break missingId;
      }

      id = R.id.notificationItemValue;
      TextView notificationItemValue = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemValue == null) {
        break missingId;
      }

      // The root is its own rootLayout. This cast throws if the layout root is not a
      // NotchConstraintLayout, before the identical cast passed to the constructor.
      NotchConstraintLayout rootLayout = (NotchConstraintLayout) rootView;

      return new SockNotificationItemBinding((NotchConstraintLayout) rootView, clickableLayout,
          constraintLayout, iconLayout, imageView, notificationIcon, notificationItemHeaderMessage,
          notificationItemTime, notificationItemTitle, notificationItemValue, rootLayout);
    }
    // If notificationItemTime is absent but all earlier views exist, for example, id holds
    // R.id.notificationItemTime here and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of a notifications layout that is already inflated. Because the
 * constructor is private, the static bind is the only way to build an instance. It looks up each
 * required child by resource id under the given root and stops at the first one it cannot find.
 * Otherwise it passes every found view, plus the root, to the constructor. Instances hold only
 * final references, so callers read the public fields or getRoot once bind has returned.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

/**
 * Every field is assigned once in the constructor and never changes, and each one points into the
 * same view tree whose top is rootView.
 */
public final class NotificationsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the passed view to LinearLayout, so the
   * layout's top element must be a LinearLayout or bind fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addDeviceText;

  @NonNull
  public final LinearLayout allRedNotificationsLayout;

  @NonNull
  public final LinearLayout allRedNotificationsLink;

  @NonNull
  public final TextView allRedNotificationsText;

  @NonNull
  public final RecyclerView camNotificationList;

  @NonNull
  public final LinearLayout camNotificationListLayout;

  @NonNull
  public final LinearLayout camNotifications;

  @NonNull
  public final TextView hooRayTextview;

  @NonNull
  public final LinearLayout noDeviceAssociated;

  @NonNull
  public final TextView noDeviceText;

  @NonNull
  public final TextView noNotificationsTextview;

  @NonNull
  public final LinearLayout recentNotificationsEmptyStateLayout;

  @NonNull
  public final LinearLayout smartSockNotifications;

  @NonNull
  public final RecyclerView sockNotificationList;

  /**
   * Reached only from bind, after every argument has been checked as non-null.
   */
  private NotificationsBinding(@NonNull LinearLayout rootView, @NonNull TextView addDeviceText,
      @NonNull LinearLayout allRedNotificationsLayout, @NonNull LinearLayout allRedNotificationsLink,
      @NonNull TextView allRedNotificationsText, @NonNull RecyclerView camNotificationList,
      @NonNull LinearLayout camNotificationListLayout, @NonNull LinearLayout camNotifications,
      @NonNull TextView hooRayTextview, @NonNull LinearLayout noDeviceAssociated,
      @NonNull TextView noDeviceText, @NonNull TextView noNotificationsTextview,
      @NonNull LinearLayout recentNotificationsEmptyStateLayout,
      @NonNull LinearLayout smartSockNotifications, @NonNull RecyclerView sockNotificationList) {
    this.rootView = rootView;
    this.addDeviceText = addDeviceText;
    this.allRedNotificationsLayout = allRedNotificationsLayout;
    this.allRedNotificationsLink = allRedNotificationsLink;
    this.allRedNotificationsText = allRedNotificationsText;
    this.camNotificationList = camNotificationList;
    this.camNotificationListLayout = camNotificationListLayout;
    this.camNotifications = camNotifications;
    this.hooRayTextview = hooRayTextview;
    this.noDeviceAssociated = noDeviceAssociated;
    this.noDeviceText = noDeviceText;
    this.noNotificationsTextview = noNotificationsTextview;
    this.recentNotificationsEmptyStateLayout = recentNotificationsEmptyStateLayout;
    this.smartSockNotifications = smartSockNotifications;
    this.sockNotificationList = sockNotificationList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * ViewBindings.findChildViewById searches the descendants of rootView and returns null when none
   * has the id; the order of the lookups decides which id is reported when several are absent.
   */
  @NonNull
  public static NotificationsBinding bind(@NonNull View rootView) {
    // Set before each search so that, after a break, it still holds the id of the view that was
    // not found.
    int id;
    // Labeled block used as a jump target, so a failed lookup skips the return and lands on the
    // error path below. For example, if the first four lookups succeed and camNotificationList is
    // absent, control leaves the block with id equal to R.id.camNotificationList.
    missingId: {
      id = R.id.add_device_text;
      TextView addDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceText == null) {
        break missingId;
      }

      id = R.id.allRedNotificationsLayout;
      LinearLayout allRedNotificationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (allRedNotificationsLayout == null) {
        break missingId;
      }

      id = R.id.allRedNotificationsLink;
      LinearLayout allRedNotificationsLink = ViewBindings.findChildViewById(rootView, id);
      if (allRedNotificationsLink == null) {
        break missingId;
      }

      id = R.id.allRedNotificationsText;
      TextView allRedNotificationsText = ViewBindings.findChildViewById(rootView, id);
      if (allRedNotificationsText == null) {
        break missingId;
      }

      id = R.id.camNotificationList;
      RecyclerView camNotificationList = ViewBindings.findChildViewById(rootView, id);
      if (camNotificationList == null) {
        break missingId;
      }

      id = R.id.camNotificationListLayout;
      LinearLayout camNotificationListLayout = ViewBindings.findChildViewById(rootView, id);
      if (camNotificationListLayout == null) {
        break missingId;
      }

      id = R.id.camNotifications;
      LinearLayout camNotifications = ViewBindings.findChildViewById(rootView, id);
      if (camNotifications == null) {
        break missingId;
      }

      id = R.id.hoo_ray_textview;
      TextView hooRayTextview = ViewBindings.findChildViewById(rootView, id);
      if (hooRayTextview == null) {
        break missingId;
      }

      id = R.id.noDeviceAssociated;
      LinearLayout noDeviceAssociated = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceAssociated == null) {
        break missingId;
      }

      id = R.id.no_device_text;
      TextView noDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceText == null) {
        break missingId;
      }

      id = R.id.no_notifications_textview;
      TextView noNotificationsTextview = ViewBindings.findChildViewById(rootView, id);
      if (noNotificationsTextview == null) {
        break missingId;
      }

      id = R.id.recentNotificationsEmptyStateLayout;
      LinearLayout recentNotificationsEmptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentNotificationsEmptyStateLayout == null) {
        break missingId;
      }

      id = R.id.smartSockNotifications;
      LinearLayout smartSockNotifications = ViewBindings.findChildViewById(rootView, id);
      if (smartSockNotifications == null) {
        break missingId;
      }

      id = R.id.sockNotificationList;
      RecyclerView sockNotificationList = ViewBindings.findChildViewById(rootView, id);
      if (sockNotificationList == null) {
        break missingId;
      }

      // Runs only when all lookups succeeded.
      return new NotificationsBinding((LinearLayout) rootView, addDeviceText,
          allRedNotificationsLayout, allRedNotificationsLink, allRedNotificationsText,
          camNotificationList, camNotificationListLayout, camNotifications, hooRayTextview,
          noDeviceAssociated, noDeviceText, noNotificationsTextview,
          recentNotificationsEmptyStateLayout, smartSockNotifications, sockNotificationList);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry, so
    // the message names the missing view rather than a bare number. The String may reuse the
    // label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly here means callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

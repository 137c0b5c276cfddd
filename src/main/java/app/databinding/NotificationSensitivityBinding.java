/*
 * Binds a notification-sensitivity view with a NotchConstraintLayout root. The root holds a header
 * with an info icon, a divider, and two matching alert sections, blue and yellow, each with its
 * own container, title, description and Spinner of options. inflate creates the layout from
 * notification_sensitivity_view and then calls bind. bind fetches eleven children beneath the root
 * and gives them to the private constructor. Each colour group is stored as the same four kinds of
 * field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class NotificationSensitivityBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  /**
   * Container for the blue section, found by id beneath the root and distinct from rootView, even
   * though both have the NotchConstraintLayout type.
   */
  @NonNull
  public final NotchConstraintLayout blueAlertView;

  @NonNull
  public final TextView blueDescription;

  @NonNull
  public final Spinner blueNotificationOptions;

  @NonNull
  public final TextView blueNotificationTitle;

  /**
   * Typed as plain View, so any view class may carry the divider id.
   */
  @NonNull
  public final View notificationDivider;

  @NonNull
  public final TextView notificationHeader;

  @NonNull
  public final AppCompatImageView notificationHeaderInfo;

  @NonNull
  public final NotchConstraintLayout yellowAlertView;

  @NonNull
  public final TextView yellowDescription;

  @NonNull
  public final Spinner yellowNotificationOptions;

  @NonNull
  public final TextView yellowNotificationTitle;

  private NotificationSensitivityBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull NotchConstraintLayout blueAlertView, @NonNull TextView blueDescription,
      @NonNull Spinner blueNotificationOptions, @NonNull TextView blueNotificationTitle,
      @NonNull View notificationDivider, @NonNull TextView notificationHeader,
      @NonNull AppCompatImageView notificationHeaderInfo,
      @NonNull NotchConstraintLayout yellowAlertView, @NonNull TextView yellowDescription,
      @NonNull Spinner yellowNotificationOptions, @NonNull TextView yellowNotificationTitle) {
    this.rootView = rootView;
    this.blueAlertView = blueAlertView;
    this.blueDescription = blueDescription;
    this.blueNotificationOptions = blueNotificationOptions;
    this.blueNotificationTitle = blueNotificationTitle;
    this.notificationDivider = notificationDivider;
    this.notificationHeader = notificationHeader;
    this.notificationHeaderInfo = notificationHeaderInfo;
    this.yellowAlertView = yellowAlertView;
    this.yellowDescription = yellowDescription;
    this.yellowNotificationOptions = yellowNotificationOptions;
    this.yellowNotificationTitle = yellowNotificationTitle;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent forced to false, so the returned view is the inflated root rather
   * than parent. The root is added by hand afterwards when requested, which needs a non-null
   * parent. parent may be null only when attachToParent is false; LayoutInflater then has no
   * parent from which to build the root's layout params.
   */
  @NonNull
  public static NotificationSensitivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_sensitivity_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing child still throws after the root has
    // been attached to parent.
    return bind(root);
  }

  @NonNull
  public static NotificationSensitivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    // Checks run through the blue group, the divider, the header and header info, then the yellow
    // group. The first null ends the block, with id naming that view.
    missingId: {
      id = R.id.blueAlertView;
      NotchConstraintLayout blueAlertView = ViewBindings.findChildViewById(rootView, id);
      if (blueAlertView == null) {
        break missingId;
      }

      id = R.id.blueDescription;
      TextView blueDescription = ViewBindings.findChildViewById(rootView, id);
      if (blueDescription == null) {
        break missingId;
      }

      id = R.id.blueNotificationOptions;
      Spinner blueNotificationOptions = ViewBindings.findChildViewById(rootView, id);
      if (blueNotificationOptions == null) {
        break missingId;
      }

      id = R.id.blueNotificationTitle;
      TextView blueNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (blueNotificationTitle == null) {
        break missingId;
      }

      // This id is spelled notification_divider in the resources, unlike the camel-case field, and
      // the layout's divider must carry that exact id.
      id = R.id.notification_divider;
      View notificationDivider = ViewBindings.findChildViewById(rootView, id);
      if (notificationDivider == null) {
        break missingId;
      }

      id = R.id.notificationHeader;
      TextView notificationHeader = ViewBindings.findChildViewById(rootView, id);
      if (notificationHeader == null) {
        break missingId;
      }

      id = R.id.notificationHeaderInfo;
      AppCompatImageView notificationHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (notificationHeaderInfo == null) {
        break missingId;
      }

      id = R.id.yellowAlertView;
      NotchConstraintLayout yellowAlertView = ViewBindings.findChildViewById(rootView, id);
      if (yellowAlertView == null) {
        break missingId;
      }

      id = R.id.yellowDescription;
      TextView yellowDescription = ViewBindings.findChildViewById(rootView, id);
      if (yellowDescription == null) {
        break missingId;
      }

      id = R.id.yellowNotificationOptions;
      Spinner yellowNotificationOptions = ViewBindings.findChildViewById(rootView, id);
      if (yellowNotificationOptions == null) {
        break missingId;
      }

      id = R.id.yellowNotificationTitle;
      TextView yellowNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (yellowNotificationTitle == null) {
        break missingId;
      }

      // The root cast to NotchConstraintLayout happens last, so a wrong root type surfaces only
      // when all eleven children exist.
      return new NotificationSensitivityBinding((NotchConstraintLayout) rootView, blueAlertView,
          blueDescription, blueNotificationOptions, blueNotificationTitle, notificationDivider,
          notificationHeader, notificationHeaderInfo, yellowAlertView, yellowDescription,
          yellowNotificationOptions, yellowNotificationTitle);
    }
    // For example, a layout lacking yellowDescription but otherwise complete yields a message
    // ending in id/yellowDescription.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a notification-detail screen rooted at a NotchConstraintLayout, exposing nine of its views
 * plus one nested binding built over a child view. bind looks up each view by id in a fixed order
 * and hands the adjust_next view to NotchAdjustBinding.bind. It then passes everything to the
 * private constructor. The first id that cannot be found ends the search and is reported in a
 * NullPointerException. Instances hold only these final references, and getRoot returns the view
 * given to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class NotificationDetailBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  /**
   * A nested binding rather than a view: it wraps the child found under the adjust_next id and is
   * produced by NotchAdjustBinding.bind.
   */
  @NonNull
  public final NotchAdjustBinding adjustNext;

  @NonNull
  public final RelativeLayout learnMoreNotif;

  /**
   * Typed as plain View, so any view class carrying this id is accepted without a cast failure.
   */
  @NonNull
  public final View lineSeparator;

  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final LinearLayout notificationDetailLayout;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView sockConnectionDialogue;

  @NonNull
  public final TextView sockConnectionIssues;

  @NonNull
  public final AppCompatImageView sockImageView;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Private; bind calls it only after every lookup and the nested bind have returned.
   */
  private NotificationDetailBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull NotchAdjustBinding adjustNext, @NonNull RelativeLayout learnMoreNotif,
      @NonNull View lineSeparator, @NonNull NotchFrameLayout navigationBar,
      @NonNull LinearLayout notificationDetailLayout, @NonNull TextView pageTitle,
      @NonNull TextView sockConnectionDialogue, @NonNull TextView sockConnectionIssues,
      @NonNull AppCompatImageView sockImageView, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.adjustNext = adjustNext;
    this.learnMoreNotif = learnMoreNotif;
    this.lineSeparator = lineSeparator;
    this.navigationBar = navigationBar;
    this.notificationDetailLayout = notificationDetailLayout;
    this.pageTitle = pageTitle;
    this.sockConnectionDialogue = sockConnectionDialogue;
    this.sockConnectionIssues = sockConnectionIssues;
    this.sockImageView = sockImageView;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a binding only when every required id is found below rootView; otherwise it throws
   * NullPointerException naming the first missing id. The root must also be a
   * NotchConstraintLayout for the final cast to pass.
   */
  @NonNull
  public static NotificationDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.adjust_next;
      // Looked up as a plain View because it is not stored directly; it serves only as the view
      // handed to the nested binding on the next step.
      View adjustNext = ViewBindings.findChildViewById(rootView, id);
      if (adjustNext == null) {
        break missingId;
      }
      // Any exception from NotchAdjustBinding.bind propagates from here before the remaining
      // lookups run, so it can hide a later missing id in this layout.
      NotchAdjustBinding binding_adjustNext = NotchAdjustBinding.bind(adjustNext);

      id = R.id.learn_more_notif;
      RelativeLayout learnMoreNotif = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreNotif == null) {
        break missingId;
      }

      id = R.id.line_seperator;
      View lineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.notification_detail_layout;
      LinearLayout notificationDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationDetailLayout == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.sockConnectionDialogue;
      TextView sockConnectionDialogue = ViewBindings.findChildViewById(rootView, id);
      if (sockConnectionDialogue == null) {
        break missingId;
      }

      id = R.id.sockConnectionIssues;
      TextView sockConnectionIssues = ViewBindings.findChildViewById(rootView, id);
      if (sockConnectionIssues == null) {
        break missingId;
      }

      id = R.id.sockImageView;
      AppCompatImageView sockImageView = ViewBindings.findChildViewById(rootView, id);
      if (sockImageView == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The root is cast only here, so a root of the wrong type passes every lookup and then fails
      // with ClassCastException.
      return new NotificationDetailBinding((NotchConstraintLayout) rootView, binding_adjustNext,
          learnMoreNotif, lineSeparator, navigationBar, notificationDetailLayout, pageTitle,
          sockConnectionDialogue, sockConnectionIssues, sockImageView, upNavigation);
    }
    // Reached only through a break. id still holds the last id tried, which is the missing one,
    // and getResourceName turns it into package:id/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to an already inflated screen with a LinearLayout root. It holds three
 * LinearLayout sections, two FrameLayouts, text views, an image, a plain button, three
 * MaterialButtons, an up navigation button, and a nested MonitoreeVitalIconsBinding for the
 * avatarLayout view. There is no inflate method, so the caller inflates the layout and passes its
 * root to bind. bind resolves fifteen ids in field order, building the nested binding right after
 * the first. It throws naming the first id it cannot find. Every field is final, so the binding
 * stays tied to the tree it was built from.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.R;

public final class ViewFlipperLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding rather than a view, so the children of avatarLayout are reached through
   * this field's own members.
   */
  @NonNull
  public final MonitoreeVitalIconsBinding avatarLayout;

  /**
   * Three fields share the LinearLayout type: busyLayout, contentLayout and errorLayout. Each is a
   * distinct required id.
   */
  @NonNull
  public final LinearLayout busyLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final MaterialButton enableHealthNotificationButton;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorSuggestions;

  @NonNull
  public final FrameLayout notchFrameLayout;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final MaterialButton practiceAlarmButton;

  @NonNull
  public final MaterialButton tryAgainButton;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Typed as FrameLayout, so any FrameLayout subclass carrying this id passes the lookup, but
   * callers see only FrameLayout methods through this field.
   */
  @NonNull
  public final FrameLayout viewFlipper;

  /**
   * Sixteen positional parameters, several of the same type (three LinearLayouts, three
   * MaterialButtons, four TextViews). A swapped argument in bind would compile silently, so the
   * call there must keep the same order as this list.
   */
  private ViewFlipperLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MonitoreeVitalIconsBinding avatarLayout, @NonNull LinearLayout busyLayout,
      @NonNull Button cancelButton, @NonNull ImageView contentImage,
      @NonNull LinearLayout contentLayout, @NonNull TextView contentTitle,
      @NonNull MaterialButton enableHealthNotificationButton, @NonNull LinearLayout errorLayout,
      @NonNull TextView errorSuggestions, @NonNull FrameLayout notchFrameLayout,
      @NonNull TextView pageTitle, @NonNull MaterialButton practiceAlarmButton,
      @NonNull MaterialButton tryAgainButton, @NonNull ImageButton upNavigation,
      @NonNull FrameLayout viewFlipper) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.busyLayout = busyLayout;
    this.cancelButton = cancelButton;
    this.contentImage = contentImage;
    this.contentLayout = contentLayout;
    this.contentTitle = contentTitle;
    this.enableHealthNotificationButton = enableHealthNotificationButton;
    this.errorLayout = errorLayout;
    this.errorSuggestions = errorSuggestions;
    this.notchFrameLayout = notchFrameLayout;
    this.pageTitle = pageTitle;
    this.practiceAlarmButton = practiceAlarmButton;
    this.tryAgainButton = tryAgainButton;
    this.upNavigation = upNavigation;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlipperLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.avatarLayout;
      // Fetched as a plain View because only its id is needed here. It is wrapped in its own
      // binding on the next step.
      View avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }
      // Built straight after the null check and before any other lookup, so
      // MonitoreeVitalIconsBinding.bind always receives a non-null view.
      MonitoreeVitalIconsBinding binding_avatarLayout = MonitoreeVitalIconsBinding.bind(avatarLayout);

      id = R.id.busyLayout;
      LinearLayout busyLayout = ViewBindings.findChildViewById(rootView, id);
      if (busyLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.contentImage;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentTitle;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      // This MaterialButton, along with practiceAlarmButton and tryAgainButton, throws
      // ClassCastException if the view with its id is only a plain Button.
      id = R.id.enableHealthNotificationButton;
      MaterialButton enableHealthNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (enableHealthNotificationButton == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorSuggestions;
      TextView errorSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (errorSuggestions == null) {
        break missingId;
      }

      // notchFrameLayout is typed as a plain FrameLayout here, so any FrameLayout subclass
      // satisfies it.
      id = R.id.notchFrameLayout;
      FrameLayout notchFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (notchFrameLayout == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.practiceAlarmButton;
      MaterialButton practiceAlarmButton = ViewBindings.findChildViewById(rootView, id);
      if (practiceAlarmButton == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      MaterialButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      FrameLayout viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly, with the nested binding second rather
      // than the raw avatarLayout view. The cast requires a LinearLayout root.
      return new ViewFlipperLayoutBinding((LinearLayout) rootView, binding_avatarLayout, busyLayout,
          cancelButton, contentImage, contentLayout, contentTitle, enableHealthNotificationButton,
          errorLayout, errorSuggestions, notchFrameLayout, pageTitle, practiceAlarmButton,
          tryAgainButton, upNavigation, viewFlipper);
    }
    // For example, if errorSuggestions is missing, the eight lookups before it succeed and the
    // message ends in ":id/errorSuggestions". The six lookups after it are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a sleep-session list row built on NotchConstraintLayout: title, date and timespan texts,
 * an icon and an inner list-item layout. inflate builds
 * R.layout.sleep_session_dream_sock_list_item detached and delegates to bind. bind casts the root
 * first, then finds the other children in order and throws naming the first one missing.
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

public final class SleepSessionListItemBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  /**
   * Same object as the private root, exposed under a second name. listItemLayout is a distinct
   * NotchConstraintLayout found beneath it.
   */
  @NonNull
  public final NotchConstraintLayout rootLayout;

  @NonNull
  public final TextView datesText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final NotchConstraintLayout listItemLayout;

  @NonNull
  public final TextView timespanText;

  @NonNull
  public final TextView titleText;

  private SleepSessionListItemBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull NotchConstraintLayout rootLayout, @NonNull TextView datesText,
      @NonNull AppCompatImageView iconImage, @NonNull NotchConstraintLayout listItemLayout,
      @NonNull TextView timespanText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.datesText = datesText;
    this.iconImage = iconImage;
    this.listItemLayout = listItemLayout;
    this.timespanText = timespanText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepSessionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without attaching, so parent only shapes its layout params. addView runs
    // just when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.sleep_session_dream_sock_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepSessionListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Casting first means a root of the wrong type fails with ClassCastException before any id
      // lookup, unlike the bindings that cast at the end.
      NotchConstraintLayout rootLayout = (NotchConstraintLayout) rootView;

      id = R.id.sleepSessionDatesTextView;
      TextView datesText = ViewBindings.findChildViewById(rootView, id);
      if (datesText == null) {
        break missingId;
      }

      id = R.id.sleepSessionIconImageView;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.sleepSessionListItemLayout;
      // The search runs below rootView, so the root cannot satisfy this id itself. A nested view
      // carrying R.id.sleepSessionListItemLayout is required.
      NotchConstraintLayout listItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (listItemLayout == null) {
        break missingId;
      }

      id = R.id.sleepSessionTimespanTextView;
      TextView timespanText = ViewBindings.findChildViewById(rootView, id);
      if (timespanText == null) {
        break missingId;
      }

      id = R.id.sleepSessionTitleTextView;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast again for the constructor; rootView and rootLayout end up as the same
      // view.
      return new SleepSessionListItemBinding((NotchConstraintLayout) rootView, rootLayout,
          datesText, iconImage, listItemLayout, timespanText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

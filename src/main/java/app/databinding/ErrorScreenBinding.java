/*
 * Binds the nine required child views of an error screen rooted in a NotchConstraintLayout. These
 * are the title, subtext, number and name texts, an image, two buttons, and an up-navigation
 * button inside its layout. bind checks each id in the order the fields are declared, leaves the
 * labeled block at the first null, and builds the binding only if all nine resolve. A missing view
 * becomes a NullPointerException carrying its resource name, so a layout change that drops or
 * renames one of these ids fails at bind time rather than on first use.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class ErrorScreenBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView errorNumber;

  @NonNull
  public final TextView errorSubText;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final Button greenButton;

  @NonNull
  public final TextView monitoreeName;

  @NonNull
  public final AppCompatImageView owletLooking;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  private ErrorScreenBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView errorNumber, @NonNull TextView errorSubText, @NonNull TextView errorTitle,
      @NonNull Button greenButton, @NonNull TextView monitoreeName,
      @NonNull AppCompatImageView owletLooking, @NonNull Button secondButton,
      @NonNull ImageButton upNavigation, @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.errorNumber = errorNumber;
    this.errorSubText = errorSubText;
    this.errorTitle = errorTitle;
    this.greenButton = greenButton;
    this.monitoreeName = monitoreeName;
    this.owletLooking = owletLooking;
    this.secondButton = secondButton;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorScreenBinding bind(@NonNull View rootView) {
    // Always set just before a lookup; the failure path after the block reads it to know which
    // view was missing.
    int id;
    missingId: {
      id = R.id.errorNumber;
      // findChildViewById searches below the root, not the root itself, so a matching view may sit
      // at any depth in the tree.
      TextView errorNumber = ViewBindings.findChildViewById(rootView, id);
      if (errorNumber == null) {
        break missingId;
      }

      id = R.id.errorSubText;
      TextView errorSubText = ViewBindings.findChildViewById(rootView, id);
      if (errorSubText == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.greenButton;
      Button greenButton = ViewBindings.findChildViewById(rootView, id);
      if (greenButton == null) {
        break missingId;
      }

      id = R.id.monitoreeName;
      TextView monitoreeName = ViewBindings.findChildViewById(rootView, id);
      if (monitoreeName == null) {
        break missingId;
      }

      id = R.id.owletLooking;
      AppCompatImageView owletLooking = ViewBindings.findChildViewById(rootView, id);
      if (owletLooking == null) {
        break missingId;
      }

      id = R.id.secondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.upNavigationLayout;
      NotchFrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root isn't a NotchConstraintLayout, even after all nine
      // lookups succeeded.
      return new ErrorScreenBinding((NotchConstraintLayout) rootView, errorNumber, errorSubText,
          errorTitle, greenButton, monitoreeName, owletLooking, secondButton, upNavigation,
          upNavigationLayout);
    }
    // For example, if owletLooking is absent, id holds R.id.owletLooking here, secondButton and
    // the later views are never looked up, and the message ends with owletLooking's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

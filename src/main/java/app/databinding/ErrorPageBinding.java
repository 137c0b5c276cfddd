/*
 * Binds an error screen whose root is a NotchConstraintLayout. The screen holds a title, a
 * subtext, an error number, a link text, a name label, an image, a green action button, an
 * up-navigation button and a NotchFrameLayout. Callers pass an inflated root to bind, which looks
 * up the nine children by id in a fixed order and throws with the resource name of the first one
 * that is absent. A finished binding exposes only checked, non-null references.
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

public final class ErrorPageBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView errorLink;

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

  /**
   * Found by its own id, not through upNavigationLayout, so it only has to be somewhere under the
   * root.
   */
  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  private ErrorPageBinding(@NonNull NotchConstraintLayout rootView, @NonNull TextView errorLink,
      @NonNull TextView errorNumber, @NonNull TextView errorSubText, @NonNull TextView errorTitle,
      @NonNull Button greenButton, @NonNull TextView monitoreeName,
      @NonNull AppCompatImageView owletLooking, @NonNull ImageButton upNavigation,
      @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.errorLink = errorLink;
    this.errorNumber = errorNumber;
    this.errorSubText = errorSubText;
    this.errorTitle = errorTitle;
    this.greenButton = greenButton;
    this.monitoreeName = monitoreeName;
    this.owletLooking = owletLooking;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is errorLink, errorNumber, errorSubText and errorTitle, then the button, name,
   * image and navigation views. If errorTitle and greenButton are both absent, the exception names
   * errorTitle.
   */
  @NonNull
  public static ErrorPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.errorLink;
      TextView errorLink = ViewBindings.findChildViewById(rootView, id);
      if (errorLink == null) {
        break missingId;
      }

      id = R.id.errorNumber;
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

      // The cast to NotchConstraintLayout runs only after all nine lookups pass, so a root of
      // another type fails with ClassCastException instead of the missing-view message.
      return new ErrorPageBinding((NotchConstraintLayout) rootView, errorLink, errorNumber,
          errorSubText, errorTitle, greenButton, monitoreeName, owletLooking, upNavigation,
          upNavigationLayout);
    }
    // The message is built with concat: the fixed prefix followed by the resource name of the
    // failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a page layout rooted in a NotchConstraintLayout: a title, an up button, a navigation bar,
 * a progress bar and a text-and-image prompt pair. bind is the only factory and takes an already
 * inflated view. It resolves the seven children one by one and returns a binding only when all are
 * present; otherwise it throws naming the first missing id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class NavigationPageBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  /**
   * Filled from R.id.ifNothingHappensTextView; several field names here drop or change parts of
   * their layout ids, so a search by field name will not find the layout entry.
   */
  @NonNull
  public final TextView ifNothingHappensText;

  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final TextView pageTitle;

  /**
   * Read from R.id.pressSmallBaseButtonImageView; the field name leaves out "Base" and "View".
   */
  @NonNull
  public final AppCompatImageView pressSmallButtonImage;

  @NonNull
  public final TextView pressSmallButtonText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton upNavigation;

  private NavigationPageBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView ifNothingHappensText, @NonNull NotchFrameLayout navigationBar,
      @NonNull TextView pageTitle, @NonNull AppCompatImageView pressSmallButtonImage,
      @NonNull TextView pressSmallButtonText, @NonNull ProgressBar progressBar,
      @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.ifNothingHappensText = ifNothingHappensText;
    this.navigationBar = navigationBar;
    this.pageTitle = pageTitle;
    this.pressSmallButtonImage = pressSmallButtonImage;
    this.pressSmallButtonText = pressSmallButtonText;
    this.progressBar = progressBar;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Checks run in this fixed order, so when several views are missing the exception always
      // names the earliest one in this sequence, for example ifNothingHappensTextView before
      // progressBar.
      id = R.id.ifNothingHappensTextView;
      TextView ifNothingHappensText = ViewBindings.findChildViewById(rootView, id);
      if (ifNothingHappensText == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.pressSmallBaseButtonImageView;
      AppCompatImageView pressSmallButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (pressSmallButtonImage == null) {
        break missingId;
      }

      id = R.id.pressSmallBaseButtonTextView;
      TextView pressSmallButtonText = ViewBindings.findChildViewById(rootView, id);
      if (pressSmallButtonText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // findChildViewById returns the type the assignment expects; a view under this id that is
      // not a ProgressBar fails with ClassCastException here, not with the missing-id message.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // Constructor arguments are positional; pageTitle and the two prompt TextViews share a type,
      // so swapping them would still compile.
      return new NavigationPageBinding((NotchConstraintLayout) rootView, ifNothingHappensText,
          navigationBar, pageTitle, pressSmallButtonImage, pressSmallButtonText, progressBar,
          upNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

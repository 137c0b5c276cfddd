/*
 * Binds a layout under a NotchConstraintLayout root: a page title, an up button, a navigation bar,
 * an image and text view, a hint text and an included next bar. The next bar is wrapped in its own
 * binding. bind resolves the children by id in a fixed order and builds the nested NextBarBinding
 * as soon as its view is found. It then either returns a complete binding or throws naming the
 * first missing id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class PressButtonBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout root;

  @NonNull
  public final TextView ifNothingHappensTextView;

  @NonNull
  public final NotchFrameLayout navigationBar;

  /**
   * Holds the nested binding made by NextBarBinding.bind from the view found under R.id.nextBar,
   * not that view itself.
   */
  @NonNull
  public final NextBarBinding nextBar;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final AppCompatImageView pressSmallBaseButtonImageView;

  @NonNull
  public final TextView pressSmallBaseButtonTextView;

  @NonNull
  public final ImageButton upNavigation;

  private PressButtonBinding(@NonNull NotchConstraintLayout root,
      @NonNull TextView ifNothingHappensTextView, @NonNull NotchFrameLayout navigationBar,
      @NonNull NextBarBinding nextBar, @NonNull TextView pageTitle,
      @NonNull AppCompatImageView pressSmallBaseButtonImageView,
      @NonNull TextView pressSmallBaseButtonTextView, @NonNull ImageButton upNavigation) {
    this.root = root;
    this.ifNothingHappensTextView = ifNothingHappensTextView;
    this.navigationBar = navigationBar;
    this.nextBar = nextBar;
    this.pageTitle = pageTitle;
    this.pressSmallBaseButtonImageView = pressSmallBaseButtonImageView;
    this.pressSmallBaseButtonTextView = pressSmallBaseButtonTextView;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PressButtonBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // The first id checked: when every child is missing, the message names
      // id/ifNothingHappensTextView.
      id = R.id.ifNothingHappensTextView;
      TextView ifNothingHappensTextView = ViewBindings.findChildViewById(rootView, id);
      if (ifNothingHappensTextView == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextBar;
      // Looked up as a plain View because it is only handed on to NextBarBinding.bind.
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // Called before pageTitle is checked, so an exception from the nested bind escapes before
      // the remaining four ids are searched, and this method's own missing-view message is never
      // built.
      NextBarBinding binding_nextBar = NextBarBinding.bind(nextBar);

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.pressSmallBaseButtonImageView;
      AppCompatImageView pressSmallBaseButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (pressSmallBaseButtonImageView == null) {
        break missingId;
      }

      id = R.id.pressSmallBaseButtonTextView;
      TextView pressSmallBaseButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (pressSmallBaseButtonTextView == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The root cast happens only after all seven lookups succeed; a different root class gives
      // ClassCastException instead of the missing-view error.
      return new PressButtonBinding((NotchConstraintLayout) rootView, ifNothingHappensTextView,
          navigationBar, binding_nextBar, pageTitle, pressSmallBaseButtonImageView,
          pressSmallBaseButtonTextView, upNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

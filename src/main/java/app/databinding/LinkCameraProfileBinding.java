/*
 * Gives typed access to an already inflated link camera profile screen under a
 * NotchConstraintLayout root. It holds two text views, an image, a nav bar, an up navigation
 * button with a NotchFrameLayout, and a nested NextButtonBinding for the next view. There is no
 * inflate method, so the caller inflates the layout and passes its root to bind. bind resolves the
 * seven ids in field order and throws naming the first one that is missing.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class LinkCameraProfileBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView linkCameraProfile;

  @NonNull
  public final FrameLayout navBar;

  /**
   * This field holds a binding for the next view rather than a plain view, so callers reach that
   * view's children through it.
   */
  @NonNull
  public final NextButtonBinding next;

  @NonNull
  public final AppCompatImageView owletHappy;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  /**
   * Private, because bind is the only caller and calls it only once every lookup has succeeded.
   */
  private LinkCameraProfileBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView linkCameraProfile, @NonNull FrameLayout navBar, @NonNull NextButtonBinding next,
      @NonNull AppCompatImageView owletHappy, @NonNull TextView pageTitle,
      @NonNull ImageButton upNavigation, @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.linkCameraProfile = linkCameraProfile;
    this.navBar = navBar;
    this.next = next;
    this.owletHappy = owletHappy;
    this.pageTitle = pageTitle;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkCameraProfileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.linkCameraProfile;
      TextView linkCameraProfile = ViewBindings.findChildViewById(rootView, id);
      if (linkCameraProfile == null) {
        break missingId;
      }

      id = R.id.navBar;
      FrameLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.next;
      // Looked up as a plain View because only its id matters here. Its own binding is built from
      // it on the next step.
      View next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }
      // Runs only after the null check, so NextButtonBinding.bind always receives a non-null view.
      // It runs before the remaining lookups.
      NextButtonBinding binding_next = NextButtonBinding.bind(next);

      id = R.id.owletHappy;
      AppCompatImageView owletHappy = ViewBindings.findChildViewById(rootView, id);
      if (owletHappy == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // upNavigation and upNavigationLayout are separate required ids, so removing either one from
      // the layout makes bind throw.
      id = R.id.upNavigationLayout;
      NotchFrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      // The argument order must match the constructor. Several parameters share the TextView type,
      // so a swap would still compile.
      return new LinkCameraProfileBinding((NotchConstraintLayout) rootView, linkCameraProfile,
          navBar, binding_next, owletHappy, pageTitle, upNavigation, upNavigationLayout);
    }
    // For example, a layout without owletHappy passes the first three lookups and then fails with
    // a message ending in ":id/owletHappy".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

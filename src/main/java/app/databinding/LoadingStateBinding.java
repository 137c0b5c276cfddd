/*
 * Binds a loading-state screen whose root is a NotchConstraintLayout, exposing busy, content,
 * error and success containers, a retry button, up-navigation controls and a nested binding for an
 * included next bar. bind checks each child ID in order and throws on the first one missing. It
 * builds the nested NextBarBinding from the included view before constructing the outer object.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class LoadingStateBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout root;

  @NonNull
  public final LinearLayout busyLayout;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final LinearLayout errorLayout;

  /**
   * Holds a separate binding object for the included layout rather than a view, so the included
   * layout's children are reached through it.
   */
  @NonNull
  public final NextBarBinding nextButton;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final LinearLayout successLayout;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  private LoadingStateBinding(@NonNull NotchConstraintLayout root,
      @NonNull LinearLayout busyLayout, @NonNull FrameLayout contentLayout,
      @NonNull LinearLayout errorLayout, @NonNull NextBarBinding nextButton,
      @NonNull Button retryButton, @NonNull LinearLayout successLayout,
      @NonNull ImageButton upNavigation, @NonNull NotchFrameLayout upNavigationLayout) {
    this.root = root;
    this.busyLayout = busyLayout;
    this.contentLayout = contentLayout;
    this.errorLayout = errorLayout;
    this.nextButton = nextButton;
    this.retryButton = retryButton;
    this.successLayout = successLayout;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoadingStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.busyLayout;
      LinearLayout busyLayout = ViewBindings.findChildViewById(rootView, id);
      if (busyLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      // The included layout is fetched as a plain View because only its ID is known here; its
      // inner views are resolved by NextBarBinding.bind.
      id = R.id.nextButton;
      View nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so the nested binding is built even if retryButton
      // or a later view then turns out to be absent. id is not updated inside this call, and
      // anything it throws passes straight out of this method rather than through the missingId
      // path.
      NextBarBinding binding_nextButton = NextBarBinding.bind(nextButton);

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.successLayout;
      LinearLayout successLayout = ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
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

      // The root is cast here, after all eight lookups, so a root of the wrong type is detected
      // only once every child has been found.
      return new LoadingStateBinding((NotchConstraintLayout) rootView, busyLayout, contentLayout,
          errorLayout, binding_nextButton, retryButton, successLayout, upNavigation,
          upNavigationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

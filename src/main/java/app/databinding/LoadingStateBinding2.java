/*
 * Binds a page layout with a LinearLayout root that carries a toolbar, page title and up button, a
 * content frame, busy, error and success sections, and help, next and retry buttons. bind fetches
 * all ten children beneath the root in alphabetical order of their field names. It hands them to
 * the private constructor, which stores each in a final public field. The binding itself sets no
 * visibility, text or listeners on these views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.R;

public final class LoadingStateBinding2 implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout busyLayout;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final MaterialButton helpButton;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final LinearLayout successLayout;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final ImageButton upNavigation;

  private LoadingStateBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout busyLayout,
      @NonNull FrameLayout contentLayout, @NonNull LinearLayout errorLayout,
      @NonNull MaterialButton helpButton, @NonNull MaterialButton nextButton,
      @NonNull TextView pageTitle, @NonNull MaterialButton retryButton,
      @NonNull LinearLayout successLayout, @NonNull FrameLayout toolbar,
      @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.busyLayout = busyLayout;
    this.contentLayout = contentLayout;
    this.errorLayout = errorLayout;
    this.helpButton = helpButton;
    this.nextButton = nextButton;
    this.pageTitle = pageTitle;
    this.retryButton = retryButton;
    this.successLayout = successLayout;
    this.toolbar = toolbar;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingStateBinding2 bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    // Lookups run in a fixed order and stop at the first miss. If both errorLayout and toolbar are
    // absent, id still holds errorLayout's id, and only that name appears in the exception.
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

      id = R.id.helpButton;
      MaterialButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.retryButton;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.successLayout;
      LinearLayout successLayout = ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
        break missingId;
      }

      // toolbar is typed FrameLayout, so the view with this id must be a FrameLayout or a
      // subclass. The generic result of findChildViewById is cast to the declared type on
      // assignment, and a mismatch throws ClassCastException.
      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The root cast can still throw
      // ClassCastException if the root is not a LinearLayout.
      return new LoadingStateBinding2((LinearLayout) rootView, busyLayout, contentLayout,
          errorLayout, helpButton, nextButton, pageTitle, retryButton, successLayout, toolbar,
          upNavigation);
    }
    // getResourceName turns the failed id into its full name, for example package:id/retryButton,
    // which becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

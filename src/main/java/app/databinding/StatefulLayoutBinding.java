/*
 * Binds a page with a LinearLayout root. It holds separate busy, error, success and content
 * containers, a toolbar with a title and an up button, and help, next and retry buttons. bind
 * finds the ten children by id in a fixed order and throws with the name of the first one absent.
 * Otherwise it passes all of them, with the root, to the private constructor. Callers then reach
 * each view through the public final fields, and deciding which container is shown is left to
 * them.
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

public final class StatefulLayoutBinding implements ViewBinding {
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

  /**
   * Private, so an instance exists only after bind has found all ten children; the fields are
   * final and never change afterwards.
   */
  private StatefulLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout busyLayout,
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
  public static StatefulLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so breaking out leaves the failing id behind. For
    // example, if successLayout and toolbar are both absent, the message names successLayout,
    // since it is checked first and toolbar is never searched.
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

      // The LinearLayout cast runs only here, after all ten lookups; a root of another type with
      // every child present fails with ClassCastException.
      return new StatefulLayoutBinding((LinearLayout) rootView, busyLayout, contentLayout,
          errorLayout, helpButton, nextButton, pageTitle, retryButton, successLayout, toolbar,
          upNavigation);
    }
    // getResourceName expands the int id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gathers the ten child views of a LinearLayout-rooted layout: busyLayout, failedLayout and
 * successLayout as LinearLayouts, content and toolbar FrameLayouts, two instruction TextViews,
 * next and retry MaterialButtons and an up-navigation ImageButton. Callers get the root from
 * getRoot and the parts from the public final fields, all set once by the private constructor. The
 * only way to build one is bind, which looks up each id in turn and either returns the complete
 * holder or throws, so no field is left null.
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

public final class LoadingStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout busyLayout;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView failedInstructions;

  @NonNull
  public final LinearLayout failedLayout;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final TextView successInstructions;

  @NonNull
  public final LinearLayout successLayout;

  @NonNull
  public final FrameLayout toolbarLayout;

  @NonNull
  public final ImageButton upNavigation;

  private LoadingStatusBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout busyLayout,
      @NonNull FrameLayout contentLayout, @NonNull TextView failedInstructions,
      @NonNull LinearLayout failedLayout, @NonNull MaterialButton nextButton,
      @NonNull MaterialButton retryButton, @NonNull TextView successInstructions,
      @NonNull LinearLayout successLayout, @NonNull FrameLayout toolbarLayout,
      @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.busyLayout = busyLayout;
    this.contentLayout = contentLayout;
    this.failedInstructions = failedInstructions;
    this.failedLayout = failedLayout;
    this.nextButton = nextButton;
    this.retryButton = retryButton;
    this.successInstructions = successInstructions;
    this.successLayout = successLayout;
    this.toolbarLayout = toolbarLayout;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingStatusBinding bind(@NonNull View rootView) {
    // The first required child view that is not found is reported by its resource name.
    int id;
    // The lookups run in the order the fields are declared and stop at the first null, so with
    // both failedLayout and retryButton absent only failedLayout is reported and the later ids are
    // not searched.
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

      id = R.id.failedInstructions;
      TextView failedInstructions = ViewBindings.findChildViewById(rootView, id);
      if (failedInstructions == null) {
        break missingId;
      }

      id = R.id.failedLayout;
      LinearLayout failedLayout = ViewBindings.findChildViewById(rootView, id);
      if (failedLayout == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view of another class under this id would surface as a
      // ClassCastException at this assignment, not as the missing-view error.
      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.retryButton;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.successInstructions;
      TextView successInstructions = ViewBindings.findChildViewById(rootView, id);
      if (successInstructions == null) {
        break missingId;
      }

      id = R.id.successLayout;
      LinearLayout successLayout = ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the cast to LinearLayout assumes bind
      // was given the layout's own root.
      return new LoadingStatusBinding((LinearLayout) rootView, busyLayout, contentLayout,
          failedInstructions, failedLayout, nextButton, retryButton, successInstructions,
          successLayout, toolbarLayout, upNavigation);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message;
    // if id is not a known resource it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to six views of a layout whose root is a LinearLayout. The static bind
 * method looks each view up by resource id under a given root and either builds the holder or
 * throws an error naming the first id it could not find. Every field is final, so a holder keeps
 * the views it was built with for its whole life.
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
import com.galbelia.galbelia.ui.TextInputLayoutView;

public final class AddPictureBinding2 implements ViewBinding {
  /**
   * Root of the bound layout, kept private so callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addPictureTitle;

  @NonNull
  public final TextInputLayoutView dueDateView;

  @NonNull
  public final MaterialButton next;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private AddPictureBinding2(@NonNull LinearLayout rootView, @NonNull TextView addPictureTitle,
      @NonNull TextInputLayoutView dueDateView, @NonNull MaterialButton next,
      @NonNull TextView pageTitle, @NonNull FrameLayout toolbar,
      @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.addPictureTitle = addPictureTitle;
    this.dueDateView = dueDateView;
    this.next = next;
    this.pageTitle = pageTitle;
    this.toolbar = toolbar;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Expects rootView to be the LinearLayout root of the layout. Lookups run in declaration order
   * and stop at the first missing view, so a root lacking both addPictureTitle and next reports
   * only addPictureTitle.
   */
  @NonNull
  public static AddPictureBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the constructor call and falls to the error path
    // below, with id still holding the id whose lookup failed.
    missingId: {
      id = R.id.addPictureTitle;
      TextView addPictureTitle = ViewBindings.findChildViewById(rootView, id);
      if (addPictureTitle == null) {
        break missingId;
      }

      id = R.id.dueDateView;
      TextInputLayoutView dueDateView = ViewBindings.findChildViewById(rootView, id);
      if (dueDateView == null) {
        break missingId;
      }

      id = R.id.next;
      MaterialButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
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

      // The cast runs only after all six lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view error.
      return new AddPictureBinding2((LinearLayout) rootView, addPictureTitle, dueDateView, next,
          pageTitle, toolbar, upNavigation);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

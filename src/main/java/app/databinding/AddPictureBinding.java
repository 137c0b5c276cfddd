/*
 * Binds a layout whose root is a LinearLayout to typed references for its two text views, two
 * material buttons, a toolbar frame and an up-navigation image button. Callers pass an already
 * inflated root to bind, which looks up each child by resource id, stops at the first one that is
 * absent and throws. Otherwise bind hands all the references to the private constructor, and
 * getRoot returns that same root.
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

public final class AddPictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addPictureTitle;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final MaterialButton submitButtonNo;

  @NonNull
  public final MaterialButton submitButtonYes;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final ImageButton upNavigation;

  private AddPictureBinding(@NonNull LinearLayout rootView, @NonNull TextView addPictureTitle,
      @NonNull TextView pageTitle, @NonNull MaterialButton submitButtonNo,
      @NonNull MaterialButton submitButtonYes, @NonNull FrameLayout toolbar,
      @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.addPictureTitle = addPictureTitle;
    this.pageTitle = pageTitle;
    this.submitButtonNo = submitButtonNo;
    this.submitButtonYes = submitButtonYes;
    this.toolbar = toolbar;
    this.upNavigation = upNavigation;
  }

  @NonNull
  public static AddPictureBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is reassigned
    // before each search, so after a break it still holds the id that failed; for example, with
    // only the toolbar missing, the four earlier lookups pass and the message names the toolbar
    // id.
    missingId: {
      id = R.id.addPictureTitle;
      TextView addPictureTitle = ViewBindings.findChildViewById(rootView, id);
      if (addPictureTitle == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.submitButtonNo;
      MaterialButton submitButtonNo = ViewBindings.findChildViewById(rootView, id);
      if (submitButtonNo == null) {
        break missingId;
      }

      id = R.id.submitButtonYes;
      MaterialButton submitButtonYes = ViewBindings.findChildViewById(rootView, id);
      if (submitButtonYes == null) {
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

      // The root is cast only after every child is found, so a root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view error.
      return new AddPictureBinding((LinearLayout) rootView, addPictureTitle, pageTitle,
          submitButtonNo, submitButtonYes, toolbar, upNavigation);
    }
    // getResourceName gives the full package:type/entry name, so the failure names the view
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

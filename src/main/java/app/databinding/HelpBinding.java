/*
 * Binds the four children of a layout whose root is a LinearLayout: a description text, a help
 * button, a page title and an up button. The layout is inflated elsewhere and its root passed to
 * bind. bind looks the children up in order and returns a populated instance, or throws naming the
 * first absent id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.R;

public final class HelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton helpButton;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Private, so bind is the only factory; no inflate method is offered, so callers inflate the
   * layout themselves.
   */
  private HelpBinding(@NonNull LinearLayout root, @NonNull TextView description,
      @NonNull MaterialButton helpButton, @NonNull TextView pageTitle,
      @NonNull ImageButton upNavigation) {
    this.root = root;
    this.description = description;
    this.helpButton = helpButton;
    this.pageTitle = pageTitle;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HelpBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // The first id checked: if description is missing the method stops here, the three later ids
      // are never searched, and the message names id/description.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.helpButton;
      MaterialButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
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

      // The cast to LinearLayout assumes the layout root is one; any other class fails here with
      // ClassCastException after all four lookups succeed.
      return new HelpBinding((LinearLayout) rootView, description, helpButton, pageTitle,
          upNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a welcome layout rooted in a LinearLayout with seven required children: three TextViews,
 * two ImageViews, a MaterialButton and an ImageButton. bind resolves the children by id in a fixed
 * order and stops at the first null lookup. It then throws a NullPointerException carrying that
 * id's resource name. Only when all seven are found does it cast the root and build the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.R;

public final class WelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView heading;

  @NonNull
  public final ImageView pageHeaderGradient;

  @NonNull
  public final ImageView pageHeaderImage;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final MaterialButton startButton;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * pageHeaderGradient and pageHeaderImage are adjacent ImageView parameters, and three TextView
   * parameters also share a type. Swapping any two of them would compile but would bind the wrong
   * views.
   */
  private WelcomeBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull TextView heading, @NonNull ImageView pageHeaderGradient,
      @NonNull ImageView pageHeaderImage, @NonNull TextView pageTitle,
      @NonNull MaterialButton startButton, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.description = description;
    this.heading = heading;
    this.pageHeaderGradient = pageHeaderGradient;
    this.pageHeaderImage = pageHeaderImage;
    this.pageTitle = pageTitle;
    this.startButton = startButton;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root given to bind, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static WelcomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      // Declared as ImageView, so any ImageView subclass under this id satisfies the cast made at
      // this assignment.
      id = R.id.pageHeaderGradient;
      ImageView pageHeaderGradient = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderGradient == null) {
        break missingId;
      }

      id = R.id.pageHeaderImage;
      ImageView pageHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderImage == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.startButton;
      MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every lookup succeeds, so a root of another type
      // throws ClassCastException here.
      return new WelcomeBinding((LinearLayout) rootView, description, heading, pageHeaderGradient,
          pageHeaderImage, pageTitle, startButton, upNavigation);
    }
    // id holds the id of the view whose lookup returned null. For example, if heading and
    // startButton are both missing, only heading appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of a layout rooted at a LinearLayout: a page title, a
 * heading, a description, an image, a next button and an up-navigation button. bind resolves the
 * six ids in a fixed order and stops with an exception naming the first one it cannot find.
 * Otherwise it builds the instance through the private constructor, which is the only way to
 * create one.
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

public final class OnboardingPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView heading;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ImageButton upNavigation;

  private OnboardingPageBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull TextView heading, @NonNull ImageView image, @NonNull MaterialButton nextButton,
      @NonNull TextView pageTitle, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.description = description;
    this.heading = heading;
    this.image = image;
    this.nextButton = nextButton;
    this.pageTitle = pageTitle;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPageBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set. For example, a missing
    // nextButton stops bind before pageTitle and upNavigation are looked up, and the exception
    // names nextButton.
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

      // This id constant comes from a different package than the others. The ImageView in the
      // layout must carry that package's id value for this lookup to find it.
      id = com.tutk.IOTC.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException when the root passed in is a different
      // view type, even after every child was found.
      return new OnboardingPageBinding((LinearLayout) rootView, description, heading, image,
          nextButton, pageTitle, upNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

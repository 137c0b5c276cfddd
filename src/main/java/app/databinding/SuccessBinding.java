/*
 * Binds a completion screen's image, done button, two title texts and up navigation from an
 * inflated LinearLayout root. bind throws with the resource name of the first required view it
 * cannot find.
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

public final class SuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView confettiImage;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageButton upNavigation;

  private SuccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView confettiImage,
      @NonNull MaterialButton doneButton, @NonNull TextView pageTitle, @NonNull TextView title,
      @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.confettiImage = confettiImage;
    this.doneButton = doneButton;
    this.pageTitle = pageTitle;
    this.title = title;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The five lookups run in field order, and the first null result skips the remaining ones.
   */
  @NonNull
  public static SuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confettiImage;
      ImageView confettiImage = ViewBindings.findChildViewById(rootView, id);
      if (confettiImage == null) {
        break missingId;
      }

      id = R.id.doneButton;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // pageTitle and title are separate ids that resolve to two different TextViews.
      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // This id comes from another package's R class, not the app's own, so that package's
      // resources must be on the build path for this line to compile. The lookup still searches
      // this layout's descendants only.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or ClassCastException is thrown.
      return new SuccessBinding((LinearLayout) rootView, confettiImage, doneButton, pageTitle,
          title, upNavigation);
    }
    // Names whichever id was assigned last before the break, including the one from the other
    // package's R class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

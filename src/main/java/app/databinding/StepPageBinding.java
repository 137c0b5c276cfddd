/*
 * Binds a step page whose root is a LinearLayout. The page has a header image with a gradient
 * view, page and step titles, a warning message, and a navigation bar with an up button. The
 * static bind method finds all seven children under the given root and hands them to the private
 * constructor. The resulting public final fields stay fixed for the binding's life, and getRoot
 * returns the root that was passed in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class StepPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView incorrectUseWarningMessage;

  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final ImageView pageHeaderGradient;

  /**
   * Typed as AppCompatImageView, so the layout must declare this view with that class or a
   * subclass. Otherwise the assignment of the lookup result in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView pageHeaderImage;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final ImageButton upNavigation;

  private StepPageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView incorrectUseWarningMessage, @NonNull ConstraintLayout navigationBar,
      @NonNull ImageView pageHeaderGradient, @NonNull AppCompatImageView pageHeaderImage,
      @NonNull TextView pageTitle, @NonNull TextView stepTitle, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.incorrectUseWarningMessage = incorrectUseWarningMessage;
    this.navigationBar = navigationBar;
    this.pageHeaderGradient = pageHeaderGradient;
    this.pageHeaderImage = pageHeaderImage;
    this.pageTitle = pageTitle;
    this.stepTitle = stepTitle;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The lookups stop at the first missing child, and id then still holds that child's id for the
   * error path after the block. A root that is not a LinearLayout can pass every lookup yet still
   * fail the cast in the return statement.
   */
  @NonNull
  public static StepPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.incorrectUseWarningMessage;
      TextView incorrectUseWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (incorrectUseWarningMessage == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.pageHeaderGradient;
      ImageView pageHeaderGradient = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderGradient == null) {
        break missingId;
      }

      id = R.id.pageHeaderImage;
      AppCompatImageView pageHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderImage == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.stepTitle;
      TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      return new StepPageBinding((LinearLayout) rootView, incorrectUseWarningMessage, navigationBar,
          pageHeaderGradient, pageHeaderImage, pageTitle, stepTitle, upNavigation);
    }
    // getResourceName gives the entry's full resource name, so the message names the missing
    // layout id, such as the step title's, instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

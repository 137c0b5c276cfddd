/*
 * Binds an onboarding page layout whose root is a LinearLayout and exposes its nine children as
 * final fields: warning text, navigation bar, next button, header gradient and image, page marker,
 * titles and up button. bind finds each child by ID in a fixed order and builds the holder only
 * when all are present. Otherwise it throws with the resource name of the first one that is
 * missing. There is no inflate method, so the view tree must come from elsewhere.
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

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.R;

public final class OnboardingPageBinding2 implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView incorrectUseWarningMessage;

  /**
   * Views nested inside this bar are still found by bind, because the ID search covers the whole
   * subtree below the root rather than only its direct children.
   */
  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final ImageView pageHeaderGradient;

  @NonNull
  public final AppCompatImageView pageHeaderImage;

  @NonNull
  public final TextView pageMarkerText;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final ImageButton upNavigation;

  private OnboardingPageBinding2(@NonNull final LinearLayout rootView,
      @NonNull final TextView incorrectUseWarningMessage,
      @NonNull final ConstraintLayout navigationBar, @NonNull final MaterialButton nextButton,
      @NonNull final ImageView pageHeaderGradient,
      @NonNull final AppCompatImageView pageHeaderImage, @NonNull final TextView pageMarkerText,
      @NonNull final TextView pageTitle, @NonNull final TextView stepTitle,
      @NonNull final ImageButton upNavigation) {
    this.rootView = rootView;
    this.incorrectUseWarningMessage = incorrectUseWarningMessage;
    this.navigationBar = navigationBar;
    this.nextButton = nextButton;
    this.pageHeaderGradient = pageHeaderGradient;
    this.pageHeaderImage = pageHeaderImage;
    this.pageMarkerText = pageMarkerText;
    this.pageTitle = pageTitle;
    this.stepTitle = stepTitle;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPageBinding2 bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several are missing. If both pageTitle
      // and stepTitle are absent, the message names pageTitle, because it is checked first.
      id = R.id.incorrectUseWarningMessage;
      final TextView incorrectUseWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (incorrectUseWarningMessage == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      final ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextButton;
      final MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pageHeaderGradient;
      final ImageView pageHeaderGradient = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderGradient == null) {
        break missingId;
      }

      id = R.id.pageHeaderImage;
      final AppCompatImageView pageHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderImage == null) {
        break missingId;
      }

      id = R.id.pageMarkerText;
      final TextView pageMarkerText = ViewBindings.findChildViewById(rootView, id);
      if (pageMarkerText == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      final TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.stepTitle;
      final TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      final ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, so a layout missing a child reports
      // that child before any type mismatch of the root.
      return new OnboardingPageBinding2((LinearLayout) rootView, incorrectUseWarningMessage,
          navigationBar, nextButton, pageHeaderGradient, pageHeaderImage, pageMarkerText, pageTitle,
          stepTitle, upNavigation);
    }
    // id still holds the ID of the view whose lookup failed, and it is converted to a resource
    // name for the exception text.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Looks up a dismiss ImageButton and a TextView under a LinearLayout root and keeps them in public
 * final fields. bind is the only way to create an instance, and it fails at the first view it
 * cannot find.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.R;

/**
 * Binds an included learn-more card: its text link and its dismiss button.
 */
public final class LearnMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton dismissButton;

  @NonNull
  public final TextView learnMoreAboutOwletCam;

  /**
   * Private, so both views are known to exist whenever a binding exists.
   */
  private LearnMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageButton dismissButton, @NonNull TextView learnMoreAboutOwletCam) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.learnMoreAboutOwletCam = learnMoreAboutOwletCam;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LearnMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The dismiss button is searched first. If it is absent, the block is left with id still
      // naming it, and the text view is never looked up.
      id = R.id.dismissButton;
      ImageButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      // Reached only when the dismiss button was found. Reassigning id here keeps the error
      // message pointing at the text view if this lookup fails.
      id = R.id.learnMoreAboutOwletCam;
      TextView learnMoreAboutOwletCam = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreAboutOwletCam == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new LearnMoreBinding((LinearLayout) rootView, dismissButton, learnMoreAboutOwletCam);
    }
    // The numeric id is turned into its resource name so the exception states which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

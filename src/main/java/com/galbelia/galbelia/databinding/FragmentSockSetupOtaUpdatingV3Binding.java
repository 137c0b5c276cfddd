/*
 * Wraps an already inflated screen whose root is a LinearLayout. bind is the only way to get an
 * instance: it finds six required children in a fixed order and wraps the continue bar in its own
 * NextBarBinding. A missing id stops the lookups and throws with that id's resource name.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.NextBarBinding;
import com.galbelia.galbelia.R;

/**
 * Binds the sock firmware updating screen: back navigation, the continue bar, and the title,
 * message, progress and warning the screen fills per update state.
 */
public final class FragmentSockSetupOtaUpdatingV3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the bar's binding, not the view; its getRoot gives the bar itself.
   */
  @NonNull
  public final NextBarBinding continueButton;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView warning;

  private FragmentSockSetupOtaUpdatingV3Binding(@NonNull LinearLayout rootView, @NonNull NextBarBinding continueButton, @NonNull ImageButton upNavigation,
      @NonNull TextView title, @NonNull TextView message, @NonNull ProgressBar progress, @NonNull TextView warning) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.upNavigation = upNavigation;
    this.title = title;
    this.message = message;
    this.progress = progress;
    this.warning = warning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run as continueButton, upNavigation, title, message, progress, warning, so if title
   * and warning are both missing the exception names title.
   */
  @NonNull
  public static FragmentSockSetupOtaUpdatingV3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.continueButton;
      View continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }
      // Wrapping comes only after the null check above, so NextBarBinding.bind never receives null
      // from here.
      NextBarBinding binding_continueButton = NextBarBinding.bind(continueButton);

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }
      // The root cast throws ClassCastException unless the tree's root is a LinearLayout.
      return new FragmentSockSetupOtaUpdatingV3Binding((LinearLayout) rootView, binding_continueButton, upNavigation,
          title, message, progress, warning);
    }
    // Same error path as the other bindings: the id left by the failing lookup becomes a name such
    // as package:id/progress in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

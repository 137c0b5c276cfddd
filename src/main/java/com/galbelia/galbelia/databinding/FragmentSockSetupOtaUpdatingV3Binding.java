package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.NextBarBinding;
import com.galbelia.galbelia.R;

/**
 * Binds the sock firmware updating screen: back navigation and the continue bar.
 */
public final class FragmentSockSetupOtaUpdatingV3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NextBarBinding continueButton;

  @NonNull
  public final ImageButton upNavigation;

  private FragmentSockSetupOtaUpdatingV3Binding(@NonNull LinearLayout rootView, @NonNull NextBarBinding continueButton, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSockSetupOtaUpdatingV3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.continueButton;
      View continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }
      NextBarBinding binding_continueButton = NextBarBinding.bind(continueButton);

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }
      return new FragmentSockSetupOtaUpdatingV3Binding((LinearLayout) rootView, binding_continueButton, upNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an add-device cell that is already inflated and checks that its button is present. There
 * is no inflate method, so callers pass a root they inflated, as FragmentHomeDetailBinding does
 * for its addDeviceCell include.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.R;

/**
 * Binds the included add-device cell and its button.
 */
public final class AddDeviceCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addDeviceButton;

  private AddDeviceCellBinding(@NonNull LinearLayout rootView, @NonNull Button addDeviceButton) {
    this.rootView = rootView;
    this.addDeviceButton = addDeviceButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDeviceCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addDeviceButton;
      Button addDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceButton == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AddDeviceCellBinding((LinearLayout) rootView, addDeviceButton);
    }
    // Reached only through the break, getResourceName turns the int id into its package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an existing view whose root is a LinearLayout and exposes only that root, looking up no
 * child views.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.galbelia.galbelia.R;

/**
 * Binds the converting-sock screen; its fragment uses only the root.
 */
public final class FragmentPrileNixConvertingCareSockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentPrileNixConvertingCareSockBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrileNixConvertingCareSockBinding bind(@NonNull View rootView) {
    // Checked at run time as well, so a null argument fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException when the root is not a LinearLayout.
    return new FragmentPrileNixConvertingCareSockBinding((LinearLayout) rootView);
  }
}

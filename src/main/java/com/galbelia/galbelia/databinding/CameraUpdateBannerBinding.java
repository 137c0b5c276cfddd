/*
 * Inflates or binds the camera update banner layout, whose FrameLayout root must hold one CardView
 * with the cameraUpdateBanner id. inflate delegates to bind, which either returns the binding or
 * throws NullPointerException naming the missing id.
 */
package com.galbelia.galbelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

/**
 * Binds the camera firmware update banner.
 */
public final class CameraUpdateBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cameraUpdateBanner;

  private CameraUpdateBannerBinding(@NonNull FrameLayout rootView, @NonNull CardView cameraUpdateBanner) {
    this.rootView = rootView;
    this.cameraUpdateBanner = cameraUpdateBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraUpdateBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to make layout params, never to attach. The root is added
    // by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.camera_update_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraUpdateBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cameraUpdateBanner;
      // findChildViewById searches below rootView and not rootView itself, so the card must be a
      // descendant of the FrameLayout.
      CardView cameraUpdateBanner = ViewBindings.findChildViewById(rootView, id);
      if (cameraUpdateBanner == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this throws ClassCastException rather than the
      // missing-view error.
      return new CameraUpdateBannerBinding((FrameLayout) rootView, cameraUpdateBanner);
    }
    // With only one lookup, id here is always R.id.cameraUpdateBanner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

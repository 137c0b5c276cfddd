/*
 * Wraps a LinearLayout root with no child lookups, so the binding offers only getRoot.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.galbelia.galbelia.R;

/**
 * Binds one included placement tutorial section; callers show or hide its root.
 */
public final class PlacementSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PlacementSectionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlacementSectionBinding bind(@NonNull View rootView) {
    // With no lookups to reach rootView, this explicit check is what rejects null, with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any non-null view is accepted, but one that is not a LinearLayout makes this cast throw
    // ClassCastException.
    return new PlacementSectionBinding((LinearLayout) rootView);
  }
}

/*
 * Wraps a LinearLayout root and its one required Button, which bind finds by id.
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
 * Binds the included remove-child bar and its button.
 */
public final class RemoveMonitoreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button removeButton;

  /**
   * Private, so removeButton is always a view bind has already found.
   */
  private RemoveMonitoreeBinding(@NonNull LinearLayout rootView, @NonNull Button removeButton) {
    this.rootView = rootView;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoveMonitoreeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a break always leaves id as R.id.removeButton, so the error names
      // that view. A view with this id that is not a Button throws ClassCastException instead.
      id = R.id.removeButton;
      Button removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }
      // The root must be a LinearLayout for this cast to succeed.
      return new RemoveMonitoreeBinding((LinearLayout) rootView, removeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

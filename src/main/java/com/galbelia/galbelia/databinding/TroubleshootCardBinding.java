/*
 * Wraps the troubleshooting card layout and its one button in a typed binding. inflate creates the
 * views and bind resolves the button, so callers can attach a click listener to it directly.
 */
package com.galbelia.galbelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

/**
 * Binds the sock troubleshooting card and its button.
 */
public final class TroubleshootCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button troubleshootButton;

  private TroubleshootCardBinding(@NonNull LinearLayout rootView, @NonNull Button troubleshootButton) {
    this.rootView = rootView;
    this.troubleshootButton = troubleshootButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TroubleshootCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the card root, which bind casts to
    // LinearLayout. Adding it to the parent afterwards requires a parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.troubleshoot_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TroubleshootCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.troubleshootButton;
      Button troubleshootButton = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootButton == null) {
        break missingId;
      }

      return new TroubleshootCardBinding((LinearLayout) rootView, troubleshootButton);
    }
    // Reached only when the button is absent; the id is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

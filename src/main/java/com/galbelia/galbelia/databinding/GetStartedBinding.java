/*
 * Finds the three required child views of the get_started layout once and keeps them in public
 * final fields beside the root LinearLayout. inflate builds the view tree and hands its root to
 * bind. bind looks up each id in turn, then either builds the binding through the private
 * constructor or throws at the first id it cannot find.
 */
package com.galbelia.galbelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

/**
 * Binds the get-started card: its inner layout, title and button.
 */
public final class GetStartedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button getStartedButton;

  @NonNull
  public final LinearLayout getStartedLayout;

  @NonNull
  public final TextView getStartedTitle;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found.
   */
  private GetStartedBinding(@NonNull LinearLayout rootView, @NonNull Button getStartedButton, @NonNull LinearLayout getStartedLayout, @NonNull TextView getStartedTitle) {
    this.rootView = rootView;
    this.getStartedButton = getStartedButton;
    this.getStartedLayout = getStartedLayout;
    this.getStartedTitle = getStartedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than the parent, while parent
    // still supplies the layout params. Attaching is done by hand below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.get_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetStartedBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the view that was not
    // found. Only the first missing one is ever reported.
    missingId: {
      id = R.id.getStartedButton;
      Button getStartedButton = ViewBindings.findChildViewById(rootView, id);
      if (getStartedButton == null) {
        break missingId;
      }

      id = R.id.getStartedLayout;
      LinearLayout getStartedLayout = ViewBindings.findChildViewById(rootView, id);
      if (getStartedLayout == null) {
        break missingId;
      }

      id = R.id.getStartedTitle;
      TextView getStartedTitle = ViewBindings.findChildViewById(rootView, id);
      if (getStartedTitle == null) {
        break missingId;
      }

      return new GetStartedBinding((LinearLayout) rootView, getStartedButton, getStartedLayout, getStartedTitle);
    }
    // If only getStartedLayout is absent, the button check passes, id is R.id.getStartedLayout,
    // and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

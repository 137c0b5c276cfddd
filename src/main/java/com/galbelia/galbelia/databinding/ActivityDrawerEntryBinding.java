/*
 * Inflates or binds the drawer entry layout and exposes typed references to its two required
 * children. Both inflate overloads end in bind, which looks up each id in turn and either builds
 * the binding or throws NullPointerException naming the first id it could not find.
 */
package com.galbelia.galbelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

/**
 * Binds the drawer entry screen: the code field and its button.
 */
public final class ActivityDrawerEntryBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final Button entryButton;

  @NonNull
  public final EditText entryEditText;

  private ActivityDrawerEntryBinding(@NonNull NotchConstraintLayout rootView, @NonNull Button entryButton, @NonNull EditText entryEditText) {
    this.rootView = rootView;
    this.entryButton = entryButton;
    this.entryEditText = entryEditText;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrawerEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrawerEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the next step. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_drawer_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawerEntryBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so breaking out of this block reports exactly the view
    // that was missing.
    missingId: {
      id = R.id.entryButton;
      Button entryButton = ViewBindings.findChildViewById(rootView, id);
      if (entryButton == null) {
        break missingId;
      }

      id = R.id.entryEditText;
      EditText entryEditText = ViewBindings.findChildViewById(rootView, id);
      if (entryEditText == null) {
        break missingId;
      }
      // If the root is not a NotchConstraintLayout, this cast throws ClassCastException.
      return new ActivityDrawerEntryBinding((NotchConstraintLayout) rootView, entryButton, entryEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inflated sleep-session card in typed references to its edit button, timer and title.
 * inflate builds the view tree and passes its root to bind. bind looks each child up once and
 * throws if any is absent, so code holding the binding can use the fields without null checks.
 */
package com.galbelia.galbelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

/**
 * Binds the sleep-session-in-progress card: its title, the running timer and the edit button.
 */
public final class SleepSessionInProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final Chronometer timer;

  @NonNull
  public final TextView title;

  private SleepSessionInProgressBinding(@NonNull LinearLayout rootView, @NonNull ImageButton editButton, @NonNull Chronometer timer, @NonNull TextView title) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.timer = timer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepSessionInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the card's own root rather than the
    // parent, and bind needs that root. Attaching is then done by hand, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sleep_session_in_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepSessionInProgressBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. On a break, id therefore names the first missing
    // view, checked in the order edit button, timer, title.
    missingId: {
      id = R.id.editButton;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.timer;
      Chronometer timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SleepSessionInProgressBinding((LinearLayout) rootView, editButton, timer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to an alert section that is already part of a view tree. There is no inflate
 * method, so callers bind the section's root view themselves. The play button and the two texts
 * are then ready for listeners and text.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.R;

/**
 * Binds an included yellow alert section: its body and bullet texts and its play button.
 */
public final class YellowSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button playSoundButton;

  @NonNull
  public final TextView txBody;

  @NonNull
  public final TextView txBullet;

  private YellowSectionBinding(@NonNull LinearLayout rootView, @NonNull Button playSoundButton, @NonNull TextView txBody, @NonNull TextView txBullet) {
    this.rootView = rootView;
    this.playSoundButton = playSoundButton;
    this.txBody = txBody;
    this.txBullet = txBullet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YellowSectionBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in field order and id tracks the current one. If both texts were absent, the
    // exception would name txBody, the first one missing.
    missingId: {
      id = R.id.playSoundButton;
      Button playSoundButton = ViewBindings.findChildViewById(rootView, id);
      if (playSoundButton == null) {
        break missingId;
      }

      id = R.id.txBody;
      TextView txBody = ViewBindings.findChildViewById(rootView, id);
      if (txBody == null) {
        break missingId;
      }

      id = R.id.txBullet;
      TextView txBullet = ViewBindings.findChildViewById(rootView, id);
      if (txBullet == null) {
        break missingId;
      }
      // The root must be a LinearLayout; otherwise this cast throws ClassCastException instead of
      // the missing-view error.
      return new YellowSectionBinding((LinearLayout) rootView, playSoundButton, txBody, txBullet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

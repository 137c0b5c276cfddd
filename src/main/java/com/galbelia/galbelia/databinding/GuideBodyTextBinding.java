/*
 * Wraps a LinearLayout root and its one required TextView, which bind finds by id.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.R;

/**
 * Binds an included guide step whose body text is shown as bullets.
 */
public final class GuideBodyTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bodyText;

  /**
   * Reachable only through bind, which passes a bodyText it has already found.
   */
  private GuideBodyTextBinding(@NonNull LinearLayout rootView, @NonNull TextView bodyText) {
    this.rootView = rootView;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideBodyTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, id is always R.id.bodyText when the block is left early, so the
      // error always names that view.
      id = R.id.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new GuideBodyTextBinding((LinearLayout) rootView, bodyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

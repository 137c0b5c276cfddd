/*
 * Wraps a view that must be a LinearLayout; content is that same root object rather than a child
 * found by id, so both fields refer to one view.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class RootLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  private RootLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootLayoutBinding bind(@NonNull View rootView) {
    // Rejects a null view with a NullPointerException whose message is rootView, before any cast
    // is tried.
    Objects.requireNonNull(rootView, "rootView");

    // No child lookup happens here, so a root that is not a LinearLayout fails at this cast with
    // ClassCastException.
    LinearLayout content = (LinearLayout) rootView;

    return new RootLayoutBinding((LinearLayout) rootView, content);
  }
}

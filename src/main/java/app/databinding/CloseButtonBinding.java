/*
 * Wraps a FrameLayout root and finds three required child views: a Button, a plain View and an
 * ImageButton. It binds only when all three are present, otherwise it throws naming the first one
 * missing.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.R;

/**
 * Binds the included close bar, whose callers reach its close views under three names.
 */
public final class CloseButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final View close;

  @NonNull
  public final ImageButton closeButton;

  private CloseButtonBinding(@NonNull FrameLayout rootView, @NonNull Button button, @NonNull View close, @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.button = button;
    this.close = close;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloseButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first missing view. The
    // lookups go in the order button, close, closeButton.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // A root that is not a FrameLayout fails here with ClassCastException, and only after all
      // three lookups succeeded.
      return new CloseButtonBinding((FrameLayout) rootView, button, close, closeButton);
    }
    // The resource name of the missing id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

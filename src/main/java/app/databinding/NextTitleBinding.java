/*
 * Binds a LinearLayout-rooted layout to a nested next-bar binding and a title text. bind finds
 * both below the root and throws a NullPointerException naming the first absent id.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class NextTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Refers to the root itself, the same object getRoot returns, not to a separate child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final NextButtonBinding nextBar;

  @NonNull
  public final TextView title;

  private NextTitleBinding(@NonNull LinearLayout root, @NonNull LinearLayout container,
      @NonNull NextButtonBinding nextBar, @NonNull TextView title) {
    this.root = root;
    this.container = container;
    this.nextBar = nextBar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static NextTitleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when both children exist.
      LinearLayout container = (LinearLayout) rootView;

      // The next bar is found under the id next, and a missing bar is reported under that name.
      id = R.id.next;
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      NextButtonBinding binding_nextBar = NextButtonBinding.bind(nextBar);

      // The title id comes from the IOTC library's resources.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NextTitleBinding((LinearLayout) rootView, container, binding_nextBar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

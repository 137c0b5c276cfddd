/*
 * Binds a LinearLayout root and its icon and text children into final fields, checking both
 * children before building an instance.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class NextItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as the root returned by getRoot; it is not looked up separately.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView nextIcon;

  @NonNull
  public final TextView nextTextView;

  private NextItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull AppCompatImageView nextIcon, @NonNull TextView nextTextView) {
    this.rootView = rootView;
    this.container = container;
    this.nextIcon = nextIcon;
    this.nextTextView = nextTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NextItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when both children exist; this step never takes the missing-view
      // path.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.nextIcon;
      AppCompatImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.nextTextView;
      TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      return new NextItemBinding((LinearLayout) rootView, container, nextIcon, nextTextView);
    }
    // Here id is either nextIcon or nextTextView, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

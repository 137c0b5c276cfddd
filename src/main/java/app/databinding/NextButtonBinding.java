/*
 * Binds a LinearLayout bar holding a next icon and a text label. bind takes an existing view, such
 * as the one MonitoreeHeaderBinding finds under nextBar, and uses the root itself as the
 * container. It exposes the container and label under several alias fields that point at the same
 * objects.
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

public final class NextButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView nextIcon;

  @NonNull
  public final TextView nextText;

  /** The same views under the names most screens read: the clickable bar and its label. */
  @NonNull
  public final LinearLayout button;

  /**
   * Same object as nextText.
   */
  @NonNull
  public final TextView title;
  /**
   * Same object as container and button, which are also the root view.
   */
  @NonNull
  public final LinearLayout nextButton;

  private NextButtonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull AppCompatImageView nextIcon, @NonNull TextView nextText) {
    this.rootView = rootView;
    this.container = container;
    this.nextIcon = nextIcon;
    this.nextText = nextText;
    this.button = container;
    this.title = nextText;
    this.nextButton = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NextButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root doubles as container without a lookup; a root of another type fails this cast
      // with ClassCastException before any id check.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.nextIcon;
      AppCompatImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.nextTextView;
      TextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      return new NextButtonBinding((LinearLayout) rootView, container, nextIcon, nextText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to a LinearLayout root and its content, header, icon and label children,
 * so callers reach them without repeated id lookups. inflate builds the tree from the debug drawer
 * expandable layout and hands it to bind. bind finds each child by id and builds the holder only
 * when all are present; otherwise it throws, naming the missing id. All fields are final and set
 * once in the private constructor, so a binding reflects the tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tutk.IOTC.R;

public final class DebugDrawerItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
   * as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout contentHeader;

  @NonNull
  public final ImageButton contentIcon;

  @NonNull
  public final TextView contentLabel;

  private DebugDrawerItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull LinearLayout contentHeader, @NonNull ImageButton contentIcon,
      @NonNull TextView contentLabel) {
    this.rootView = rootView;
    this.content = content;
    this.contentHeader = contentHeader;
    this.contentIcon = contentIcon;
    this.contentLabel = contentLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugDrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the inflater returns the layout root itself rather
    // than the parent; the parent, when given, only lets the root's layout parameters be resolved
    // against it.
    View root = inflater.inflate(com.galbelia.galbelia.R.layout.debug_drawer_expandable_view,
        parent, false);
    // Attaching happens here instead, so passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugDrawerItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = com.galbelia.galbelia.R.id.contentHeader;
      LinearLayout contentHeader = ViewBindings.findChildViewById(rootView, id);
      if (contentHeader == null) {
        break missingId;
      }

      id = com.galbelia.galbelia.R.id.contentIcon;
      ImageButton contentIcon = ViewBindings.findChildViewById(rootView, id);
      if (contentIcon == null) {
        break missingId;
      }

      id = com.galbelia.galbelia.R.id.contentLabel;
      TextView contentLabel = ViewBindings.findChildViewById(rootView, id);
      if (contentLabel == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type fails this cast with
      // ClassCastException rather than with the missing-id error.
      return new DebugDrawerItemBinding((LinearLayout) rootView, content, contentHeader,
          contentIcon, contentLabel);
    }
    // id still holds the last value assigned before the break, so the message names the first
    // child not found; a tree lacking only contentIcon reports that id, and contentLabel is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

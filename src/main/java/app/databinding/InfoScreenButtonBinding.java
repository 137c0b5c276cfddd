/*
 * Binds the info_screen_button layout, whose root is a LinearLayout holding a TextView with id
 * copy. inflate builds the view tree and hands it to bind. bind finds the text view among the
 * root's children and reuses the root itself as container. It then either returns a binding
 * holding both views or throws, naming the absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class InfoScreenButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final LinearLayout container;

  private InfoScreenButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView copyText,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.copyText = copyText;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoScreenButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from that parent without adding the root to it. The add happens below only when asked for,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.info_screen_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoScreenButtonBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.copy;
      TextView copyText = ViewBindings.findChildViewById(rootView, id);
      if (copyText == null) {
        break missingId;
      }

      LinearLayout container = (LinearLayout) rootView;

      return new InfoScreenButtonBinding((LinearLayout) rootView, copyText, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a debug drawer section whose root is a DebugDrawerExpandableView, holding two text views,
 * two separator views and an update button. Both inflate methods create the view from
 * R.layout.firebase_auth_drawer_module and pass it to bind. bind finds each child by id and throws
 * a NullPointerException naming the first one that is missing. bind can also be called directly on
 * a root that was inflated elsewhere.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.DebugDrawerExpandableView;

public final class FirebaseAuthDrawerBinding implements ViewBinding {
  @NonNull
  private final DebugDrawerExpandableView rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView loadingAndTimeout;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final Button updateUserButton;

  private FirebaseAuthDrawerBinding(@NonNull DebugDrawerExpandableView rootView,
      @NonNull TextView description, @NonNull TextView loadingAndTimeout,
      @NonNull View separator1, @NonNull View separator2, @NonNull Button updateUserButton) {
    this.rootView = rootView;
    this.description = description;
    this.loadingAndTimeout = loadingAndTimeout;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.updateUserButton = updateUserButton;
  }

  @Override
  @NonNull
  public DebugDrawerExpandableView getRoot() {
    return rootView;
  }

  @NonNull
  public static FirebaseAuthDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and never attaches, so the inflated root gets no layout params taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirebaseAuthDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated root itself rather
    // than the parent, which is the view bind needs. A non-null parent still supplies layout
    // params, and attaching is then done by hand below.
    View root = inflater.inflate(R.layout.firebase_auth_drawer_module, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirebaseAuthDrawerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.loadingAndTimeout;
      TextView loadingAndTimeout = ViewBindings.findChildViewById(rootView, id);
      if (loadingAndTimeout == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      // The field is updateUserButton but the resource id is updateUserBtn; the lookup follows the
      // id.
      id = R.id.updateUserBtn;
      Button updateUserButton = ViewBindings.findChildViewById(rootView, id);
      if (updateUserButton == null) {
        break missingId;
      }

      return new FirebaseAuthDrawerBinding((DebugDrawerExpandableView) rootView, description,
          loadingAndTimeout, separator1, separator2, updateUserButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

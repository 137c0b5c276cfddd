/*
 * Gives typed access to a camera auth data drawer whose root is a DebugDrawerExpandableView and
 * which holds four spinners and a save button. Both inflate overloads create the view tree and
 * then call bind, which looks up each child by id and fails at the first one it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.DebugDrawerExpandableView;

public final class CameraAuthDataDrawerBinding implements ViewBinding {
  @NonNull
  private final DebugDrawerExpandableView rootView;

  @NonNull
  public final Spinner authKey;

  @NonNull
  public final Spinner cameraList;

  @NonNull
  public final Spinner password;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Spinner tutkid;

  /**
   * The constructor is private, so bind is the only place instances come from, and only after
   * every lookup has returned non-null.
   */
  private CameraAuthDataDrawerBinding(@NonNull DebugDrawerExpandableView rootView,
      @NonNull Spinner authKey, @NonNull Spinner cameraList, @NonNull Spinner password,
      @NonNull Button saveButton, @NonNull Spinner tutkid) {
    this.rootView = rootView;
    this.authKey = authKey;
    this.cameraList = cameraList;
    this.password = password;
    this.saveButton = saveButton;
    this.tutkid = tutkid;
  }

  @Override
  @NonNull
  public DebugDrawerExpandableView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraAuthDataDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraAuthDataDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but with attach set to false, so it can use the parent's layout
    // params without adding the view. Attaching happens on the next lines, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.camera_auth_data_drawer_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraAuthDataDrawerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in field order and the block is left at the first null. If both password and
    // tutkid are missing, only password is reported.
    missingId: {
      id = R.id.authKey;
      Spinner authKey = ViewBindings.findChildViewById(rootView, id);
      if (authKey == null) {
        break missingId;
      }

      id = R.id.cameraList;
      Spinner cameraList = ViewBindings.findChildViewById(rootView, id);
      if (cameraList == null) {
        break missingId;
      }

      id = R.id.password;
      Spinner password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tutkid;
      Spinner tutkid = ViewBindings.findChildViewById(rootView, id);
      if (tutkid == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a
      // DebugDrawerExpandableView.
      return new CameraAuthDataDrawerBinding((DebugDrawerExpandableView) rootView, authKey,
          cameraList, password, saveButton, tutkid);
    }
    // getResourceName gives the package:type/entry form, so a missing cameraList produces a
    // message ending in ":id/cameraList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

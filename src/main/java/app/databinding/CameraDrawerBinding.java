/*
 * Holds typed references to the eight views of the camera drawer layout, so callers don't have to
 * look them up one by one. inflate builds the layout without attaching it, optionally adds it to
 * parent, and then hands the root to bind. bind looks up each child id in a fixed order and either
 * builds the binding or throws on the first id it cannot find. The root must be a
 * DebugDrawerExpandableView, because bind casts it to that type and getRoot returns the cast view.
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

public final class CameraDrawerBinding implements ViewBinding {
  @NonNull
  private final DebugDrawerExpandableView rootView;

  @NonNull
  public final Button connectButton;

  @NonNull
  public final Button initializeButton;

  @NonNull
  public final Button offerSdpButton;

  @NonNull
  public final TextView sessionLabel;

  @NonNull
  public final TextView sessionStatus;

  @NonNull
  public final TextView signedInLabel;

  @NonNull
  public final TextView signedInStatus;

  /**
   * Bound from the camera_drawer_signin_button id, which spells signin as one word, unlike the
   * field name.
   */
  @NonNull
  public final Button signInButton;

  private CameraDrawerBinding(@NonNull DebugDrawerExpandableView rootView,
      @NonNull Button connectButton, @NonNull Button initializeButton,
      @NonNull Button offerSdpButton, @NonNull TextView sessionLabel,
      @NonNull TextView sessionStatus, @NonNull TextView signedInLabel,
      @NonNull TextView signedInStatus, @NonNull Button signInButton) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.initializeButton = initializeButton;
    this.offerSdpButton = offerSdpButton;
    this.sessionLabel = sessionLabel;
    this.sessionStatus = sessionStatus;
    this.signedInLabel = signedInLabel;
    this.signedInStatus = signedInStatus;
    this.signInButton = signInButton;
  }

  @Override
  @NonNull
  public DebugDrawerExpandableView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than parent, so bind
    // receives the drawer view; parent is still passed so the root's layout params can be
    // generated from it.
    View root = inflater.inflate(R.layout.camera_drawer_module, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDrawerBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the last id tried can still be read on the failure
    // path after a break.
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.camera_drawer_connect_button;
      Button connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.camera_drawer_initialize_button;
      Button initializeButton = ViewBindings.findChildViewById(rootView, id);
      if (initializeButton == null) {
        break missingId;
      }

      id = R.id.camera_drawer_offer_sdp_button;
      Button offerSdpButton = ViewBindings.findChildViewById(rootView, id);
      if (offerSdpButton == null) {
        break missingId;
      }

      id = R.id.camera_drawer_session_label;
      TextView sessionLabel = ViewBindings.findChildViewById(rootView, id);
      if (sessionLabel == null) {
        break missingId;
      }

      id = R.id.camera_drawer_session_status;
      TextView sessionStatus = ViewBindings.findChildViewById(rootView, id);
      if (sessionStatus == null) {
        break missingId;
      }

      id = R.id.camera_drawer_signed_in_label;
      TextView signedInLabel = ViewBindings.findChildViewById(rootView, id);
      if (signedInLabel == null) {
        break missingId;
      }

      id = R.id.camera_drawer_signed_in_status;
      TextView signedInStatus = ViewBindings.findChildViewById(rootView, id);
      if (signedInStatus == null) {
        break missingId;
      }

      id = R.id.camera_drawer_signin_button;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      // The root is cast only after all eight children are found, so a root of another type fails
      // here with ClassCastException.
      return new CameraDrawerBinding((DebugDrawerExpandableView) rootView, connectButton,
          initializeButton, offerSdpButton, sessionLabel, sessionStatus, signedInLabel,
          signedInStatus, signInButton);
    }
    // Reached only through a break; for example, if only the initialize button is absent, id still
    // holds camera_drawer_initialize_button, so the message ends with a name of the form
    // package:id/camera_drawer_initialize_button, and views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

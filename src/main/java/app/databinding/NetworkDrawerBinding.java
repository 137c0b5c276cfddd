/*
 * Gives typed access to a network debug drawer module whose root is a DebugDrawerExpandableView,
 * exposing a button, a notification switch, a delay edit field with its label, and a subtitle.
 * inflate creates the tree from the network drawer module layout and passes it to bind. bind can
 * also be called on a tree inflated elsewhere. It resolves the children by id in a fixed order and
 * returns a binding only when all of them resolve; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.DebugDrawerExpandableView;

public final class NetworkDrawerBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns the concrete
   * DebugDrawerExpandableView type.
   */
  @NonNull
  private final DebugDrawerExpandableView rootView;

  @NonNull
  public final Button chuckerButton;

  @NonNull
  public final SwitchMaterial chuckerNotificationSwitch;

  @NonNull
  public final EditText delayEdit;

  @NonNull
  public final TextView delayLabel;

  @NonNull
  public final TextView subtitle;

  private NetworkDrawerBinding(@NonNull DebugDrawerExpandableView rootView,
      @NonNull Button chuckerButton, @NonNull SwitchMaterial chuckerNotificationSwitch,
      @NonNull EditText delayEdit, @NonNull TextView delayLabel, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.chuckerButton = chuckerButton;
    this.chuckerNotificationSwitch = chuckerNotificationSwitch;
    this.delayEdit = delayEdit;
    this.delayLabel = delayLabel;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public DebugDrawerExpandableView getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the returned view is the module root; the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.network_drawer_module, parent, false);
    // The manual attach keeps the returned view the module root, but a true flag with a null
    // parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkDrawerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first null, so later children are never
      // searched once one is absent.
      id = R.id.chuckerButton;
      Button chuckerButton = ViewBindings.findChildViewById(rootView, id);
      if (chuckerButton == null) {
        break missingId;
      }

      id = R.id.chuckerNotificationSwitch;
      SwitchMaterial chuckerNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chuckerNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.delayEdit;
      EditText delayEdit = ViewBindings.findChildViewById(rootView, id);
      if (delayEdit == null) {
        break missingId;
      }

      id = R.id.delayLabel;
      TextView delayLabel = ViewBindings.findChildViewById(rootView, id);
      if (delayLabel == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a DebugDrawerExpandableView; a different root throws
      // ClassCastException, and only after every child was found.
      return new NetworkDrawerBinding((DebugDrawerExpandableView) rootView, chuckerButton,
          chuckerNotificationSwitch, delayEdit, delayLabel, subtitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // it throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or binds the camera Wi-Fi layout, checking eight required children. One of them is an
 * included icon next bar that is wrapped in its own binding. inflate always goes through bind, so
 * a layout missing any of these ids fails right away with NullPointerException naming the id,
 * instead of handing back a partial binding.
 */
package com.galbelia.galbelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.TextInputLayoutView;

/**
 * Binds the camera Wi-Fi screen: network name and password fields, remember box and next bar.
 */
public final class FragmentCameraSetupPickWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView camSetup;

  @NonNull
  public final TextView changeNetwork;

  @NonNull
  public final TextInputLayoutView currentSSID;

  /**
   * The binding of the included bar, built from the view that has the nextBar id, not that view
   * itself.
   */
  @NonNull
  public final NextBarIconBinding nextBar;

  @NonNull
  public final TextView passwordForWifi;

  @NonNull
  public final CheckBox rememberPasswordCheckBox;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final TextInputLayoutView wifiPassword;

  /**
   * Private: instances come only from bind, so callers can rely on every public field being
   * non-null.
   */
  private FragmentCameraSetupPickWifiBinding(@NonNull LinearLayout rootView, @NonNull TextView camSetup, @NonNull TextView changeNetwork, @NonNull TextInputLayoutView currentSSID, @NonNull NextBarIconBinding nextBar, @NonNull TextView passwordForWifi, @NonNull CheckBox rememberPasswordCheckBox, @NonNull ImageButton upNavigation, @NonNull TextInputLayoutView wifiPassword) {
    this.rootView = rootView;
    this.camSetup = camSetup;
    this.changeNetwork = changeNetwork;
    this.currentSSID = currentSSID;
    this.nextBar = nextBar;
    this.passwordForWifi = passwordForWifi;
    this.rememberPasswordCheckBox = rememberPasswordCheckBox;
    this.upNavigation = upNavigation;
    this.wifiPassword = wifiPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraSetupPickWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from the parent's
    // layout params without adding it twice. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_camera_setup_pick_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraSetupPickWifiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.camSetup;
      TextView camSetup = ViewBindings.findChildViewById(rootView, id);
      if (camSetup == null) {
        break missingId;
      }

      id = R.id.changeNetwork;
      TextView changeNetwork = ViewBindings.findChildViewById(rootView, id);
      if (changeNetwork == null) {
        break missingId;
      }

      id = R.id.currentSSID;
      // findChildViewById is generic, so the assignment does a runtime cast. A view with this id
      // but another type throws ClassCastException here instead of counting as missing.
      TextInputLayoutView currentSSID = ViewBindings.findChildViewById(rootView, id);
      if (currentSSID == null) {
        break missingId;
      }

      id = R.id.nextBar;
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // Built immediately, so the icon bar include is bound before passwordForWifi and the later
      // ids are checked.
      NextBarIconBinding binding_nextBar = NextBarIconBinding.bind(nextBar);

      id = R.id.passwordForWifi;
      TextView passwordForWifi = ViewBindings.findChildViewById(rootView, id);
      if (passwordForWifi == null) {
        break missingId;
      }

      id = R.id.rememberPasswordCheckBox;
      CheckBox rememberPasswordCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (rememberPasswordCheckBox == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.wifiPassword;
      TextInputLayoutView wifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (wifiPassword == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentCameraSetupPickWifiBinding((LinearLayout) rootView, camSetup, changeNetwork, currentSSID, binding_nextBar, passwordForWifi, rememberPasswordCheckBox, upNavigation, wifiPassword);
    }
    // Only a break gets here, and id still holds the failed lookup, for example
    // R.id.rememberPasswordCheckBox when that box is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of a layout whose root is a LinearLayout: an account header,
 * device and child-profile lists with their containers, help entries, a profile row and a scroll
 * view. The constructor is private, so the static bind method is the only way to get an instance.
 * bind looks up each child by id and throws at the first one it cannot find. Otherwise it passes
 * all seventeen views and the cast root to the constructor. After that, callers read views
 * straight from the final public fields, and getRoot returns the root itself.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class AccountDevicesBinding implements ViewBinding {
  /**
   * The view handed to bind, kept private and exposed only through getRoot, which returns it as
   * its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountHeader;

  @NonNull
  public final LinearLayout addChildLayout;

  @NonNull
  public final LinearLayout addDeviceLayout;

  /**
   * One of two separate RecyclerViews, the other being deviceList; the binding only stores them
   * and sets no adapter or layout manager on either.
   */
  @NonNull
  public final RecyclerView childProfileList;

  @NonNull
  public final LinearLayout childProfileListLayout;

  @NonNull
  public final AppCompatImageView deviceIcon;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final LinearLayout deviceListLayout;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final LinearLayout helpLayout;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final LinearLayout helpVideos;

  @NonNull
  public final AppCompatImageView monitoreeImage;

  @NonNull
  public final TextView monitoreeName;

  @NonNull
  public final LinearLayout myProfile;

  @NonNull
  public final TextView myProfileText;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private AccountDevicesBinding(@NonNull LinearLayout rootView, @NonNull TextView accountHeader,
      @NonNull LinearLayout addChildLayout, @NonNull LinearLayout addDeviceLayout,
      @NonNull RecyclerView childProfileList, @NonNull LinearLayout childProfileListLayout,
      @NonNull AppCompatImageView deviceIcon, @NonNull RecyclerView deviceList,
      @NonNull LinearLayout deviceListLayout, @NonNull TextView deviceName,
      @NonNull LinearLayout helpLayout, @NonNull TextView helpText,
      @NonNull LinearLayout helpVideos, @NonNull AppCompatImageView monitoreeImage,
      @NonNull TextView monitoreeName, @NonNull LinearLayout myProfile,
      @NonNull TextView myProfileText, @NonNull NestedScrollView nestedScrollView) {
    this.rootView = rootView;
    this.accountHeader = accountHeader;
    this.addChildLayout = addChildLayout;
    this.addDeviceLayout = addDeviceLayout;
    this.childProfileList = childProfileList;
    this.childProfileListLayout = childProfileListLayout;
    this.deviceIcon = deviceIcon;
    this.deviceList = deviceList;
    this.deviceListLayout = deviceListLayout;
    this.deviceName = deviceName;
    this.helpLayout = helpLayout;
    this.helpText = helpText;
    this.helpVideos = helpVideos;
    this.monitoreeImage = monitoreeImage;
    this.monitoreeName = monitoreeName;
    this.myProfile = myProfile;
    this.myProfileText = myProfileText;
    this.nestedScrollView = nestedScrollView;
  }

  /**
   * Returns the same root object on every call, the view that bind was given.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDevicesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order, and id is overwritten before each one, so after a break
      // it names exactly the view that failed. For example, if accountHeader and addChildLayout
      // are found but addDeviceLayout is not, id holds R.id.addDeviceLayout when control leaves
      // the block, and the later lookups never run.
      id = R.id.accountHeader;
      TextView accountHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountHeader == null) {
        break missingId;
      }

      id = R.id.addChildLayout;
      LinearLayout addChildLayout = ViewBindings.findChildViewById(rootView, id);
      if (addChildLayout == null) {
        break missingId;
      }

      id = R.id.addDeviceLayout;
      LinearLayout addDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceLayout == null) {
        break missingId;
      }

      id = R.id.childProfileList;
      RecyclerView childProfileList = ViewBindings.findChildViewById(rootView, id);
      if (childProfileList == null) {
        break missingId;
      }

      id = R.id.childProfileListLayout;
      LinearLayout childProfileListLayout = ViewBindings.findChildViewById(rootView, id);
      if (childProfileListLayout == null) {
        break missingId;
      }

      id = R.id.deviceIcon;
      AppCompatImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.deviceList;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.deviceListLayout;
      LinearLayout deviceListLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceListLayout == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.helpLayout;
      LinearLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      // The id constants mix underscore names such as help_text and my_profile_text with camelCase
      // ones; each must match the layout's id exactly, or the lookup returns null and bind throws.
      id = R.id.help_text;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.helpVideos;
      LinearLayout helpVideos = ViewBindings.findChildViewById(rootView, id);
      if (helpVideos == null) {
        break missingId;
      }

      id = R.id.monitoreeImage;
      AppCompatImageView monitoreeImage = ViewBindings.findChildViewById(rootView, id);
      if (monitoreeImage == null) {
        break missingId;
      }

      id = R.id.monitoreeName;
      TextView monitoreeName = ViewBindings.findChildViewById(rootView, id);
      if (monitoreeName == null) {
        break missingId;
      }

      id = R.id.myProfile;
      LinearLayout myProfile = ViewBindings.findChildViewById(rootView, id);
      if (myProfile == null) {
        break missingId;
      }

      id = R.id.my_profile_text;
      TextView myProfileText = ViewBindings.findChildViewById(rootView, id);
      if (myProfileText == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The cast of rootView to LinearLayout
      // happens last, so a root of another type fails with ClassCastException only after every
      // child was found.
      return new AccountDevicesBinding((LinearLayout) rootView, accountHeader, addChildLayout,
          addDeviceLayout, childProfileList, childProfileListLayout, deviceIcon, deviceList,
          deviceListLayout, deviceName, helpLayout, helpText, helpVideos, monitoreeImage,
          monitoreeName, myProfile, myProfileText, nestedScrollView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message points at the missing view rather than at a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so the caller gets neither a binding nor any partial set
    // of views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of a camera naming setup screen whose root is a NotchConstraintLayout, including
 * two sections that get their own binding objects. bind walks the ids in a fixed order with one
 * shared id variable and throws a NullPointerException naming the first id it cannot find.
 * Otherwise it casts the root and passes everything to the private constructor. The nested
 * sections are first found as plain views and then handed to their own bind methods, so those
 * fields hold bindings rather than views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.TextInputLayoutView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class CameraNameSetupBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView babyCrib;

  /**
   * Holds the binding built from the view with id busyLayout, not that view itself.
   */
  @NonNull
  public final BusyLayoutBinding busyLayout;

  @NonNull
  public final TextInputLayoutView cameraName;

  @NonNull
  public final TextView cameraSetupName;

  @NonNull
  public final TextView kidsRoom;

  @NonNull
  public final TextView namedCam;

  @NonNull
  public final FrameLayout navBar;

  /**
   * Same pattern as busyLayout: this is the NextBarBinding made from the view with id next.
   */
  @NonNull
  public final NextBarBinding next;

  @NonNull
  public final TextView nursery;

  @NonNull
  public final TextView suggestedNames;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  @NonNull
  public final TextView whatToNameCamera;

  private CameraNameSetupBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView babyCrib, @NonNull BusyLayoutBinding busyLayout,
      @NonNull TextInputLayoutView cameraName, @NonNull TextView cameraSetupName,
      @NonNull TextView kidsRoom, @NonNull TextView namedCam, @NonNull FrameLayout navBar,
      @NonNull NextBarBinding next, @NonNull TextView nursery, @NonNull TextView suggestedNames,
      @NonNull ImageButton upNavigation, @NonNull NotchFrameLayout upNavigationLayout,
      @NonNull TextView whatToNameCamera) {
    this.rootView = rootView;
    this.babyCrib = babyCrib;
    this.busyLayout = busyLayout;
    this.cameraName = cameraName;
    this.cameraSetupName = cameraSetupName;
    this.kidsRoom = kidsRoom;
    this.namedCam = namedCam;
    this.navBar = navBar;
    this.next = next;
    this.nursery = nursery;
    this.suggestedNames = suggestedNames;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
    this.whatToNameCamera = whatToNameCamera;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNameSetupBinding bind(@NonNull View rootView) {
    // As in the other bindings here, id is updated before each lookup so that on break it holds
    // the first missing id. With babyCrib and busyLayout present but cameraName absent, the
    // message names cameraName and nothing after it is looked up.
    int id;
    missingId: {
      id = R.id.babyCrib;
      TextView babyCrib = ViewBindings.findChildViewById(rootView, id);
      if (babyCrib == null) {
        break missingId;
      }

      id = R.id.busyLayout;
      // Found as a plain View because only the nested binding needs a concrete type; the null
      // check runs first, so the nested bind never receives null.
      View busyLayout = ViewBindings.findChildViewById(rootView, id);
      if (busyLayout == null) {
        break missingId;
      }
      // The nested bind runs right away, before the remaining lookups of this screen.
      BusyLayoutBinding binding_busyLayout = BusyLayoutBinding.bind(busyLayout);

      id = R.id.cameraName;
      TextInputLayoutView cameraName = ViewBindings.findChildViewById(rootView, id);
      if (cameraName == null) {
        break missingId;
      }

      id = R.id.cameraSetupName;
      TextView cameraSetupName = ViewBindings.findChildViewById(rootView, id);
      if (cameraSetupName == null) {
        break missingId;
      }

      id = R.id.kidsRoom;
      TextView kidsRoom = ViewBindings.findChildViewById(rootView, id);
      if (kidsRoom == null) {
        break missingId;
      }

      id = R.id.namedCam;
      TextView namedCam = ViewBindings.findChildViewById(rootView, id);
      if (namedCam == null) {
        break missingId;
      }

      id = R.id.navBar;
      FrameLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.next;
      // The view is checked for null, then wrapped by NextBarBinding.bind, and only the wrapper is
      // kept.
      View next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }
      NextBarBinding binding_next = NextBarBinding.bind(next);

      id = R.id.nursery;
      TextView nursery = ViewBindings.findChildViewById(rootView, id);
      if (nursery == null) {
        break missingId;
      }

      id = R.id.suggestedNames;
      TextView suggestedNames = ViewBindings.findChildViewById(rootView, id);
      if (suggestedNames == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.upNavigationLayout;
      NotchFrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      id = R.id.whatToNameCamera;
      TextView whatToNameCamera = ViewBindings.findChildViewById(rootView, id);
      if (whatToNameCamera == null) {
        break missingId;
      }

      // The root is cast to NotchConstraintLayout only here, after every child is found; a root of
      // another class fails with ClassCastException instead of the missing-view message.
      return new CameraNameSetupBinding((NotchConstraintLayout) rootView, babyCrib,
          binding_busyLayout, cameraName, cameraSetupName, kidsRoom, namedCam, navBar,
          binding_next, nursery, suggestedNames, upNavigation, upNavigationLayout,
          whatToNameCamera);
    }
    // getResourceName turns the int id into a readable resource name for the message; an id
    // unknown to these resources makes it throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

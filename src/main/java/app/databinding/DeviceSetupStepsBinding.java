/*
 * Binds the views of a setup step screen to typed fields: several caption texts each paired with a
 * picture, a name text, up navigation and a bottom bar. bind looks up sixteen required descendants
 * of the inflated root in field order. One of them, next, is an included layout that is wrapped in
 * a NextBarBinding instead of being kept as a view. If any lookup returns null, bind throws with
 * that id's resource name. Otherwise the private constructor stores every result together with the
 * root cast to NotchConstraintLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class DeviceSetupStepsBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView addPictureSubtitle;

  @NonNull
  public final TextView addPictureTitle;

  @NonNull
  public final TextView monitoreeName;

  @NonNull
  public final FrameLayout navBar;

  /**
   * Holds the nested binding for the next bar, so that bar's own views are reached through next
   * rather than through fields of this class.
   */
  @NonNull
  public final NextBarBinding next;

  @NonNull
  public final TextView owletCam;

  @NonNull
  public final AppCompatImageView owletCamPicture;

  @NonNull
  public final TextView powerAdapter;

  @NonNull
  public final AppCompatImageView powerAdapterPicture;

  @NonNull
  public final TextView smartCable;

  @NonNull
  public final AppCompatImageView smartCablePicture;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Looked up separately from upNavigation, and each must be present on its own; a layout with the
   * button but without this id still fails in bind.
   */
  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  @NonNull
  public final TextView waitToPair;

  @NonNull
  public final TextView wifiDetails;

  @NonNull
  public final AppCompatImageView wifiDetailsPicture;

  /**
   * Reached only from bind, which passes views that have already passed their null checks.
   */
  private DeviceSetupStepsBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView addPictureSubtitle, @NonNull TextView addPictureTitle,
      @NonNull TextView monitoreeName, @NonNull FrameLayout navBar, @NonNull NextBarBinding next,
      @NonNull TextView owletCam, @NonNull AppCompatImageView owletCamPicture,
      @NonNull TextView powerAdapter, @NonNull AppCompatImageView powerAdapterPicture,
      @NonNull TextView smartCable, @NonNull AppCompatImageView smartCablePicture,
      @NonNull ImageButton upNavigation, @NonNull NotchFrameLayout upNavigationLayout,
      @NonNull TextView waitToPair, @NonNull TextView wifiDetails,
      @NonNull AppCompatImageView wifiDetailsPicture) {
    this.rootView = rootView;
    this.addPictureSubtitle = addPictureSubtitle;
    this.addPictureTitle = addPictureTitle;
    this.monitoreeName = monitoreeName;
    this.navBar = navBar;
    this.next = next;
    this.owletCam = owletCam;
    this.owletCamPicture = owletCamPicture;
    this.powerAdapter = powerAdapter;
    this.powerAdapterPicture = powerAdapterPicture;
    this.smartCable = smartCable;
    this.smartCablePicture = smartCablePicture;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
    this.waitToPair = waitToPair;
    this.wifiDetails = wifiDetails;
    this.wifiDetailsPicture = wifiDetailsPicture;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookups follow the field declaration order, and that order decides which id the exception
   * names when several views are absent.
   */
  @NonNull
  public static DeviceSetupStepsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addPictureSubtitle;
      TextView addPictureSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (addPictureSubtitle == null) {
        break missingId;
      }

      id = R.id.addPictureTitle;
      TextView addPictureTitle = ViewBindings.findChildViewById(rootView, id);
      if (addPictureTitle == null) {
        break missingId;
      }

      id = R.id.monitoreeName;
      TextView monitoreeName = ViewBindings.findChildViewById(rootView, id);
      if (monitoreeName == null) {
        break missingId;
      }

      id = R.id.navBar;
      FrameLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.next;
      // Read as a plain View because only NextBarBinding.bind needs it; the field stores the
      // resulting binding, not this view.
      View next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }
      // Runs only after next is known to be non-null, which is why the nested bind sits here
      // rather than in the constructor call.
      NextBarBinding binding_next = NextBarBinding.bind(next);

      id = R.id.owletCam;
      TextView owletCam = ViewBindings.findChildViewById(rootView, id);
      if (owletCam == null) {
        break missingId;
      }

      // Each caption text is checked before its picture, so a layout lacking both reports the
      // text's id rather than the picture's.
      id = R.id.owletCamPicture;
      AppCompatImageView owletCamPicture = ViewBindings.findChildViewById(rootView, id);
      if (owletCamPicture == null) {
        break missingId;
      }

      id = R.id.powerAdapter;
      TextView powerAdapter = ViewBindings.findChildViewById(rootView, id);
      if (powerAdapter == null) {
        break missingId;
      }

      id = R.id.powerAdapterPicture;
      AppCompatImageView powerAdapterPicture = ViewBindings.findChildViewById(rootView, id);
      if (powerAdapterPicture == null) {
        break missingId;
      }

      id = R.id.smartCable;
      TextView smartCable = ViewBindings.findChildViewById(rootView, id);
      if (smartCable == null) {
        break missingId;
      }

      id = R.id.smartCablePicture;
      AppCompatImageView smartCablePicture = ViewBindings.findChildViewById(rootView, id);
      if (smartCablePicture == null) {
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

      id = R.id.waitToPair;
      TextView waitToPair = ViewBindings.findChildViewById(rootView, id);
      if (waitToPair == null) {
        break missingId;
      }

      id = R.id.wifiDetails;
      TextView wifiDetails = ViewBindings.findChildViewById(rootView, id);
      if (wifiDetails == null) {
        break missingId;
      }

      id = R.id.wifiDetailsPicture;
      AppCompatImageView wifiDetailsPicture = ViewBindings.findChildViewById(rootView, id);
      if (wifiDetailsPicture == null) {
        break missingId;
      }

      // The cast needs the root to be a NotchConstraintLayout; a root of another type throws
      // ClassCastException after every lookup has succeeded.
      return new DeviceSetupStepsBinding((NotchConstraintLayout) rootView, addPictureSubtitle,
          addPictureTitle, monitoreeName, navBar, binding_next, owletCam, owletCamPicture,
          powerAdapter, powerAdapterPicture, smartCable, smartCablePicture, upNavigation,
          upNavigationLayout, waitToPair, wifiDetails, wifiDetailsPicture);
    }
    // Resolves the last id assigned before the break, for example the one for wifiDetailsPicture
    // if only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

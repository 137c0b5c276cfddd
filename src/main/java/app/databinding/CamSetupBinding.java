/*
 * Binds a setup screen layout whose root is a NotchConstraintLayout, looking up seventeen required
 * child views by id and exposing them as public final fields. bind walks the ids in a fixed order
 * inside a labeled block. The first null lookup breaks out with that id still held in the local
 * variable, and the code after the block turns it into a NullPointerException naming the resource.
 * The view found under the id next is not stored directly but wrapped by NextBarBinding.bind, so
 * callers reach its children through a nested binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class CamSetupBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout root;

  @NonNull
  public final TextView addPictureSubtitle;

  @NonNull
  public final TextView addPictureTitle;

  /**
   * Looked up under the id guideline_cam_setup_left, not an id matching the field name, so
   * renaming either side means keeping the lookup in bind aligned.
   */
  @NonNull
  public final Guideline setupLeftGuideline;

  @NonNull
  public final TextView monitoreeName;

  @NonNull
  public final FrameLayout navBar;

  /**
   * A nested binding rather than a view; its root is the view with id next in this layout.
   */
  @NonNull
  public final NextBarBinding nextButton;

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

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  @NonNull
  public final TextView waitToPair;

  @NonNull
  public final TextView wifiDetails;

  @NonNull
  public final AppCompatImageView wifiDetailsPicture;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found; the constructor itself does no checks.
   */
  private CamSetupBinding(@NonNull NotchConstraintLayout root,
      @NonNull TextView addPictureSubtitle, @NonNull TextView addPictureTitle,
      @NonNull Guideline setupLeftGuideline, @NonNull TextView monitoreeName,
      @NonNull FrameLayout navBar, @NonNull NextBarBinding nextButton,
      @NonNull TextView owletCam, @NonNull AppCompatImageView owletCamPicture,
      @NonNull TextView powerAdapter, @NonNull AppCompatImageView powerAdapterPicture,
      @NonNull TextView smartCable, @NonNull AppCompatImageView smartCablePicture,
      @NonNull ImageButton upNavigation, @NonNull NotchFrameLayout upNavigationLayout,
      @NonNull TextView waitToPair, @NonNull TextView wifiDetails,
      @NonNull AppCompatImageView wifiDetailsPicture) {
    this.root = root;
    this.addPictureSubtitle = addPictureSubtitle;
    this.addPictureTitle = addPictureTitle;
    this.setupLeftGuideline = setupLeftGuideline;
    this.monitoreeName = monitoreeName;
    this.navBar = navBar;
    this.nextButton = nextButton;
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
    return root;
  }

  /**
   * Every listed id must resolve under rootView, and the lookups stop at the first miss, so a
   * layout missing several views reports only the earliest in this order; with both title views
   * absent, only addPictureSubtitle is named.
   */
  @NonNull
  public static CamSetupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that was not found.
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

      id = R.id.guideline_cam_setup_left;
      Guideline setupLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (setupLeftGuideline == null) {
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
      // Looked up as a plain View because it is handed to NextBarBinding rather than stored.
      View nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception NextBarBinding.bind raises for its own
      // children surfaces ahead of a later missing view in this layout.
      NextBarBinding binding_nextButton = NextBarBinding.bind(nextButton);

      id = R.id.owletCam;
      TextView owletCam = ViewBindings.findChildViewById(rootView, id);
      if (owletCam == null) {
        break missingId;
      }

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

      // Reached only when all seventeen lookups succeeded; the cast throws ClassCastException if
      // the root is not a NotchConstraintLayout.
      return new CamSetupBinding((NotchConstraintLayout) rootView, addPictureSubtitle,
          addPictureTitle, setupLeftGuideline, monitoreeName, navBar, binding_nextButton, owletCam,
          owletCamPicture, powerAdapter, powerAdapterPicture, smartCable, smartCablePicture,
          upNavigation, upNavigationLayout, waitToPair, wifiDetails, wifiDetailsPicture);
    }
    // Only reachable through a break, where id still holds the id whose lookup returned null;
    // getResourceName gives its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

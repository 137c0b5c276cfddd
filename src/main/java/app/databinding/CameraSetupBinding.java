/*
 * Holds typed references to the views of a screen whose root is a FadingScrollView, so callers
 * reach each child without repeated id lookups. The static bind method is the only way to build an
 * instance. It finds each required child under the given root in a fixed order, wraps included
 * sub-layouts in their own binding classes, and passes everything to the private constructor. If a
 * lookup returns null, it stops at that view and throws with the resource name of its id. The root
 * is exposed through both getRoot and the public scrollView field, which hold the same object.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.CameraStatusView;
import com.galbelia.galbelia.ui.FadingScrollView;
import com.galbelia.galbelia.ui.SmartSockDialView;
import com.galbelia.galbelia.ui.SmartSockStatusView;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;

public final class CameraSetupBinding implements ViewBinding {
  @NonNull
  private final FadingScrollView rootView;

  @NonNull
  public final LinearLayoutBinding2 addDeviceCell;

  @NonNull
  public final ImageButton camOnlyHelpIcon;

  @NonNull
  public final TextView camOnlyStatusLabel;

  @NonNull
  public final CameraStatusView cameraStatusView;

  @NonNull
  public final CameraIconCardBinding cameraUpdateView;

  @NonNull
  public final FadingScrollView scrollView;

  @NonNull
  public final VideoLearnMoreBinding learnMoreAboutSsLayout;

  @NonNull
  public final LearnMoreCameraBinding learnMoreAboutVideoLayout;

  @NonNull
  public final NotchLinearLayout linearLayoutContainer;

  @NonNull
  public final SmartSockDialView smartSockLiveDials;

  @NonNull
  public final SmartSockStatusView smartSockStatusView;

  @NonNull
  public final CameraLayoutBinding starryNightLayout;

  /**
   * Private, so instances come only from bind, which passes each argument only after its lookup
   * succeeded.
   */
  private CameraSetupBinding(@NonNull FadingScrollView rootView,
      @NonNull LinearLayoutBinding2 addDeviceCell, @NonNull ImageButton camOnlyHelpIcon,
      @NonNull TextView camOnlyStatusLabel, @NonNull CameraStatusView cameraStatusView,
      @NonNull CameraIconCardBinding cameraUpdateView, @NonNull FadingScrollView scrollView,
      @NonNull VideoLearnMoreBinding learnMoreAboutSsLayout,
      @NonNull LearnMoreCameraBinding learnMoreAboutVideoLayout,
      @NonNull NotchLinearLayout linearLayoutContainer, @NonNull SmartSockDialView smartSockLiveDials,
      @NonNull SmartSockStatusView smartSockStatusView,
      @NonNull CameraLayoutBinding starryNightLayout) {
    this.rootView = rootView;
    this.addDeviceCell = addDeviceCell;
    this.camOnlyHelpIcon = camOnlyHelpIcon;
    this.camOnlyStatusLabel = camOnlyStatusLabel;
    this.cameraStatusView = cameraStatusView;
    this.cameraUpdateView = cameraUpdateView;
    this.scrollView = scrollView;
    this.learnMoreAboutSsLayout = learnMoreAboutSsLayout;
    this.learnMoreAboutVideoLayout = learnMoreAboutVideoLayout;
    this.linearLayoutContainer = linearLayoutContainer;
    this.smartSockLiveDials = smartSockLiveDials;
    this.smartSockStatusView = smartSockStatusView;
    this.starryNightLayout = starryNightLayout;
  }

  @Override
  @NonNull
  public FadingScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSetupBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.addDeviceCellLayout;
      View addDeviceCell;
      addDeviceCell = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceCell == null) {
        break missingId;
      }
      // The found view goes to the nested binding, which reads that included layout's own
      // children.
      LinearLayoutBinding2 binding_addDeviceCell = LinearLayoutBinding2.bind(addDeviceCell);

      id = R.id.camOnlyHelpIcon;
      ImageButton camOnlyHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (camOnlyHelpIcon == null) {
        break missingId;
      }

      id = R.id.camOnlyStatusLabel;
      TextView camOnlyStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (camOnlyStatusLabel == null) {
        break missingId;
      }

      id = R.id.cameraStatusView;
      CameraStatusView cameraStatusView = ViewBindings.findChildViewById(rootView, id);
      if (cameraStatusView == null) {
        break missingId;
      }

      id = R.id.cameraUpdateView;
      View cameraUpdateView;
      cameraUpdateView = ViewBindings.findChildViewById(rootView, id);
      if (cameraUpdateView == null) {
        break missingId;
      }
      CameraIconCardBinding binding_cameraUpdateView = CameraIconCardBinding.bind(cameraUpdateView);

      // Cast rather than looked up, because this field names the root itself. A root of another
      // type throws ClassCastException here, before the remaining ids are checked.
      FadingScrollView scrollView = (FadingScrollView) rootView;

      id = R.id.learnMoreAboutSSLayout;
      View learnMoreAboutSsLayout;
      learnMoreAboutSsLayout = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreAboutSsLayout == null) {
        break missingId;
      }
      VideoLearnMoreBinding binding_learnMoreAboutSsLayout = VideoLearnMoreBinding.bind(learnMoreAboutSsLayout);

      id = R.id.learnMoreAboutVideoLayout;
      View learnMoreAboutVideoLayout;
      learnMoreAboutVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreAboutVideoLayout == null) {
        break missingId;
      }
      LearnMoreCameraBinding binding_learnMoreAboutVideoLayout = LearnMoreCameraBinding.bind(learnMoreAboutVideoLayout);

      id = R.id.linearLayoutContainer;
      NotchLinearLayout linearLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutContainer == null) {
        break missingId;
      }

      id = R.id.smartSockLiveDials;
      SmartSockDialView smartSockLiveDials = ViewBindings.findChildViewById(rootView, id);
      if (smartSockLiveDials == null) {
        break missingId;
      }

      id = R.id.smartSockStatusView;
      SmartSockStatusView smartSockStatusView = ViewBindings.findChildViewById(rootView, id);
      if (smartSockStatusView == null) {
        break missingId;
      }

      id = R.id.starryNightLayout;
      View starryNightLayout;
      starryNightLayout = ViewBindings.findChildViewById(rootView, id);
      if (starryNightLayout == null) {
        break missingId;
      }
      CameraLayoutBinding binding_starryNightLayout = CameraLayoutBinding.bind(starryNightLayout);

      // Reached only after every lookup above succeeded, so no field of the result is null.
      return new CameraSetupBinding((FadingScrollView) rootView, binding_addDeviceCell,
          camOnlyHelpIcon, camOnlyStatusLabel, cameraStatusView, binding_cameraUpdateView,
          scrollView, binding_learnMoreAboutSsLayout, binding_learnMoreAboutVideoLayout,
          linearLayoutContainer, smartSockLiveDials, smartSockStatusView, binding_starryNightLayout);
    }
    // id still holds the value assigned just before the failed lookup, so getResourceName yields
    // that view's full resource name, e.g. the name of cameraStatusView when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the home screen's view tree to typed fields in one pass. The static bind method looks up
 * twenty-four children by resource ID in a fixed order. It wraps seven of them in their own
 * binding classes by calling those classes' bind methods, then passes everything with the cast
 * root to the private constructor. A missing child ends the search at once and is reported by
 * resource name through a NullPointerException. Once built, the object exposes the found views and
 * nested bindings as public final fields and the root through getRoot.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.CameraStatusView;
import com.galbelia.galbelia.ui.CameraView;
import com.galbelia.galbelia.ui.PrileNixLoadingCardView;
import com.galbelia.galbelia.ui.FadingScrollView;
import com.galbelia.galbelia.ui.PredictiveSleepCardView;
import com.galbelia.galbelia.ui.SmartSockStatusView;
import com.galbelia.galbelia.ui.StarryNight;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;

public final class HomeBinding implements ViewBinding {
  @NonNull
  private final NotchFrameLayout root;

  @NonNull
  public final LinearLayoutBinding2 addDeviceCellLayout;

  @NonNull
  public final TextView babyNameTitle;

  @NonNull
  public final NotchConstraintLayout cameraAndNavHolder;

  @NonNull
  public final ImageButton cameraStatusHelpIcon;

  @NonNull
  public final TextView cameraStatusLabel;

  @NonNull
  public final CameraStatusView cameraStatusView;

  /**
   * This nested binding was built from the view found under the cameraUpdateView ID, in the same
   * way as addDeviceCellLayout.
   */
  @NonNull
  public final CameraIconCardBinding cameraUpdateView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final PrileNixLoadingCardView prileNixLoadingCardView;

  /**
   * The SleepDashboardBinding, TroubleshootingCardBinding, TipBinding, LearnMoreCameraBinding and
   * SessionInProgressBinding fields are also nested bindings, each built from the included root
   * found under its own ID.
   */
  @NonNull
  public final SleepDashboardBinding prileNixSleepQualityLayout;

  @NonNull
  public final TroubleshootingCardBinding prileNixTroubleshootingCard;

  @NonNull
  public final TipBinding getStartedLayout;

  @NonNull
  public final FadingScrollView homeScrollContainer;

  @NonNull
  public final LearnMoreCameraBinding learnMoreAboutVideoLayout;

  @NonNull
  public final NotchLinearLayout linearLayoutContainer;

  @NonNull
  public final AppCompatImageView monitoreePhoto;

  @NonNull
  public final ImageButton navigationButton;

  @NonNull
  public final FrameLayout navigationContainer;

  /**
   * This field has the same type as predictiveSleepCardViewWithCam but is found under its own ID,
   * so the layout must hold two separate instances.
   */
  @NonNull
  public final PredictiveSleepCardView predictiveSleepCardViewNoCam;

  @NonNull
  public final PredictiveSleepCardView predictiveSleepCardViewWithCam;

  /**
   * Its resource ID is spelled routine_builder_floating_action_button, while the field uses camel
   * case. Search for the underscored ID when changing the layout.
   */
  @NonNull
  public final FloatingActionButton routineBuilderFloatingActionButton;

  @NonNull
  public final SessionInProgressBinding sleepSessionInProgressView;

  @NonNull
  public final SmartSockStatusView smartSockStatusView;

  @NonNull
  public final StarryNight starView;

  /**
   * The constructor is private and called from bind, which passes only references it has checked
   * for null. Keep the argument order in step with the assignments. Several parameters share a
   * type, such as TextView, ImageButton and PredictiveSleepCardView, so a swap would still
   * compile.
   */
  private HomeBinding(@NonNull NotchFrameLayout rootView,
      @NonNull LinearLayoutBinding2 addDeviceCellLayout, @NonNull TextView babyNameTitle,
      @NonNull NotchConstraintLayout cameraAndNavHolder, @NonNull ImageButton cameraStatusHelpIcon,
      @NonNull TextView cameraStatusLabel, @NonNull CameraStatusView cameraStatusView,
      @NonNull CameraIconCardBinding cameraUpdateView, @NonNull CameraView cameraView,
      @NonNull PrileNixLoadingCardView prileNixLoadingCardView,
      @NonNull SleepDashboardBinding prileNixSleepQualityLayout,
      @NonNull TroubleshootingCardBinding prileNixTroubleshootingCard,
      @NonNull TipBinding getStartedLayout, @NonNull FadingScrollView homeScrollContainer,
      @NonNull LearnMoreCameraBinding learnMoreAboutVideoLayout,
      @NonNull NotchLinearLayout linearLayoutContainer, @NonNull AppCompatImageView monitoreePhoto,
      @NonNull ImageButton navigationButton, @NonNull FrameLayout navigationContainer,
      @NonNull PredictiveSleepCardView predictiveSleepCardViewNoCam,
      @NonNull PredictiveSleepCardView predictiveSleepCardViewWithCam,
      @NonNull FloatingActionButton routineBuilderFloatingActionButton,
      @NonNull SessionInProgressBinding sleepSessionInProgressView,
      @NonNull SmartSockStatusView smartSockStatusView, @NonNull StarryNight starView) {
    this.root = rootView;
    this.addDeviceCellLayout = addDeviceCellLayout;
    this.babyNameTitle = babyNameTitle;
    this.cameraAndNavHolder = cameraAndNavHolder;
    this.cameraStatusHelpIcon = cameraStatusHelpIcon;
    this.cameraStatusLabel = cameraStatusLabel;
    this.cameraStatusView = cameraStatusView;
    this.cameraUpdateView = cameraUpdateView;
    this.cameraView = cameraView;
    this.prileNixLoadingCardView = prileNixLoadingCardView;
    this.prileNixSleepQualityLayout = prileNixSleepQualityLayout;
    this.prileNixTroubleshootingCard = prileNixTroubleshootingCard;
    this.getStartedLayout = getStartedLayout;
    this.homeScrollContainer = homeScrollContainer;
    this.learnMoreAboutVideoLayout = learnMoreAboutVideoLayout;
    this.linearLayoutContainer = linearLayoutContainer;
    this.monitoreePhoto = monitoreePhoto;
    this.navigationButton = navigationButton;
    this.navigationContainer = navigationContainer;
    this.predictiveSleepCardViewNoCam = predictiveSleepCardViewNoCam;
    this.predictiveSleepCardViewWithCam = predictiveSleepCardViewWithCam;
    this.routineBuilderFloatingActionButton = routineBuilderFloatingActionButton;
    this.sleepSessionInProgressView = sleepSessionInProgressView;
    this.smartSockStatusView = smartSockStatusView;
    this.starView = starView;
  }

  @Override
  @NonNull
  public NotchFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // This holds the ID being searched for at each step, so the code after the labelled block
    // knows which lookup failed.
    int id;
    // Every break jumps past the return to the exception at the end. Lookups stop at the first
    // missing view, so only that one is reported.
    missingId: {
      id = R.id.addDeviceCellLayout;
      // This is looked up as a plain View because only its nested binding is kept. The null check
      // comes before the nested bind call, so a missing include is reported under this ID before
      // LinearLayoutBinding2.bind ever sees it.
      View addDeviceCellLayout = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceCellLayout == null) {
        break missingId;
      }
      // Any exception thrown by a nested bind call propagates out of this method as it is, without
      // the missing-ID message built below.
      LinearLayoutBinding2 binding_addDeviceCellLayout = LinearLayoutBinding2.bind(addDeviceCellLayout);

      id = R.id.babyNameTitle;
      TextView babyNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (babyNameTitle == null) {
        break missingId;
      }

      id = R.id.cameraAndNavHolder;
      NotchConstraintLayout cameraAndNavHolder = ViewBindings.findChildViewById(rootView, id);
      if (cameraAndNavHolder == null) {
        break missingId;
      }

      id = R.id.cameraStatusHelpIcon;
      ImageButton cameraStatusHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraStatusHelpIcon == null) {
        break missingId;
      }

      id = R.id.cameraStatusLabel;
      TextView cameraStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (cameraStatusLabel == null) {
        break missingId;
      }

      id = R.id.cameraStatusView;
      CameraStatusView cameraStatusView = ViewBindings.findChildViewById(rootView, id);
      if (cameraStatusView == null) {
        break missingId;
      }

      id = R.id.cameraUpdateView;
      // The same find, check, then nested bind order applies here and to the other six included
      // layouts.
      View cameraUpdateView = ViewBindings.findChildViewById(rootView, id);
      if (cameraUpdateView == null) {
        break missingId;
      }
      CameraIconCardBinding binding_cameraUpdateView = CameraIconCardBinding.bind(cameraUpdateView);

      id = R.id.cameraView;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.prileNixLoadingCardView;
      PrileNixLoadingCardView prileNixLoadingCardView = ViewBindings.findChildViewById(rootView, id);
      if (prileNixLoadingCardView == null) {
        break missingId;
      }

      id = R.id.prileNixSleepQualityLayout;
      View prileNixSleepQualityLayout = ViewBindings.findChildViewById(rootView, id);
      if (prileNixSleepQualityLayout == null) {
        break missingId;
      }
      SleepDashboardBinding binding_prileNixSleepQualityLayout = SleepDashboardBinding.bind(prileNixSleepQualityLayout);

      id = R.id.prileNixTroubleshootingCard;
      View prileNixTroubleshootingCard = ViewBindings.findChildViewById(rootView, id);
      if (prileNixTroubleshootingCard == null) {
        break missingId;
      }
      TroubleshootingCardBinding binding_prileNixTroubleshootingCard = TroubleshootingCardBinding.bind(prileNixTroubleshootingCard);

      id = R.id.getStartedLayout;
      View getStartedLayout = ViewBindings.findChildViewById(rootView, id);
      if (getStartedLayout == null) {
        break missingId;
      }
      TipBinding binding_getStartedLayout = TipBinding.bind(getStartedLayout);

      id = R.id.homeScrollContainer;
      FadingScrollView homeScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeScrollContainer == null) {
        break missingId;
      }

      id = R.id.learnMoreAboutVideoLayout;
      View learnMoreAboutVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreAboutVideoLayout == null) {
        break missingId;
      }
      LearnMoreCameraBinding binding_learnMoreAboutVideoLayout = LearnMoreCameraBinding.bind(learnMoreAboutVideoLayout);

      id = R.id.linearLayoutContainer;
      NotchLinearLayout linearLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutContainer == null) {
        break missingId;
      }

      id = R.id.monitoreePhoto;
      AppCompatImageView monitoreePhoto = ViewBindings.findChildViewById(rootView, id);
      if (monitoreePhoto == null) {
        break missingId;
      }

      id = R.id.navigationButton;
      ImageButton navigationButton = ViewBindings.findChildViewById(rootView, id);
      if (navigationButton == null) {
        break missingId;
      }

      id = R.id.navigationContainer;
      FrameLayout navigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationContainer == null) {
        break missingId;
      }

      // Both PredictiveSleepCardView lookups use distinct IDs. Exchanging the two IDs would still
      // compile but bind each card to the wrong field.
      id = R.id.predictiveSleepCardViewNoCam;
      PredictiveSleepCardView predictiveSleepCardViewNoCam = ViewBindings.findChildViewById(rootView, id);
      if (predictiveSleepCardViewNoCam == null) {
        break missingId;
      }

      id = R.id.predictiveSleepCardViewWithCam;
      PredictiveSleepCardView predictiveSleepCardViewWithCam = ViewBindings.findChildViewById(rootView, id);
      if (predictiveSleepCardViewWithCam == null) {
        break missingId;
      }

      // Unlike its neighbours, this ID is underscored. The lookup still yields a
      // FloatingActionButton stored in the camel-case field.
      id = R.id.routine_builder_floating_action_button;
      FloatingActionButton routineBuilderFloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (routineBuilderFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.sleepSessionInProgressView;
      View sleepSessionInProgressView = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionInProgressView == null) {
        break missingId;
      }
      SessionInProgressBinding binding_sleepSessionInProgressView = SessionInProgressBinding.bind(sleepSessionInProgressView);

      id = R.id.smartSockStatusView;
      SmartSockStatusView smartSockStatusView = ViewBindings.findChildViewById(rootView, id);
      if (smartSockStatusView == null) {
        break missingId;
      }

      // This is the last lookup. Control reaches the return only once every earlier child and
      // starView have all been found.
      id = R.id.starView;
      StarryNight starView = ViewBindings.findChildViewById(rootView, id);
      if (starView == null) {
        break missingId;
      }

      // The cast expects a NotchFrameLayout root, and any other type throws ClassCastException
      // here. The positional arguments must follow the constructor's parameter order, including
      // the binding_ variables in place of the raw included views.
      return new HomeBinding((NotchFrameLayout) rootView, binding_addDeviceCellLayout, babyNameTitle,
          cameraAndNavHolder, cameraStatusHelpIcon, cameraStatusLabel, cameraStatusView,
          binding_cameraUpdateView, cameraView, prileNixLoadingCardView,
          binding_prileNixSleepQualityLayout, binding_prileNixTroubleshootingCard,
          binding_getStartedLayout, homeScrollContainer, binding_learnMoreAboutVideoLayout,
          linearLayoutContainer, monitoreePhoto, navigationButton, navigationContainer,
          predictiveSleepCardViewNoCam, predictiveSleepCardViewWithCam,
          routineBuilderFloatingActionButton, binding_sleepSessionInProgressView,
          smartSockStatusView, starView);
    }
    // For example, if navigationButton is absent, id still holds R.id.navigationButton.
    // getResourceName turns it into the full name in package:id/navigationButton form, which ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

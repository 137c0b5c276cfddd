/*
 * Wraps the inflated fragment_home_detail_dream layout in a typed holder so a fragment can reach
 * each required view without repeated lookups. Instances come only from inflate or bind: inflate
 * builds the view tree and hands its root to bind. bind looks up every required id under that
 * root, wraps each included sub-layout in its own binding and passes everything to the private
 * constructor. A missing id makes bind throw, so it never returns a partly filled holder. The
 * holder keeps final references, so holding it keeps that view tree reachable.
 */
package com.galbelia.galbelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.CameraStatusView;
import com.galbelia.galbelia.ui.CameraView;
import com.galbelia.galbelia.ui.LockableScrollView;
import com.galbelia.galbelia.ui.PredictiveSleepCardView;
import com.galbelia.galbelia.ui.PrileNixLoadingCardView;
import com.galbelia.galbelia.ui.SmartSockStatusView;
import com.galbelia.galbelia.ui.StarryNight;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds the Dream home screen of a child: camera and status header, sock status, the content card, predictive-sleep, loading and troubleshooting cards, and the routine builder button.
 */
public final class FragmentHomeDetailDreamBinding implements ViewBinding {
  /**
   * The outer FrameLayout of the layout, kept private and reached only through getRoot, the
   * ViewBinding accessor.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView babyNameTitle;

  @NonNull
  public final ImageButton cameraStatusHelpIcon;

  @NonNull
  public final TextView cameraStatusLabel;

  @NonNull
  public final CameraStatusView cameraStatusView;

  /**
   * Stores the binding of the included banner sub-layout rather than a View; that binding's own
   * getRoot gives the banner's root view, for example to change its visibility.
   */
  @NonNull
  public final CameraUpdateBannerBinding cameraUpdateLayout;

  @NonNull
  public final CameraView cameraView;

  /**
   * Same pattern as cameraUpdateLayout: the included content sub-layout is reached through its
   * HomeDreamContentBinding, not through a View.
   */
  @NonNull
  public final HomeDreamContentBinding content;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final GetStartedBinding getStartedLayout;

  @NonNull
  public final LearnMoreBinding learnMoreAboutVideoLayout;

  @NonNull
  public final ConstraintLayout monitoreeContentLayout;

  @NonNull
  public final AppCompatImageView monitoreePhoto;

  @NonNull
  public final ImageButton navigationButton;

  @NonNull
  public final FrameLayout navigationContainer;

  @NonNull
  public final AddDeviceCellBinding noDeviceLayout;

  /**
   * NoCam and WithCam are two separate views of the same card type under different ids, so
   * updating one field leaves the other card unchanged.
   */
  @NonNull
  public final PredictiveSleepCardView predictiveSleepCardViewNoCam;

  @NonNull
  public final PredictiveSleepCardView predictiveSleepCardViewWithCam;

  @NonNull
  public final PrileNixLoadingCardView prileNixLoadingCardView;

  @NonNull
  public final TroubleshootCardBinding prileNixTroubleshootingCard;

  @NonNull
  public final FloatingActionButton routineBuilderFloatingActionButton;

  @NonNull
  public final LockableScrollView scrollView;

  @NonNull
  public final SleepSessionInProgressBinding sleepSessionInProgressView;

  @NonNull
  public final SmartSockStatusView smartSockStatusView;

  /**
   * Typed as plain View, so only the View API is available on it without a cast.
   */
  @NonNull
  public final View snackbarAnchor;

  @NonNull
  public final StarryNight starView;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * parameter order must match the call at the end of bind.
   */
  private FragmentHomeDetailDreamBinding(@NonNull FrameLayout rootView, @NonNull TextView babyNameTitle, @NonNull ImageButton cameraStatusHelpIcon, @NonNull TextView cameraStatusLabel, @NonNull CameraStatusView cameraStatusView, @NonNull CameraUpdateBannerBinding cameraUpdateLayout, @NonNull CameraView cameraView, @NonNull HomeDreamContentBinding content, @NonNull LinearLayout contentContainer, @NonNull GetStartedBinding getStartedLayout, @NonNull LearnMoreBinding learnMoreAboutVideoLayout, @NonNull ConstraintLayout monitoreeContentLayout, @NonNull AppCompatImageView monitoreePhoto, @NonNull ImageButton navigationButton, @NonNull FrameLayout navigationContainer, @NonNull AddDeviceCellBinding noDeviceLayout, @NonNull PredictiveSleepCardView predictiveSleepCardViewNoCam, @NonNull PredictiveSleepCardView predictiveSleepCardViewWithCam, @NonNull PrileNixLoadingCardView prileNixLoadingCardView, @NonNull TroubleshootCardBinding prileNixTroubleshootingCard, @NonNull FloatingActionButton routineBuilderFloatingActionButton, @NonNull LockableScrollView scrollView, @NonNull SleepSessionInProgressBinding sleepSessionInProgressView, @NonNull SmartSockStatusView smartSockStatusView, @NonNull View snackbarAnchor, @NonNull StarryNight starView) {
    this.rootView = rootView;
    this.babyNameTitle = babyNameTitle;
    this.cameraStatusHelpIcon = cameraStatusHelpIcon;
    this.cameraStatusLabel = cameraStatusLabel;
    this.cameraStatusView = cameraStatusView;
    this.cameraUpdateLayout = cameraUpdateLayout;
    this.cameraView = cameraView;
    this.content = content;
    this.contentContainer = contentContainer;
    this.getStartedLayout = getStartedLayout;
    this.learnMoreAboutVideoLayout = learnMoreAboutVideoLayout;
    this.monitoreeContentLayout = monitoreeContentLayout;
    this.monitoreePhoto = monitoreePhoto;
    this.navigationButton = navigationButton;
    this.navigationContainer = navigationContainer;
    this.noDeviceLayout = noDeviceLayout;
    this.predictiveSleepCardViewNoCam = predictiveSleepCardViewNoCam;
    this.predictiveSleepCardViewWithCam = predictiveSleepCardViewWithCam;
    this.prileNixLoadingCardView = prileNixLoadingCardView;
    this.prileNixTroubleshootingCard = prileNixTroubleshootingCard;
    this.routineBuilderFloatingActionButton = routineBuilderFloatingActionButton;
    this.scrollView = scrollView;
    this.sleepSessionInProgressView = sleepSessionInProgressView;
    this.smartSockStatusView = smartSockStatusView;
    this.snackbarAnchor = snackbarAnchor;
    this.starView = starView;
  }

  /**
   * Returns the same view passed to bind; the cast there means a layout whose root is not a
   * FrameLayout fails in bind, not here.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView.
   */
  @NonNull
  public static FragmentHomeDetailDreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the layout's own
    // root rather than parent; passing parent still lets the inflater build layout params that fit
    // it.
    View root = inflater.inflate(R.layout.fragment_home_detail_dream, parent, false);
    // Attaching by hand keeps root pointing at the layout's FrameLayout, which bind needs for its
    // cast.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the freshly inflated tree means any id missing from the layout surfaces here as the
    // exception from bind.
    return bind(root);
  }

  /**
   * Takes the root of an already inflated fragment_home_detail_dream tree and returns a holder for
   * it; lookups run in a fixed order and the first required id that cannot be found stops the
   * search.
   */
  @NonNull
  public static FragmentHomeDetailDreamBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the id whose lookup failed.
    int id;
    // Labeled block: each break skips the construction at its end and drops to the error path
    // below; finishing the block returns, so the code after it runs only after a break.
    missingId: {
      id = R.id.babyNameTitle;
      // findChildViewById searches the views under rootView and returns null when none has this
      // id; the result type is inferred from the variable, so a view of another class under this
      // id throws ClassCastException at this assignment.
      TextView babyNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (babyNameTitle == null) {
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

      id = R.id.cameraUpdateLayout;
      // Included sub-layouts are first found as plain View and null-checked, and only then wrapped
      // by their binding's bind, so the wrap never receives null from here.
      View cameraUpdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraUpdateLayout == null) {
        break missingId;
      }
      CameraUpdateBannerBinding binding_cameraUpdateLayout = CameraUpdateBannerBinding.bind(cameraUpdateLayout);

      id = R.id.cameraView;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      HomeDreamContentBinding binding_content = HomeDreamContentBinding.bind(content);

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.getStartedLayout;
      View getStartedLayout = ViewBindings.findChildViewById(rootView, id);
      if (getStartedLayout == null) {
        break missingId;
      }
      GetStartedBinding binding_getStartedLayout = GetStartedBinding.bind(getStartedLayout);

      id = R.id.learnMoreAboutVideoLayout;
      View learnMoreAboutVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreAboutVideoLayout == null) {
        break missingId;
      }
      LearnMoreBinding binding_learnMoreAboutVideoLayout = LearnMoreBinding.bind(learnMoreAboutVideoLayout);

      id = R.id.monitoreeContentLayout;
      ConstraintLayout monitoreeContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (monitoreeContentLayout == null) {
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

      id = R.id.noDeviceLayout;
      View noDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceLayout == null) {
        break missingId;
      }
      AddDeviceCellBinding binding_noDeviceLayout = AddDeviceCellBinding.bind(noDeviceLayout);

      id = R.id.predictiveSleepCardViewNoCam;
      // NoCam and WithCam are looked up separately, so the layout must define both ids or bind
      // throws on whichever is absent first.
      PredictiveSleepCardView predictiveSleepCardViewNoCam = ViewBindings.findChildViewById(rootView, id);
      if (predictiveSleepCardViewNoCam == null) {
        break missingId;
      }

      id = R.id.predictiveSleepCardViewWithCam;
      PredictiveSleepCardView predictiveSleepCardViewWithCam = ViewBindings.findChildViewById(rootView, id);
      if (predictiveSleepCardViewWithCam == null) {
        break missingId;
      }

      id = R.id.prileNixLoadingCardView;
      PrileNixLoadingCardView prileNixLoadingCardView = ViewBindings.findChildViewById(rootView, id);
      if (prileNixLoadingCardView == null) {
        break missingId;
      }

      id = R.id.prileNixTroubleshootingCard;
      View prileNixTroubleshootingCard = ViewBindings.findChildViewById(rootView, id);
      if (prileNixTroubleshootingCard == null) {
        break missingId;
      }
      TroubleshootCardBinding binding_prileNixTroubleshootingCard = TroubleshootCardBinding.bind(prileNixTroubleshootingCard);

      id = R.id.routineBuilderFloatingActionButton;
      FloatingActionButton routineBuilderFloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (routineBuilderFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      LockableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sleepSessionInProgressView;
      View sleepSessionInProgressView = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionInProgressView == null) {
        break missingId;
      }
      SleepSessionInProgressBinding binding_sleepSessionInProgressView = SleepSessionInProgressBinding.bind(sleepSessionInProgressView);

      id = R.id.smartSockStatusView;
      SmartSockStatusView smartSockStatusView = ViewBindings.findChildViewById(rootView, id);
      if (smartSockStatusView == null) {
        break missingId;
      }

      id = R.id.snackbarAnchor;
      View snackbarAnchor = ViewBindings.findChildViewById(rootView, id);
      if (snackbarAnchor == null) {
        break missingId;
      }

      id = R.id.starView;
      StarryNight starView = ViewBindings.findChildViewById(rootView, id);
      if (starView == null) {
        break missingId;
      }

      // Reached only after all 25 lookups succeed; the cast throws ClassCastException if rootView
      // is not a FrameLayout.
      return new FragmentHomeDetailDreamBinding((FrameLayout) rootView, babyNameTitle, cameraStatusHelpIcon, cameraStatusLabel, cameraStatusView, binding_cameraUpdateLayout, cameraView, binding_content, contentContainer, binding_getStartedLayout, binding_learnMoreAboutVideoLayout, monitoreeContentLayout, monitoreePhoto, navigationButton, navigationContainer, binding_noDeviceLayout, predictiveSleepCardViewNoCam, predictiveSleepCardViewWithCam, prileNixLoadingCardView, binding_prileNixTroubleshootingCard, routineBuilderFloatingActionButton, scrollView, binding_sleepSessionInProgressView, smartSockStatusView, snackbarAnchor, starView);
    }
    // Turns the int id into its full resource name, such as package:id/cameraView when cameraView
    // was missing, so the message names the view rather than a number; this String shares the
    // label's name, which Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // In that example the exception message reads "Missing required view with ID:
    // package:id/cameraView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

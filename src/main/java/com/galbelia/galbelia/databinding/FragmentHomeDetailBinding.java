/*
 * Inflates or binds a child's home detail layout, with twelve required children. Five are includes
 * wrapped in their own binding classes, and four are custom views from the ui package. inflate
 * always funnels into bind. bind looks up each id in turn and binds each include at once, so a
 * failure inside a nested bind happens before later ids are checked. It throws
 * NullPointerException naming the first absent id. The fragment then reaches the sock dials,
 * status views, scroll container and cards through these fields, including each include's inner
 * views through its nested binding.
 */
package com.galbelia.galbelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.CameraIconCardBinding;
import app.databinding.CameraLayoutBinding;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.CameraStatusView;
import com.galbelia.galbelia.ui.LockableScrollView;
import com.galbelia.galbelia.ui.SmartSockDialView;
import com.galbelia.galbelia.ui.SmartSockStatusView;

/**
 * Binds the home screen of a child: the video area, sock dials and status, camera status and the learn-more and add-device cards.
 */
public final class FragmentHomeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the included add-device cell, whose addDeviceButton is reachable through it.
   */
  @NonNull
  public final AddDeviceCellBinding addDeviceCell;

  @NonNull
  public final ImageButton camOnlyHelpIcon;

  @NonNull
  public final TextView camOnlyStatusLabel;

  @NonNull
  public final CameraStatusView cameraStatusView;

  @NonNull
  public final CameraIconCardBinding cameraUpdateView;

  /**
   * This field and learnMoreAboutVideoLayout are two instances of one binding class, one per
   * include, so each card is wired separately.
   */
  @NonNull
  public final LearnMoreBinding learnMoreAboutSsLayout;

  @NonNull
  public final LearnMoreBinding learnMoreAboutVideoLayout;

  @NonNull
  public final LinearLayout linearLayoutContainer;

  /**
   * Typed as LockableScrollView, so the view with this id must be that class or a subclass.
   */
  @NonNull
  public final LockableScrollView scrollView;

  @NonNull
  public final SmartSockDialView smartSockLiveDials;

  @NonNull
  public final SmartSockStatusView smartSockStatusView;

  @NonNull
  public final CameraLayoutBinding starryNightLayout;

  /**
   * Private: only bind constructs it, so none of the thirteen values can be null.
   */
  private FragmentHomeDetailBinding(@NonNull LinearLayout rootView, @NonNull AddDeviceCellBinding addDeviceCell, @NonNull ImageButton camOnlyHelpIcon, @NonNull TextView camOnlyStatusLabel, @NonNull CameraStatusView cameraStatusView, @NonNull CameraIconCardBinding cameraUpdateView, @NonNull LearnMoreBinding learnMoreAboutSsLayout, @NonNull LearnMoreBinding learnMoreAboutVideoLayout, @NonNull LinearLayout linearLayoutContainer, @NonNull LockableScrollView scrollView, @NonNull SmartSockDialView smartSockLiveDials, @NonNull SmartSockStatusView smartSockStatusView, @NonNull CameraLayoutBinding starryNightLayout) {
    this.rootView = rootView;
    this.addDeviceCell = addDeviceCell;
    this.camOnlyHelpIcon = camOnlyHelpIcon;
    this.camOnlyStatusLabel = camOnlyStatusLabel;
    this.cameraStatusView = cameraStatusView;
    this.cameraUpdateView = cameraUpdateView;
    this.learnMoreAboutSsLayout = learnMoreAboutSsLayout;
    this.learnMoreAboutVideoLayout = learnMoreAboutVideoLayout;
    this.linearLayoutContainer = linearLayoutContainer;
    this.scrollView = scrollView;
    this.smartSockLiveDials = smartSockLiveDials;
    this.smartSockStatusView = smartSockStatusView;
    this.starryNightLayout = starryNightLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is never added twice. Adding it below requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addDeviceCell;
      View addDeviceCell = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceCell == null) {
        break missingId;
      }
      // AddDeviceCellBinding.bind runs its own search for addDeviceButton. If that button is
      // absent, it throws NullPointerException naming addDeviceButton before any later id here is
      // checked. It throws ClassCastException if the include's root is not a LinearLayout.
      AddDeviceCellBinding binding_addDeviceCell = AddDeviceCellBinding.bind(addDeviceCell);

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
      // The generic lookup is cast at this assignment, so a plain view carrying this id throws
      // ClassCastException rather than being reported missing.
      CameraStatusView cameraStatusView = ViewBindings.findChildViewById(rootView, id);
      if (cameraStatusView == null) {
        break missingId;
      }

      id = R.id.cameraUpdateView;
      View cameraUpdateView = ViewBindings.findChildViewById(rootView, id);
      if (cameraUpdateView == null) {
        break missingId;
      }
      // This binding class comes from another package, so the include must match the layout that
      // class was made for.
      CameraIconCardBinding binding_cameraUpdateView = CameraIconCardBinding.bind(cameraUpdateView);

      id = R.id.learnMoreAboutSsLayout;
      View learnMoreAboutSsLayout = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreAboutSsLayout == null) {
        break missingId;
      }
      // Bound before learnMoreAboutVideoLayout is looked up, so the two cards are checked strictly
      // in this order.
      LearnMoreBinding binding_learnMoreAboutSsLayout = LearnMoreBinding.bind(learnMoreAboutSsLayout);

      id = R.id.learnMoreAboutVideoLayout;
      View learnMoreAboutVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreAboutVideoLayout == null) {
        break missingId;
      }
      LearnMoreBinding binding_learnMoreAboutVideoLayout = LearnMoreBinding.bind(learnMoreAboutVideoLayout);

      id = R.id.linearLayoutContainer;
      LinearLayout linearLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      LockableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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
      View starryNightLayout = ViewBindings.findChildViewById(rootView, id);
      if (starryNightLayout == null) {
        break missingId;
      }
      // This is the last include and is bound only after every earlier lookup has succeeded.
      CameraLayoutBinding binding_starryNightLayout = CameraLayoutBinding.bind(starryNightLayout);
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentHomeDetailBinding((LinearLayout) rootView, binding_addDeviceCell, camOnlyHelpIcon, camOnlyStatusLabel, cameraStatusView, binding_cameraUpdateView, binding_learnMoreAboutSsLayout, binding_learnMoreAboutVideoLayout, linearLayoutContainer, scrollView, smartSockLiveDials, smartSockStatusView, binding_starryNightLayout);
    }
    // Only a break reaches this line, with id still set to the failed lookup, for example
    // R.id.smartSockLiveDials when the dial view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

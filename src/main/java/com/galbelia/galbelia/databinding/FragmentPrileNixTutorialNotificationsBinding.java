/*
 * Wraps the inflated fragment_dream_sock_tutorial_notifications layout in a typed holder: inflate
 * builds the tree and passes its root to bind. bind finds the nine required children in a fixed
 * order, wraps the six included sections in their bindings and hands them to the private
 * constructor. A missing id makes bind throw with that id's resource name instead of returning a
 * holder.
 */
package com.galbelia.galbelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.V4BlueSectionBinding;
import com.galbelia.galbelia.R;

/**
 * Binds the sock notifications tutorial: the example notification, the coloured alert sections and navigation.
 */
public final class FragmentPrileNixTutorialNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cautionMessageV4SaMD;

  @NonNull
  public final GettingNotificationBinding gettingNotification;

  @NonNull
  public final Button nextButton;

  /**
   * The blue and lavender sections are both bound with V4BlueSectionBinding, so each is an
   * instance of the same sub-layout type under its own id.
   */
  @NonNull
  public final V4BlueSectionBinding prileNixTutorialSectionBlue;

  @NonNull
  public final V4BlueSectionBinding prileNixTutorialSectionLavender;

  @NonNull
  public final YellowSectionBinding prileNixTutorialSectionYellow;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * The v4SaMD sections reuse the same two binding types as the prileNix ones, giving two parallel
   * sets of blue and yellow sections in one tree.
   */
  @NonNull
  public final V4BlueSectionBinding v4SaMDSockTutorialSectionBlue;

  @NonNull
  public final YellowSectionBinding v4SaMDSockTutorialSectionYellow;

  private FragmentPrileNixTutorialNotificationsBinding(@NonNull LinearLayout rootView, @NonNull TextView cautionMessageV4SaMD, @NonNull GettingNotificationBinding gettingNotification, @NonNull Button nextButton, @NonNull V4BlueSectionBinding prileNixTutorialSectionBlue, @NonNull V4BlueSectionBinding prileNixTutorialSectionLavender, @NonNull YellowSectionBinding prileNixTutorialSectionYellow, @NonNull ImageButton upNavigation, @NonNull V4BlueSectionBinding v4SaMDSockTutorialSectionBlue, @NonNull YellowSectionBinding v4SaMDSockTutorialSectionYellow) {
    this.rootView = rootView;
    this.cautionMessageV4SaMD = cautionMessageV4SaMD;
    this.gettingNotification = gettingNotification;
    this.nextButton = nextButton;
    this.prileNixTutorialSectionBlue = prileNixTutorialSectionBlue;
    this.prileNixTutorialSectionLavender = prileNixTutorialSectionLavender;
    this.prileNixTutorialSectionYellow = prileNixTutorialSectionYellow;
    this.upNavigation = upNavigation;
    this.v4SaMDSockTutorialSectionBlue = v4SaMDSockTutorialSectionBlue;
    this.v4SaMDSockTutorialSectionYellow = v4SaMDSockTutorialSectionYellow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; the layout is always inflated unattached
   * and added by hand, so root stays the layout's LinearLayout.
   */
  @NonNull
  public static FragmentPrileNixTutorialNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource name differs from the class name; every id that bind looks up must exist in
    // this layout.
    View root = inflater.inflate(R.layout.fragment_dream_sock_tutorial_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrileNixTutorialNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Same fixed-order pattern: id is set before each lookup, so after a break it holds the first
    // missing id, for example R.id.nextButton when only the button is absent.
    missingId: {
      id = R.id.cautionMessageV4SaMD;
      TextView cautionMessageV4SaMD = ViewBindings.findChildViewById(rootView, id);
      if (cautionMessageV4SaMD == null) {
        break missingId;
      }

      id = R.id.gettingNotification;
      // Included sections are found as plain View, null-checked, then wrapped; the field stores
      // the wrapped binding, not the View.
      View gettingNotification = ViewBindings.findChildViewById(rootView, id);
      if (gettingNotification == null) {
        break missingId;
      }
      GettingNotificationBinding binding_gettingNotification = GettingNotificationBinding.bind(gettingNotification);

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.prileNixTutorialSectionBlue;
      View prileNixTutorialSectionBlue = ViewBindings.findChildViewById(rootView, id);
      if (prileNixTutorialSectionBlue == null) {
        break missingId;
      }
      V4BlueSectionBinding binding_prileNixTutorialSectionBlue = V4BlueSectionBinding.bind(prileNixTutorialSectionBlue);

      id = R.id.prileNixTutorialSectionLavender;
      View prileNixTutorialSectionLavender = ViewBindings.findChildViewById(rootView, id);
      if (prileNixTutorialSectionLavender == null) {
        break missingId;
      }
      V4BlueSectionBinding binding_prileNixTutorialSectionLavender = V4BlueSectionBinding.bind(prileNixTutorialSectionLavender);

      id = R.id.prileNixTutorialSectionYellow;
      View prileNixTutorialSectionYellow = ViewBindings.findChildViewById(rootView, id);
      if (prileNixTutorialSectionYellow == null) {
        break missingId;
      }
      YellowSectionBinding binding_prileNixTutorialSectionYellow = YellowSectionBinding.bind(prileNixTutorialSectionYellow);

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.v4SaMDSockTutorialSectionBlue;
      View v4SaMDSockTutorialSectionBlue = ViewBindings.findChildViewById(rootView, id);
      if (v4SaMDSockTutorialSectionBlue == null) {
        break missingId;
      }
      V4BlueSectionBinding binding_v4SaMDSockTutorialSectionBlue = V4BlueSectionBinding.bind(v4SaMDSockTutorialSectionBlue);

      id = R.id.v4SaMDSockTutorialSectionYellow;
      View v4SaMDSockTutorialSectionYellow = ViewBindings.findChildViewById(rootView, id);
      if (v4SaMDSockTutorialSectionYellow == null) {
        break missingId;
      }
      YellowSectionBinding binding_v4SaMDSockTutorialSectionYellow = YellowSectionBinding.bind(v4SaMDSockTutorialSectionYellow);
      // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new FragmentPrileNixTutorialNotificationsBinding((LinearLayout) rootView, cautionMessageV4SaMD, binding_gettingNotification, nextButton, binding_prileNixTutorialSectionBlue, binding_prileNixTutorialSectionLavender, binding_prileNixTutorialSectionYellow, upNavigation, binding_v4SaMDSockTutorialSectionBlue, binding_v4SaMDSockTutorialSectionYellow);
    }
    // Yields a message such as "Missing required view with ID: package:id/upNavigation".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

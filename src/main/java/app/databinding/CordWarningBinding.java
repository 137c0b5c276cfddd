/*
 * Binds a layout rooted at a NotchConstraintLayout to ten typed child references: texts, a
 * checkbox, an image, a full-screen frame, a divider, a next bar and up navigation. bind checks
 * the ids one by one in field order. The first absent id ends the search and becomes a
 * NullPointerException. Otherwise the result's getRoot returns the passed root. The next bar is
 * not kept as a plain view but wrapped in its own NextButtonBinding, so its inner controls are
 * reached through that nested object.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

/**
 * Instances only come from bind, since the constructor is private. Every field is final, so the
 * references stay fixed once binding succeeds.
 */
public final class CordWarningBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout root;

  @NonNull
  public final TextView agreeToWarning;

  @NonNull
  public final AppCompatCheckBox agreed;

  @NonNull
  public final TextView camPairing;

  @NonNull
  public final AppCompatImageView cameraCordWarning;

  @NonNull
  public final FrameLayout fullScreenMode;

  @NonNull
  public final View divider;

  @NonNull
  public final NextButtonBinding nextBar;

  @NonNull
  public final RelativeLayout nextNavigation;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  private CordWarningBinding(@NonNull NotchConstraintLayout root, @NonNull TextView agreeToWarning,
      @NonNull AppCompatCheckBox agreed, @NonNull TextView camPairing,
      @NonNull AppCompatImageView cameraCordWarning, @NonNull FrameLayout fullScreenMode,
      @NonNull View divider, @NonNull NextButtonBinding nextBar,
      @NonNull RelativeLayout nextNavigation, @NonNull ImageButton upNavigation,
      @NonNull NotchFrameLayout upNavigationLayout) {
    this.root = root;
    this.agreeToWarning = agreeToWarning;
    this.agreed = agreed;
    this.camPairing = camPairing;
    this.cameraCordWarning = cameraCordWarning;
    this.fullScreenMode = fullScreenMode;
    this.divider = divider;
    this.nextBar = nextBar;
    this.nextNavigation = nextNavigation;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return root;
  }

  /**
   * Only the first absent id in lookup order is reported, even when several children are missing.
   * For example, with both agreed and upNavigation absent, the message names agreed.
   */
  @NonNull
  public static CordWarningBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.agreeToWarning;
      TextView agreeToWarning = ViewBindings.findChildViewById(rootView, id);
      if (agreeToWarning == null) {
        break missingId;
      }

      id = R.id.agreed;
      AppCompatCheckBox agreed = ViewBindings.findChildViewById(rootView, id);
      if (agreed == null) {
        break missingId;
      }

      id = R.id.camPairing;
      TextView camPairing = ViewBindings.findChildViewById(rootView, id);
      if (camPairing == null) {
        break missingId;
      }

      id = R.id.cameraCordWarning;
      AppCompatImageView cameraCordWarning = ViewBindings.findChildViewById(rootView, id);
      if (cameraCordWarning == null) {
        break missingId;
      }

      id = R.id.fullScreenMode;
      FrameLayout fullScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenMode == null) {
        break missingId;
      }

      // The divider field is found under the id line, so when it is missing the message names
      // line, not divider.
      id = R.id.line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.nextBar;
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as nextBar is found, before the remaining three
      // lookups run. If one of those then fails, this nested binding is dropped along with the
      // rest.
      NextButtonBinding binding_nextBar = NextButtonBinding.bind(nextBar);

      id = R.id.nextNavigation;
      RelativeLayout nextNavigation = ViewBindings.findChildViewById(rootView, id);
      if (nextNavigation == null) {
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

      // The root is cast only after every child is found, so a root of the wrong type surfaces as
      // ClassCastException rather than as the missing-id message.
      return new CordWarningBinding((NotchConstraintLayout) rootView, agreeToWarning, agreed,
          camPairing, cameraCordWarning, fullScreenMode, divider, binding_nextBar, nextNavigation,
          upNavigation, upNavigationLayout);
    }
    // Reached only through a break, with id set to the last lookup attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

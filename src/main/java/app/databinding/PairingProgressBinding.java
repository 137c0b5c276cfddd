/*
 * Binds the pairing progress layout, whose root is a NotchConstraintLayout. It exposes text,
 * buttons, a progress bar, a loading image and navigation containers as final fields. An included
 * bottom bar is exposed as its own nested NextButtonBinding. bind finds the include first, binds
 * it, then finds the remaining twelve children in order, and finally casts the root. A missing
 * view ends with an exception naming it, and any exception from the nested bind passes through
 * unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class PairingProgressBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  /**
   * This holds a nested binding object rather than a view. Its own child views are reached through
   * its fields, and its root is the view with ID bottomNextBar.
   */
  @NonNull
  public final NextButtonBinding bottomNextBar;

  @NonNull
  public final TextView camPairing;

  @NonNull
  public final TextView camRebootInfo;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextView failureNote;

  @NonNull
  public final FrameLayout nextNavigation;

  @NonNull
  public final AppCompatImageView owletLoading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Typed as NotchFrameLayout, so the view with this ID must be that class or a subclass, or the
   * assignment inside the lookup fails with ClassCastException.
   */
  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  private PairingProgressBinding(@NonNull final NotchConstraintLayout rootView,
      @NonNull final NextButtonBinding bottomNextBar, @NonNull final TextView camPairing,
      @NonNull final TextView camRebootInfo, @NonNull final Button doneButton,
      @NonNull final TextView failureNote, @NonNull final FrameLayout nextNavigation,
      @NonNull final AppCompatImageView owletLoading, @NonNull final ProgressBar progressBar,
      @NonNull final TextView progressText, @NonNull final TextView subText,
      @NonNull final TextView titleText, @NonNull final ImageButton upNavigation,
      @NonNull final NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.bottomNextBar = bottomNextBar;
    this.camPairing = camPairing;
    this.camRebootInfo = camRebootInfo;
    this.doneButton = doneButton;
    this.failureNote = failureNote;
    this.nextNavigation = nextNavigation;
    this.owletLoading = owletLoading;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.subText = subText;
    this.titleText = titleText;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairingProgressBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.bottomNextBar;
      // The include is looked up as a plain View because the nested binding, not this class,
      // checks the types of its contents.
      final View bottomNextBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNextBar == null) {
        break missingId;
      }
      // Called before the remaining lookups, so a fault inside the included layout is raised from
      // NextButtonBinding.bind before a missing sibling here could be reported. That exception
      // lies outside the labeled block's break path.
      final NextButtonBinding bottomNextBarBinding = NextButtonBinding.bind(bottomNextBar);

      id = R.id.camPairing;
      final TextView camPairing = ViewBindings.findChildViewById(rootView, id);
      if (camPairing == null) {
        break missingId;
      }

      id = R.id.camRebootInfo;
      final TextView camRebootInfo = ViewBindings.findChildViewById(rootView, id);
      if (camRebootInfo == null) {
        break missingId;
      }

      id = R.id.doneButton;
      final Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.failureNote;
      final TextView failureNote = ViewBindings.findChildViewById(rootView, id);
      if (failureNote == null) {
        break missingId;
      }

      id = R.id.nextNavigation;
      final FrameLayout nextNavigation = ViewBindings.findChildViewById(rootView, id);
      if (nextNavigation == null) {
        break missingId;
      }

      id = R.id.owletLoading;
      final AppCompatImageView owletLoading = ViewBindings.findChildViewById(rootView, id);
      if (owletLoading == null) {
        break missingId;
      }

      id = R.id.progressBar;
      final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressText;
      final TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.subText;
      final TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.titleText;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      final ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.upNavigationLayout;
      // This is the last lookup. If every other child exists but this one does not, id still
      // equals R.id.upNavigationLayout at the break, and the message names it.
      final NotchFrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      // Only the nested binding object is stored, not the raw bottomNextBar view. Callers reach
      // that view through bottomNextBar.getRoot().
      return new PairingProgressBinding((NotchConstraintLayout) rootView, bottomNextBarBinding,
          camPairing, camRebootInfo, doneButton, failureNote, nextNavigation, owletLoading,
          progressBar, progressText, subText, titleText, upNavigation, upNavigationLayout);
    }
    // id is whatever the last assignment before the failed lookup set, which is the resource ID of
    // the missing view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

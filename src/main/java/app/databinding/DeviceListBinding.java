/*
 * Holds typed references to the views of a device-list screen whose root is a ConstraintLayout. It
 * covers a recycler view, empty-state texts, a progress bar, a skip button and toolbar controls,
 * so callers avoid repeated id lookups. The static bind method is the only way to create an
 * instance. It resolves each required child under a root view and passes them all to the private
 * constructor, which sets the public final fields once. getRoot returns the same root that was
 * passed to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.R;

public final class DeviceListBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView devicesRecyclerView;

  @NonNull
  public final View line;

  @NonNull
  public final TextView noDevicesFoundText;

  @NonNull
  public final TextView noDevicesFoundTitle;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final ImageButton upNavigation;

  private DeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView devicesRecyclerView, @NonNull View line,
      @NonNull TextView noDevicesFoundText, @NonNull TextView noDevicesFoundTitle,
      @NonNull TextView pageTitle, @NonNull ProgressBar progress, @NonNull MaterialButton skipButton,
      @NonNull TextView title, @NonNull FrameLayout toolbar, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.devicesRecyclerView = devicesRecyclerView;
    this.line = line;
    this.noDevicesFoundText = noDevicesFoundText;
    this.noDevicesFoundTitle = noDevicesFoundTitle;
    this.pageTitle = pageTitle;
    this.progress = progress;
    this.skipButton = skipButton;
    this.title = title;
    this.toolbar = toolbar;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the ten children in a fixed order inside the labeled block. The first null lookup
   * breaks out with id still set to that view's id, so only that one view is reported and later
   * views are never checked. When all are found, rootView is cast to ConstraintLayout, so a root
   * of another type fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static DeviceListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.devicesRecyclerView;
      RecyclerView devicesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (devicesRecyclerView == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.noDevicesFoundText;
      TextView noDevicesFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noDevicesFoundText == null) {
        break missingId;
      }

      id = R.id.noDevicesFoundTitle;
      TextView noDevicesFoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (noDevicesFoundTitle == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.skipButton;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // This id comes from a different library's resource class than the other lookups, so the
      // layout must give this view that library's id for the lookup to succeed.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      return new DeviceListBinding((ConstraintLayout) rootView, devicesRecyclerView, line,
          noDevicesFoundText, noDevicesFoundTitle, pageTitle, progress, skipButton, title, toolbar,
          upNavigation);
    }
    // Reached only after a break. getResourceName turns the saved numeric id into its full
    // resource name, so a missing skip button is reported by the name of R.id.skipButton rather
    // than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller of bind never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

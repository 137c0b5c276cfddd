/*
 * Binds an inflated layout rooted at a NotchConstraintLayout, giving typed access to its message
 * text, its retry button and a nested binding for the exit control. bind checks the three ids in
 * order and throws at the first one that is absent; otherwise it passes the references to the
 * private constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class CantFindDeviceBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView cantFindDeviceMessage;

  @NonNull
  public final ImageButtonBinding exit;

  @NonNull
  public final Button retryButton;

  private CantFindDeviceBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView cantFindDeviceMessage, @NonNull ImageButtonBinding exit,
      @NonNull Button retryButton) {
    this.rootView = rootView;
    this.cantFindDeviceMessage = cantFindDeviceMessage;
    this.exit = exit;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CantFindDeviceBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id looked up. So if exit is absent, the exception names exit and
    // retryButton is never checked.
    missingId: {
      id = R.id.cantFindDeviceMessage;
      TextView cantFindDeviceMessage = ViewBindings.findChildViewById(rootView, id);
      if (cantFindDeviceMessage == null) {
        break missingId;
      }

      id = R.id.exit;
      View exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }
      // The exit child is wrapped as an ImageButtonBinding here, so the exit field exposes that
      // binding rather than the raw view.
      ImageButtonBinding binding_exit = ImageButtonBinding.bind(exit);

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      return new CantFindDeviceBinding((NotchConstraintLayout) rootView, cantFindDeviceMessage,
          binding_exit, retryButton);
    }
    // The message joins a fixed prefix with the full resource name of the missing id, such as one
    // ending in id/retryButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

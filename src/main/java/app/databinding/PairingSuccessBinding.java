/*
 * Binds a pairing-success screen rooted in a NotchConstraintLayout: a name text, a success
 * message, an up-navigation button inside its layout, and an included next bar. bind resolves the
 * ids in order, wraps the next-bar view in NextBarBinding, and throws a NullPointerException
 * naming the first id it cannot find.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class PairingSuccessBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView monitoreeName;

  @NonNull
  public final NextBarBinding nextBar;

  @NonNull
  public final TextView successfullyPairedMessage;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  private PairingSuccessBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView monitoreeName, @NonNull NextBarBinding nextBar,
      @NonNull TextView successfullyPairedMessage, @NonNull ImageButton upNavigation,
      @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.monitoreeName = monitoreeName;
    this.nextBar = nextBar;
    this.successfullyPairedMessage = successfullyPairedMessage;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairingSuccessBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it still identifies the view that was
    // null.
    int id;
    missingId: {
      id = R.id.monitoreeName;
      TextView monitoreeName = ViewBindings.findChildViewById(rootView, id);
      if (monitoreeName == null) {
        break missingId;
      }

      id = R.id.nextBar;
      // Only its presence is checked here; the included bar's own views are bound by
      // NextBarBinding.bind on the next statement.
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      NextBarBinding binding_nextBar = NextBarBinding.bind(nextBar);

      // Uses the snake_case id successfully_paired_message, unlike the camelCase field name, so
      // the layout must keep that exact id.
      id = R.id.successfully_paired_message;
      TextView successfullyPairedMessage = ViewBindings.findChildViewById(rootView, id);
      if (successfullyPairedMessage == null) {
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

      // Throws ClassCastException if the root passed to bind is not a NotchConstraintLayout.
      return new PairingSuccessBinding((NotchConstraintLayout) rootView, monitoreeName, binding_nextBar,
          successfullyPairedMessage, upNavigation, upNavigationLayout);
    }
    // For example, if upNavigation is missing, id is R.id.upNavigation here, upNavigationLayout is
    // never checked, and the message carries upNavigation's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

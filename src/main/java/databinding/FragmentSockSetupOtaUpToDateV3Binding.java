/*
 * Holds the back button and the included next bar of a layout whose root is a LinearLayout. bind
 * finds each required child by id and wraps the next bar's view in its own NextBarBinding. It
 * returns the binding only when both children are present and otherwise throws.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.NextBarBinding;
import com.galbelia.galbelia.R;

/**
 * Binds the sock firmware up-to-date screen: back navigation and the next bar.
 */
public final class FragmentSockSetupOtaUpToDateV3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NextBarBinding nextBar;

  @NonNull
  public final ImageButton upNavigation;

  private FragmentSockSetupOtaUpToDateV3Binding(@NonNull LinearLayout rootView, @NonNull NextBarBinding nextBar, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.nextBar = nextBar;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSockSetupOtaUpToDateV3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nextBar;
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // The nested bind runs before upNavigation is looked up, so any exception it throws for its
      // own children comes first.
      NextBarBinding binding_nextBar = NextBarBinding.bind(nextBar);

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }
      return new FragmentSockSetupOtaUpToDateV3Binding((LinearLayout) rootView, binding_nextBar, upNavigation);
    }
    // id still holds the id that failed, so the message names that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

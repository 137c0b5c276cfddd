/*
 * Wraps an already inflated layout whose root is a LinearLayout and exposes its two navigation
 * controls as fields. The class has no inflate method, so callers pass the root to bind. bind
 * looks up each required child by id and either returns a binding holding all of them or throws.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.R;

/**
 * Binds the irritation tutorial page navigation; its bullet texts are bound by IrritationInstructionsBinding(2) on the same root.
 */
public final class FragmentDreamSockTutorialIrritationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View nextButton;

  @NonNull
  public final ImageButton upNavigation;

  private FragmentDreamSockTutorialIrritationBinding(@NonNull LinearLayout rootView, @NonNull View nextButton, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDreamSockTutorialIrritationBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break the message names the first missing
    // child; nextButton is checked before upNavigation.
    missingId: {
      id = R.id.nextButton;
      View nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }
      return new FragmentDreamSockTutorialIrritationBinding((LinearLayout) rootView, nextButton, upNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

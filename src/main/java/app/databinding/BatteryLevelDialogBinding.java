/*
 * Binds a dialog layout whose root is a ScrollView. bind looks up the description text, the close
 * button and the header text beneath the root, and the private constructor stores them in final
 * public fields. The close button is wrapped by ImageButtonBinding.bind rather than kept as a raw
 * view, and getRoot returns the ScrollView.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class BatteryLevelDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView batteryLevelDescription;

  @NonNull
  public final ImageButtonBinding closeButton;

  @NonNull
  public final TextView headerStatus;

  private BatteryLevelDialogBinding(@NonNull ScrollView rootView,
      @NonNull TextView batteryLevelDescription, @NonNull ImageButtonBinding closeButton,
      @NonNull TextView headerStatus) {
    this.rootView = rootView;
    this.batteryLevelDescription = batteryLevelDescription;
    this.closeButton = closeButton;
    this.headerStatus = headerStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryLevelDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.batteryLevelDescription;
      TextView batteryLevelDescription = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevelDescription == null) {
        break missingId;
      }

      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // The nested binding runs before headerStatus is checked, so if it throws, that error
      // surfaces even when headerStatus is also missing.
      ImageButtonBinding binding_closeButton = ImageButtonBinding.bind(closeButton);

      id = R.id.headerStatus;
      TextView headerStatus = ViewBindings.findChildViewById(rootView, id);
      if (headerStatus == null) {
        break missingId;
      }

      // The ScrollView cast comes only after every child was found, so a root of another type
      // fails here with ClassCastException.
      return new BatteryLevelDialogBinding((ScrollView) rootView, batteryLevelDescription,
          binding_closeButton, headerStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

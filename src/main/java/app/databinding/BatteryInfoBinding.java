/*
 * Holds typed references to the child views of an inflated layout whose root is a ScrollView, plus
 * a nested binding for its close control. The static bind method is the only way to build one. It
 * looks each child up by id in a fixed order and throws on the first one that is absent. Otherwise
 * it hands every reference to the private constructor, so callers read the public final fields
 * without further lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.InfoScreenButton;

public final class BatteryInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed from View to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView batteryLevelDescription;

  @NonNull
  public final InfoScreenButton buttonLearnAboutBattery;

  /**
   * Holds a nested binding rather than a raw view. bind builds it with ImageButtonBinding.bind as
   * soon as the child is found, before the later ids are checked.
   */
  @NonNull
  public final ImageButtonBinding closeButton;

  @NonNull
  public final TextView headerStatus;

  @NonNull
  public final LinearLayout linksContainer;

  private BatteryInfoBinding(@NonNull ScrollView rootView,
      @NonNull TextView batteryLevelDescription,
      @NonNull InfoScreenButton buttonLearnAboutBattery, @NonNull ImageButtonBinding closeButton,
      @NonNull TextView headerStatus, @NonNull LinearLayout linksContainer) {
    this.rootView = rootView;
    this.batteryLevelDescription = batteryLevelDescription;
    this.buttonLearnAboutBattery = buttonLearnAboutBattery;
    this.closeButton = closeButton;
    this.headerStatus = headerStatus;
    this.linksContainer = linksContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryInfoBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block while id still holds the id just tried.
    // For example, with headerStatus and linksContainer both missing, only headerStatus is named
    // in the exception.
    missingId: {
      id = R.id.batteryLevelDescription;
      TextView batteryLevelDescription = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevelDescription == null) {
        break missingId;
      }

      id = R.id.buttonLearnAboutBattery;
      InfoScreenButton buttonLearnAboutBattery = ViewBindings.findChildViewById(rootView, id);
      if (buttonLearnAboutBattery == null) {
        break missingId;
      }

      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      ImageButtonBinding binding_closeButton = ImageButtonBinding.bind(closeButton);

      id = R.id.headerStatus;
      TextView headerStatus = ViewBindings.findChildViewById(rootView, id);
      if (headerStatus == null) {
        break missingId;
      }

      id = R.id.linksContainer;
      LinearLayout linksContainer = ViewBindings.findChildViewById(rootView, id);
      if (linksContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ScrollView, even after every
      // child was found.
      return new BatteryInfoBinding((ScrollView) rootView, batteryLevelDescription,
          buttonLearnAboutBattery, binding_closeButton, headerStatus, linksContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

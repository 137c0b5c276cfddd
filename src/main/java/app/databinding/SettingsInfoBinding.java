/*
 * Provides typed access to a ScrollView-rooted layout holding a close button wrapped in
 * ImageButtonBinding, a header TextView, a LinearLayout for links and an InfoScreenButton. bind
 * finds the four children in order, stopping at the first missing one to throw with its resource
 * name, then casts the root and builds the immutable holder.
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

public final class SettingsInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButtonBinding closeButton;

  @NonNull
  public final TextView headerStatus;

  @NonNull
  public final LinearLayout linksContainer;

  @NonNull
  public final InfoScreenButton takeToSettings;

  private SettingsInfoBinding(@NonNull ScrollView rootView,
      @NonNull ImageButtonBinding closeButton, @NonNull TextView headerStatus,
      @NonNull LinearLayout linksContainer, @NonNull InfoScreenButton takeToSettings) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headerStatus = headerStatus;
    this.linksContainer = linksContainer;
    this.takeToSettings = takeToSettings;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsInfoBinding bind(@NonNull View rootView) {
    // The first required child view that is not found is reported by its resource name.
    int id;
    missingId: {
      // closeButton is checked first and its nested binding is built straight away, so a failure
      // inside ImageButtonBinding.bind happens before headerStatus, linksContainer and
      // takeToSettings are looked up.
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

      id = R.id.takeToSettings;
      InfoScreenButton takeToSettings = ViewBindings.findChildViewById(rootView, id);
      if (takeToSettings == null) {
        break missingId;
      }

      // The ScrollView cast is the last step; a root of another type gets ClassCastException even
      // when all four children exist.
      return new SettingsInfoBinding((ScrollView) rootView, binding_closeButton, headerStatus,
          linksContainer, takeToSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects the views of a screen with a NotchConstraintLayout root. These are status, title,
 * message and warning texts, a name label, a progress bar, a scroll container, an up-navigation
 * button inside its own frame, and a nested bar bound through NextBarBinding. bind expects an
 * already inflated tree and looks up each of the ten children by id in declaration order. It
 * builds the binding only after every lookup succeeds; the first missing id ends the search and
 * becomes the exception message.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class FirmwareOtaBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView firmwareOtaStatus;

  @NonNull
  public final TextView monitoreeName;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * The included bar is exposed as its own binding rather than as a View, so its children are
   * reached through nextBar's fields.
   */
  @NonNull
  public final NextBarBinding nextBar;

  @NonNull
  public final TextView otaInSetupMessage;

  @NonNull
  public final TextView otaInSetupTitle;

  @NonNull
  public final TextView otaInSetupWarning;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  private FirmwareOtaBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView firmwareOtaStatus, @NonNull TextView monitoreeName,
      @NonNull NestedScrollView nestedScrollView, @NonNull NextBarBinding nextBar,
      @NonNull TextView otaInSetupMessage, @NonNull TextView otaInSetupTitle,
      @NonNull TextView otaInSetupWarning, @NonNull ProgressBar progress,
      @NonNull ImageButton upNavigation, @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.firmwareOtaStatus = firmwareOtaStatus;
    this.monitoreeName = monitoreeName;
    this.nestedScrollView = nestedScrollView;
    this.nextBar = nextBar;
    this.otaInSetupMessage = otaInSetupMessage;
    this.otaInSetupTitle = otaInSetupTitle;
    this.otaInSetupWarning = otaInSetupWarning;
    this.progress = progress;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirmwareOtaBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Worked case: if both otaInSetupTitle and progress are absent, control breaks out at
    // otaInSetupTitle. id still holds that value, so the message names it, and progress is never
    // searched.
    missingId: {
      id = R.id.firmwareOtaStatus;
      TextView firmwareOtaStatus = ViewBindings.findChildViewById(rootView, id);
      if (firmwareOtaStatus == null) {
        break missingId;
      }

      id = R.id.monitoreeName;
      TextView monitoreeName = ViewBindings.findChildViewById(rootView, id);
      if (monitoreeName == null) {
        break missingId;
      }

      // The field is named nestedScrollView but the layout id is nested_scroll_view, so search the
      // layout by the id, not the field name.
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.nextBar;
      // The bar is looked up as a plain View because it is handed to NextBarBinding.bind only
      // after the null check. A missing bar is therefore reported here under the nextBar id.
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      NextBarBinding binding_nextBar = NextBarBinding.bind(nextBar);

      id = R.id.otaInSetupMessage;
      TextView otaInSetupMessage = ViewBindings.findChildViewById(rootView, id);
      if (otaInSetupMessage == null) {
        break missingId;
      }

      id = R.id.otaInSetupTitle;
      TextView otaInSetupTitle = ViewBindings.findChildViewById(rootView, id);
      if (otaInSetupTitle == null) {
        break missingId;
      }

      id = R.id.otaInSetupWarning;
      TextView otaInSetupWarning = ViewBindings.findChildViewById(rootView, id);
      if (otaInSetupWarning == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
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

      // The root cast assumes the view passed to bind is the NotchConstraintLayout itself, not a
      // parent or child of it.
      return new FirmwareOtaBinding((NotchConstraintLayout) rootView, firmwareOtaStatus,
          monitoreeName, nestedScrollView, binding_nextBar, otaInSetupMessage, otaInSetupTitle,
          otaInSetupWarning, progress, upNavigation, upNavigationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

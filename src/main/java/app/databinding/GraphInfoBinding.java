/*
 * Binds the views of a graph information screen rooted in a NotchConstraintLayout. These are a
 * learn-about button, a gradient icon, green, yellow and red range texts, header and threshold
 * texts, a links container, and an included close button. bind resolves the ids one by one under
 * the root and wraps the close-button view in its own CloseButtonBinding. It returns a binding
 * only when every lookup succeeds; the first missing id stops the sequence and is reported by name
 * in a NullPointerException.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.InfoScreenButton;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class GraphInfoBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final InfoScreenButton buttonLearnAboutGraphs;

  /**
   * Binding for an included layout rather than a View; its inner views are reached through this
   * object.
   */
  @NonNull
  public final CloseButtonBinding close;

  @NonNull
  public final AppCompatImageView gradientIcon;

  @NonNull
  public final TextView greenRangeText;

  @NonNull
  public final TextView headerStatus;

  @NonNull
  public final LinearLayout linksContainer;

  @NonNull
  public final TextView redRangeText;

  @NonNull
  public final TextView thresholdText;

  @NonNull
  public final TextView yellowRangeText;

  private GraphInfoBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull InfoScreenButton buttonLearnAboutGraphs, @NonNull CloseButtonBinding close,
      @NonNull AppCompatImageView gradientIcon, @NonNull TextView greenRangeText,
      @NonNull TextView headerStatus, @NonNull LinearLayout linksContainer,
      @NonNull TextView redRangeText, @NonNull TextView thresholdText,
      @NonNull TextView yellowRangeText) {
    this.rootView = rootView;
    this.buttonLearnAboutGraphs = buttonLearnAboutGraphs;
    this.close = close;
    this.gradientIcon = gradientIcon;
    this.greenRangeText = greenRangeText;
    this.headerStatus = headerStatus;
    this.linksContainer = linksContainer;
    this.redRangeText = redRangeText;
    this.thresholdText = thresholdText;
    this.yellowRangeText = yellowRangeText;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the code after the labeled block turns into
    // the error message.
    int id;
    missingId: {
      id = R.id.buttonLearnAboutGraphs;
      // The generic lookup is cast to the declared variable type, so a view with this id but an
      // unrelated class throws ClassCastException here instead of reaching the null check.
      InfoScreenButton buttonLearnAboutGraphs = ViewBindings.findChildViewById(rootView, id);
      if (buttonLearnAboutGraphs == null) {
        break missingId;
      }

      id = R.id.close;
      // Kept as a plain View because only its existence is checked before it is handed to
      // CloseButtonBinding.bind.
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if it throws, gradientIcon and the later views are
      // not checked.
      CloseButtonBinding binding_close = CloseButtonBinding.bind(close);

      id = R.id.gradientIcon;
      AppCompatImageView gradientIcon = ViewBindings.findChildViewById(rootView, id);
      if (gradientIcon == null) {
        break missingId;
      }

      id = R.id.greenRangeText;
      TextView greenRangeText = ViewBindings.findChildViewById(rootView, id);
      if (greenRangeText == null) {
        break missingId;
      }

      id = R.id.headerStatus;
      TextView headerStatus = ViewBindings.findChildViewById(rootView, id);
      if (headerStatus == null) {
        break missingId;
      }

      id = R.id.linksContainer;
      // The layout must give linksContainer a LinearLayout, or a subclass of it, for this
      // assignment's cast to hold.
      LinearLayout linksContainer = ViewBindings.findChildViewById(rootView, id);
      if (linksContainer == null) {
        break missingId;
      }

      id = R.id.redRangeText;
      TextView redRangeText = ViewBindings.findChildViewById(rootView, id);
      if (redRangeText == null) {
        break missingId;
      }

      id = R.id.thresholdText;
      TextView thresholdText = ViewBindings.findChildViewById(rootView, id);
      if (thresholdText == null) {
        break missingId;
      }

      id = R.id.yellowRangeText;
      TextView yellowRangeText = ViewBindings.findChildViewById(rootView, id);
      if (yellowRangeText == null) {
        break missingId;
      }

      // The root must be a NotchConstraintLayout, or this cast throws ClassCastException.
      return new GraphInfoBinding((NotchConstraintLayout) rootView, buttonLearnAboutGraphs,
          binding_close, gradientIcon, greenRangeText, headerStatus, linksContainer, redRangeText,
          thresholdText, yellowRangeText);
    }
    // Only reached via a break, with id naming the first view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

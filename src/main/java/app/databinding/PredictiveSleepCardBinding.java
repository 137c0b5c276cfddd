/*
 * Binds predictive_sleep_card_view, a NotchLinearLayout root holding an active-and-loading card,
 * an inactive card, their icons, texts and buttons, and a circular progress indicator. inflate
 * creates the tree with the LayoutInflater and passes it to bind. bind looks up ten child ids in a
 * fixed order, stops at the first absent one and throws with its resource name, and otherwise
 * builds the binding. The root is stored twice, as rootView and as predictiveSleepCardView, so
 * both fields refer to the same view object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;

public final class PredictiveSleepCardBinding implements ViewBinding {
  @NonNull
  private final NotchLinearLayout rootView;

  @NonNull
  public final ConstraintLayout activeAndLoadingCard;

  @NonNull
  public final ImageView activePredictiveSleepIcon;

  @NonNull
  public final TextView activePredictiveSleepMessage;

  @NonNull
  public final Button inactiveAddSleepButton;

  @NonNull
  public final ConstraintLayout inactiveCard;

  @NonNull
  public final ImageView inactiveIcon;

  @NonNull
  public final Button inactiveLearnMoreButton;

  @NonNull
  public final TextView inactiveMessage;

  @NonNull
  public final TextView inactiveTitle;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final NotchLinearLayout predictiveSleepCardView;

  /**
   * Only bind calls this private constructor, and only after every lookup has returned a non-null
   * view, so each public final field is set once and is never null.
   */
  private PredictiveSleepCardBinding(@NonNull NotchLinearLayout rootView,
      @NonNull ConstraintLayout activeAndLoadingCard,
      @NonNull ImageView activePredictiveSleepIcon,
      @NonNull TextView activePredictiveSleepMessage, @NonNull Button inactiveAddSleepButton,
      @NonNull ConstraintLayout inactiveCard, @NonNull ImageView inactiveIcon,
      @NonNull Button inactiveLearnMoreButton, @NonNull TextView inactiveMessage,
      @NonNull TextView inactiveTitle, @NonNull CircularProgressIndicator loadingIndicator,
      @NonNull NotchLinearLayout predictiveSleepCardView) {
    this.rootView = rootView;
    this.activeAndLoadingCard = activeAndLoadingCard;
    this.activePredictiveSleepIcon = activePredictiveSleepIcon;
    this.activePredictiveSleepMessage = activePredictiveSleepMessage;
    this.inactiveAddSleepButton = inactiveAddSleepButton;
    this.inactiveCard = inactiveCard;
    this.inactiveIcon = inactiveIcon;
    this.inactiveLearnMoreButton = inactiveLearnMoreButton;
    this.inactiveMessage = inactiveMessage;
    this.inactiveTitle = inactiveTitle;
    this.loadingIndicator = loadingIndicator;
    this.predictiveSleepCardView = predictiveSleepCardView;
  }

  @Override
  @NonNull
  public NotchLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PredictiveSleepCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params for the root's layout attributes.
    // Attaching is done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.predictive_sleep_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PredictiveSleepCardBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.activeAndLoadingCard;
      // findChildViewById searches the root's children, not the root, and its generic result is
      // cast to the declared type at this assignment. A view with this id but another class
      // therefore throws ClassCastException rather than reaching the missing-id path.
      ConstraintLayout activeAndLoadingCard = ViewBindings.findChildViewById(rootView, id);
      if (activeAndLoadingCard == null) {
        break missingId;
      }

      id = R.id.activePredictiveSleepIcon;
      ImageView activePredictiveSleepIcon = ViewBindings.findChildViewById(rootView, id);
      if (activePredictiveSleepIcon == null) {
        break missingId;
      }

      id = R.id.activePredictiveSleepMessage;
      TextView activePredictiveSleepMessage = ViewBindings.findChildViewById(rootView, id);
      if (activePredictiveSleepMessage == null) {
        break missingId;
      }

      id = R.id.inactiveAddSleepButton;
      Button inactiveAddSleepButton = ViewBindings.findChildViewById(rootView, id);
      if (inactiveAddSleepButton == null) {
        break missingId;
      }

      id = R.id.inactiveCard;
      ConstraintLayout inactiveCard = ViewBindings.findChildViewById(rootView, id);
      if (inactiveCard == null) {
        break missingId;
      }

      id = R.id.inactiveIcon;
      ImageView inactiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (inactiveIcon == null) {
        break missingId;
      }

      id = R.id.inactiveLearnMoreButton;
      Button inactiveLearnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (inactiveLearnMoreButton == null) {
        break missingId;
      }

      id = R.id.inactiveMessage;
      TextView inactiveMessage = ViewBindings.findChildViewById(rootView, id);
      if (inactiveMessage == null) {
        break missingId;
      }

      id = R.id.inactiveTitle;
      TextView inactiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (inactiveTitle == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      // This is the last lookup; if every earlier id was found and only this one is absent, id
      // still holds R.id.loadingIndicator, so the error names it.
      CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the child search never matches the root
      // itself; a root of any other class throws ClassCastException here.
      NotchLinearLayout predictiveSleepCardView = (NotchLinearLayout) rootView;

      return new PredictiveSleepCardBinding((NotchLinearLayout) rootView,
          activeAndLoadingCard, activePredictiveSleepIcon, activePredictiveSleepMessage,
          inactiveAddSleepButton, inactiveCard, inactiveIcon, inactiveLearnMoreButton,
          inactiveMessage, inactiveTitle, loadingIndicator, predictiveSleepCardView);
    }
    // getResourceName returns the full package:type/entry form, so a missing inactiveTitle yields
    // a message ending in id/inactiveTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

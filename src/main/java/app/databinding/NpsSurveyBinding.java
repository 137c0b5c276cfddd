/*
 * Binds the nps_survey_view_holder layout, a CardView root holding rating, feedback, send, back,
 * dismiss and loading views, to typed fields. inflate creates the tree detached, optionally adds
 * it to a parent and calls bind. bind looks up twenty-four child views in a fixed order and
 * returns the binding only if every one exists. Otherwise it throws a NullPointerException with
 * the first missing id's resource name. The eleven fields rating0 to rating10 are separate
 * TextViews.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class NpsSurveyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button npsSurveyBackButton;

  /**
   * The container, layout, feedback layout and rating layout are four separate
   * NotchConstraintLayout children; each needs its own id in the layout.
   */
  @NonNull
  public final NotchConstraintLayout npsSurveyContainer;

  @NonNull
  public final ImageButton npsSurveyDismiss;

  @NonNull
  public final EditText npsSurveyFeedbackField;

  @NonNull
  public final NotchConstraintLayout npsSurveyFeedbackLayout;

  @NonNull
  public final NotchConstraintLayout npsSurveyLayout;

  @NonNull
  public final TextView npsSurveyLikely;

  @NonNull
  public final AppCompatImageView npsSurveyLoading;

  @NonNull
  public final NotchConstraintLayout npsSurveyRatingLayout;

  @NonNull
  public final LinearLayout npsSurveyRatings;

  @NonNull
  public final Button npsSurveySendButton;

  @NonNull
  public final TextView npsSurveyText;

  @NonNull
  public final TextView npsSurveyUnlikely;

  /**
   * rating0 through rating10 are eleven TextView fields, not an array, so code that treats them as
   * a group must list each one.
   */
  @NonNull
  public final TextView rating0;

  @NonNull
  public final TextView rating1;

  /**
   * rating10 is declared between rating1 and rating2, following the text order of the names rather
   * than the numeric one; the constructor and bind keep that same order.
   */
  @NonNull
  public final TextView rating10;

  @NonNull
  public final TextView rating2;

  @NonNull
  public final TextView rating3;

  @NonNull
  public final TextView rating4;

  @NonNull
  public final TextView rating5;

  @NonNull
  public final TextView rating6;

  @NonNull
  public final TextView rating7;

  @NonNull
  public final TextView rating8;

  @NonNull
  public final TextView rating9;

  /**
   * All twenty-five parameters are positional and fourteen of them are TextView, so passing two in
   * swapped order compiles and silently binds the wrong view; keep the order in step with the call
   * at the end of bind.
   */
  private NpsSurveyBinding(@NonNull CardView rootView, @NonNull Button npsSurveyBackButton,
      @NonNull NotchConstraintLayout npsSurveyContainer, @NonNull ImageButton npsSurveyDismiss,
      @NonNull EditText npsSurveyFeedbackField,
      @NonNull NotchConstraintLayout npsSurveyFeedbackLayout,
      @NonNull NotchConstraintLayout npsSurveyLayout, @NonNull TextView npsSurveyLikely,
      @NonNull AppCompatImageView npsSurveyLoading,
      @NonNull NotchConstraintLayout npsSurveyRatingLayout,
      @NonNull LinearLayout npsSurveyRatings, @NonNull Button npsSurveySendButton,
      @NonNull TextView npsSurveyText, @NonNull TextView npsSurveyUnlikely, @NonNull TextView rating0,
      @NonNull TextView rating1, @NonNull TextView rating10, @NonNull TextView rating2,
      @NonNull TextView rating3, @NonNull TextView rating4, @NonNull TextView rating5,
      @NonNull TextView rating6, @NonNull TextView rating7, @NonNull TextView rating8,
      @NonNull TextView rating9) {
    this.rootView = rootView;
    this.npsSurveyBackButton = npsSurveyBackButton;
    this.npsSurveyContainer = npsSurveyContainer;
    this.npsSurveyDismiss = npsSurveyDismiss;
    this.npsSurveyFeedbackField = npsSurveyFeedbackField;
    this.npsSurveyFeedbackLayout = npsSurveyFeedbackLayout;
    this.npsSurveyLayout = npsSurveyLayout;
    this.npsSurveyLikely = npsSurveyLikely;
    this.npsSurveyLoading = npsSurveyLoading;
    this.npsSurveyRatingLayout = npsSurveyRatingLayout;
    this.npsSurveyRatings = npsSurveyRatings;
    this.npsSurveySendButton = npsSurveySendButton;
    this.npsSurveyText = npsSurveyText;
    this.npsSurveyUnlikely = npsSurveyUnlikely;
    this.rating0 = rating0;
    this.rating1 = rating1;
    this.rating10 = rating10;
    this.rating2 = rating2;
    this.rating3 = rating3;
    this.rating4 = rating4;
    this.rating5 = rating5;
    this.rating6 = rating6;
    this.rating7 = rating7;
    this.rating8 = rating8;
    this.rating9 = rating9;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NpsSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false lets the inflater derive layout params for the
    // CardView from the parent; a true attachToParent then calls parent.addView, so it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.nps_survey_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh tree whether or not it was attached, so a layout missing any of the
    // twenty-four ids throws here and, if attached, after the view has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static NpsSurveyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Every lookup sets id first, so at any break id names the view just found missing; the back
      // button is checked first, so its absence is reported ahead of any other.
      id = R.id.nps_survey_back_button;
      Button npsSurveyBackButton = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyBackButton == null) {
        break missingId;
      }

      id = R.id.nps_survey_container;
      NotchConstraintLayout npsSurveyContainer = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyContainer == null) {
        break missingId;
      }

      id = R.id.nps_survey_dismiss;
      ImageButton npsSurveyDismiss = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyDismiss == null) {
        break missingId;
      }

      id = R.id.nps_survey_feedback_field;
      EditText npsSurveyFeedbackField = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyFeedbackField == null) {
        break missingId;
      }

      id = R.id.nps_survey_feedback_layout;
      NotchConstraintLayout npsSurveyFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.nps_survey_layout;
      NotchConstraintLayout npsSurveyLayout = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyLayout == null) {
        break missingId;
      }

      id = R.id.nps_survey_likely;
      TextView npsSurveyLikely = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyLikely == null) {
        break missingId;
      }

      id = R.id.nps_survey_loading;
      // nps_survey_loading is an image view, not a ProgressBar; code showing a loading state works
      // through this AppCompatImageView.
      AppCompatImageView npsSurveyLoading = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyLoading == null) {
        break missingId;
      }

      id = R.id.nps_survey_rating_layout;
      NotchConstraintLayout npsSurveyRatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyRatingLayout == null) {
        break missingId;
      }

      id = R.id.nps_survey_ratings;
      LinearLayout npsSurveyRatings = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyRatings == null) {
        break missingId;
      }

      id = R.id.nps_survey_send_button;
      Button npsSurveySendButton = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveySendButton == null) {
        break missingId;
      }

      // npsSurveyText comes from the id nps_survey_survey_text, so the field name does not match
      // the id after the usual underscore-to-camel-case step.
      id = R.id.nps_survey_survey_text;
      TextView npsSurveyText = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyText == null) {
        break missingId;
      }

      id = R.id.nps_survey_unlikely;
      TextView npsSurveyUnlikely = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyUnlikely == null) {
        break missingId;
      }

      // The rating ids are checked in text order, rating0, rating1, rating10, rating2 and so on;
      // if rating10 and rating5 are both missing, the message names rating10.
      id = R.id.rating0;
      TextView rating0 = ViewBindings.findChildViewById(rootView, id);
      if (rating0 == null) {
        break missingId;
      }

      id = R.id.rating1;
      TextView rating1 = ViewBindings.findChildViewById(rootView, id);
      if (rating1 == null) {
        break missingId;
      }

      id = R.id.rating10;
      TextView rating10 = ViewBindings.findChildViewById(rootView, id);
      if (rating10 == null) {
        break missingId;
      }

      id = R.id.rating2;
      TextView rating2 = ViewBindings.findChildViewById(rootView, id);
      if (rating2 == null) {
        break missingId;
      }

      id = R.id.rating3;
      TextView rating3 = ViewBindings.findChildViewById(rootView, id);
      if (rating3 == null) {
        break missingId;
      }

      id = R.id.rating4;
      TextView rating4 = ViewBindings.findChildViewById(rootView, id);
      if (rating4 == null) {
        break missingId;
      }

      id = R.id.rating5;
      TextView rating5 = ViewBindings.findChildViewById(rootView, id);
      if (rating5 == null) {
        break missingId;
      }

      id = R.id.rating6;
      TextView rating6 = ViewBindings.findChildViewById(rootView, id);
      if (rating6 == null) {
        break missingId;
      }

      id = R.id.rating7;
      TextView rating7 = ViewBindings.findChildViewById(rootView, id);
      if (rating7 == null) {
        break missingId;
      }

      id = R.id.rating8;
      TextView rating8 = ViewBindings.findChildViewById(rootView, id);
      if (rating8 == null) {
        break missingId;
      }

      id = R.id.rating9;
      TextView rating9 = ViewBindings.findChildViewById(rootView, id);
      if (rating9 == null) {
        break missingId;
      }

      // Only reached after all twenty-four lookups succeed; the CardView cast is the last check,
      // and a root of another type fails with ClassCastException rather than the missing-id
      // message.
      return new NpsSurveyBinding((CardView) rootView, npsSurveyBackButton, npsSurveyContainer,
          npsSurveyDismiss, npsSurveyFeedbackField, npsSurveyFeedbackLayout, npsSurveyLayout,
          npsSurveyLikely, npsSurveyLoading, npsSurveyRatingLayout, npsSurveyRatings,
          npsSurveySendButton, npsSurveyText, npsSurveyUnlikely, rating0, rating1, rating10, rating2,
          rating3, rating4, rating5, rating6, rating7, rating8, rating9);
    }
    // getResourceName gives the full package:type/entry form, for example ending in
    // id/nps_survey_dismiss when the dismiss button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

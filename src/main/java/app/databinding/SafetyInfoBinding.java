/*
 * Gives typed access to the views of a safety-information screen whose root is a RelativeLayout.
 * The static bind walks the required ids in a fixed order and resolves each one under the root.
 * One entry, nextBar, is an included layout: the found view is handed to NextBarBinding.bind, and
 * the resulting nested binding is stored instead of the raw view. If any lookup fails, control
 * jumps out of the labeled block and bind throws with the name of the first missing id. On
 * success, the private constructor stores every reference once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

/**
 * Fields are final and set only by the constructor, so the binding is fixed for its lifetime and
 * every field points into the tree under rootView.
 */
public final class SafetyInfoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the passed view to RelativeLayout, so any other root
   * type makes bind throw ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agreeToWarning;

  @NonNull
  public final AppCompatCheckBox agreed;

  @NonNull
  public final TextView correctSockFitSummary;

  @NonNull
  public final TextView correctSockFitTitle;

  @NonNull
  public final LinearLayout guidelinesLayout;

  @NonNull
  public final NotchFrameLayout navigationBar;

  /**
   * Holds a nested binding rather than a plain view, so callers reach the included layout's views
   * through this object.
   */
  @NonNull
  public final NextBarBinding nextBar;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView safeSleepPracticesSummary;

  @NonNull
  public final TextView safeSleepPracticesTitle;

  @NonNull
  public final TextView safetyInformationTitle;

  @NonNull
  public final TextView sockHygieneSummary;

  @NonNull
  public final TextView sockHygieneTitle;

  @NonNull
  public final ScrollView sockSafetyScrollView;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Private so that instances come only from bind, where each argument has already been checked.
   */
  private SafetyInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView agreeToWarning,
      @NonNull AppCompatCheckBox agreed, @NonNull TextView correctSockFitSummary,
      @NonNull TextView correctSockFitTitle, @NonNull LinearLayout guidelinesLayout,
      @NonNull NotchFrameLayout navigationBar, @NonNull NextBarBinding nextBar,
      @NonNull TextView pageTitle, @NonNull TextView safeSleepPracticesSummary,
      @NonNull TextView safeSleepPracticesTitle, @NonNull TextView safetyInformationTitle,
      @NonNull TextView sockHygieneSummary, @NonNull TextView sockHygieneTitle,
      @NonNull ScrollView sockSafetyScrollView, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.agreeToWarning = agreeToWarning;
    this.agreed = agreed;
    this.correctSockFitSummary = correctSockFitSummary;
    this.correctSockFitTitle = correctSockFitTitle;
    this.guidelinesLayout = guidelinesLayout;
    this.navigationBar = navigationBar;
    this.nextBar = nextBar;
    this.pageTitle = pageTitle;
    this.safeSleepPracticesSummary = safeSleepPracticesSummary;
    this.safeSleepPracticesTitle = safeSleepPracticesTitle;
    this.safetyInformationTitle = safetyInformationTitle;
    this.sockHygieneSummary = sockHygieneSummary;
    this.sockHygieneTitle = sockHygieneTitle;
    this.sockSafetyScrollView = sockSafetyScrollView;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches below rootView and returns
   * null when no descendant has the id.
   */
  @NonNull
  public static SafetyInfoBinding bind(@NonNull View rootView) {
    // Records the id of the current lookup so the error path can report exactly which one failed.
    int id;
    // A failed lookup breaks out of this block to the throw below; for instance, if
    // guidelines_layout is absent, the first four views are found, id becomes
    // R.id.guidelines_layout, and the message names that entry.
    missingId: {
      id = R.id.agreeToWarning;
      TextView agreeToWarning = ViewBindings.findChildViewById(rootView, id);
      if (agreeToWarning == null) {
        break missingId;
      }

      id = R.id.agreed;
      AppCompatCheckBox agreed = ViewBindings.findChildViewById(rootView, id);
      if (agreed == null) {
        break missingId;
      }

      id = R.id.correct_sock_fit_summary;
      TextView correctSockFitSummary = ViewBindings.findChildViewById(rootView, id);
      if (correctSockFitSummary == null) {
        break missingId;
      }

      id = R.id.correct_sock_fit_title;
      TextView correctSockFitTitle = ViewBindings.findChildViewById(rootView, id);
      if (correctSockFitTitle == null) {
        break missingId;
      }

      id = R.id.guidelines_layout;
      LinearLayout guidelinesLayout = ViewBindings.findChildViewById(rootView, id);
      if (guidelinesLayout == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextBar;
      // Looked up as a plain View because only its presence is checked here; its typed children
      // come from the nested bind on the next step.
      View nextBarView = ViewBindings.findChildViewById(rootView, id);
      if (nextBarView == null) {
        break missingId;
      }
      // Runs only after the include's root was found.
      NextBarBinding nextBar = NextBarBinding.bind(nextBarView);

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.safe_sleep_practices_summary;
      TextView safeSleepPracticesSummary = ViewBindings.findChildViewById(rootView, id);
      if (safeSleepPracticesSummary == null) {
        break missingId;
      }

      id = R.id.safe_sleep_practices_title;
      TextView safeSleepPracticesTitle = ViewBindings.findChildViewById(rootView, id);
      if (safeSleepPracticesTitle == null) {
        break missingId;
      }

      id = R.id.safety_information_title;
      TextView safetyInformationTitle = ViewBindings.findChildViewById(rootView, id);
      if (safetyInformationTitle == null) {
        break missingId;
      }

      id = R.id.sock_hygiene_summary;
      TextView sockHygieneSummary = ViewBindings.findChildViewById(rootView, id);
      if (sockHygieneSummary == null) {
        break missingId;
      }

      id = R.id.sock_hygiene_title;
      TextView sockHygieneTitle = ViewBindings.findChildViewById(rootView, id);
      if (sockHygieneTitle == null) {
        break missingId;
      }

      // The resource id and the field name are spelled differently, so renaming one does not
      // rename the other; both must be kept in step with the layout by hand.
      id = R.id.sockSafteyScrollView;
      ScrollView sockSafetyScrollView = ViewBindings.findChildViewById(rootView, id);
      if (sockSafetyScrollView == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast relies on the root being a
      // RelativeLayout.
      return new SafetyInfoBinding((RelativeLayout) rootView, agreeToWarning, agreed,
          correctSockFitSummary, correctSockFitTitle, guidelinesLayout, navigationBar, nextBar,
          pageTitle, safeSleepPracticesSummary, safeSleepPracticesTitle, safetyInformationTitle,
          sockHygieneSummary, sockHygieneTitle, sockSafetyScrollView, upNavigation);
    }
    // Converts the numeric id into its full resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

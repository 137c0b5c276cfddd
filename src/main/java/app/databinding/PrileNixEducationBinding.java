/*
 * Binds a paged education screen with three included step layouts, a header image with gradient,
 * marker and title texts, next and skip controls, and up navigation. bind wraps each step's root
 * in its own binding class. The other ids map to plain view fields, including snake_case ids that
 * become camelCase names. The lookups run in a fixed order, and the first absent id aborts the
 * bind with an exception naming it. Otherwise the private constructor stores every result with the
 * root cast to LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;

public final class PrileNixEducationBinding implements ViewBinding {
  /**
   * The root is a plain LinearLayout, unlike navigationBar, which is a NotchLinearLayout found
   * below it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field names differ from the layout ids. This one is found under
   * prileNixEducationPromptStep2, and steps 3 and 4 follow the same pattern.
   */
  @NonNull
  public final AlertBinding prileNixStep2;

  /**
   * Each step has a different binding class, so steps 2 to 4 do not share a type and cannot be
   * handled as one list.
   */
  @NonNull
  public final SoundTestSubtitleBinding prileNixStep3;

  @NonNull
  public final AlertSoundBinding prileNixStep4;

  @NonNull
  public final NotchLinearLayout navigationBar;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final ImageView pageHeaderGradient;

  @NonNull
  public final AppCompatImageView pageHeaderImage;

  @NonNull
  public final TextView pageMarkerText;

  /**
   * Bound from id pageTitle, while pageTitleLabel below comes from page_title; the ids are
   * distinct, so swapping them binds the wrong TextView.
   */
  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView pageTitleLabel;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Called only by bind, once all three step bindings and ten views are in hand.
   */
  private PrileNixEducationBinding(@NonNull LinearLayout rootView,
      @NonNull AlertBinding prileNixStep2, @NonNull SoundTestSubtitleBinding prileNixStep3,
      @NonNull AlertSoundBinding prileNixStep4, @NonNull NotchLinearLayout navigationBar,
      @NonNull TextView nextButton, @NonNull ImageView pageHeaderGradient,
      @NonNull AppCompatImageView pageHeaderImage, @NonNull TextView pageMarkerText,
      @NonNull TextView pageTitle, @NonNull TextView pageTitleLabel, @NonNull TextView skipButton,
      @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.prileNixStep2 = prileNixStep2;
    this.prileNixStep3 = prileNixStep3;
    this.prileNixStep4 = prileNixStep4;
    this.navigationBar = navigationBar;
    this.nextButton = nextButton;
    this.pageHeaderGradient = pageHeaderGradient;
    this.pageHeaderImage = pageHeaderImage;
    this.pageMarkerText = pageMarkerText;
    this.pageTitle = pageTitle;
    this.pageTitleLabel = pageTitleLabel;
    this.skipButton = skipButton;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The step lookups come first, so a missing step reports its id ahead of any missing header or
   * navigation view.
   */
  @NonNull
  public static PrileNixEducationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.prileNixEducationPromptStep2;
      View prileNixEducationPromptStep2 = ViewBindings.findChildViewById(rootView, id);
      if (prileNixEducationPromptStep2 == null) {
        break missingId;
      }
      // Wraps the step's root, which was found as a plain View, so the field gives typed access to
      // the views inside that included layout.
      AlertBinding binding_prileNixStep2 = AlertBinding.bind(prileNixEducationPromptStep2);

      id = R.id.prileNixEducationPromptStep3;
      View prileNixEducationPromptStep3 = ViewBindings.findChildViewById(rootView, id);
      if (prileNixEducationPromptStep3 == null) {
        break missingId;
      }
      SoundTestSubtitleBinding binding_prileNixStep3 = SoundTestSubtitleBinding.bind(prileNixEducationPromptStep3);

      id = R.id.prileNixEducationPromptStep4;
      View prileNixEducationPromptStep4 = ViewBindings.findChildViewById(rootView, id);
      if (prileNixEducationPromptStep4 == null) {
        break missingId;
      }
      AlertSoundBinding binding_prileNixStep4 = AlertSoundBinding.bind(prileNixEducationPromptStep4);

      id = R.id.navigationBar;
      NotchLinearLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextButton;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Snake_case ids such as page_header_gradient feed camelCase fields; a rename must change
      // the id here, not only the field name.
      id = R.id.page_header_gradient;
      ImageView pageHeaderGradient = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderGradient == null) {
        break missingId;
      }

      id = R.id.page_header_image;
      AppCompatImageView pageHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderImage == null) {
        break missingId;
      }

      id = R.id.page_marker_text;
      TextView pageMarkerText = ViewBindings.findChildViewById(rootView, id);
      if (pageMarkerText == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // Searched by page_title, which is a different resource from the pageTitle id used just
      // above.
      id = R.id.page_title;
      TextView pageTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleLabel == null) {
        break missingId;
      }

      id = R.id.skipButton;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails with
      // ClassCastException here.
      return new PrileNixEducationBinding((LinearLayout) rootView, binding_prileNixStep2,
          binding_prileNixStep3, binding_prileNixStep4, navigationBar, nextButton,
          pageHeaderGradient, pageHeaderImage, pageMarkerText, pageTitle, pageTitleLabel,
          skipButton, upNavigation);
    }
    // getResourceName turns the last assigned id into a readable name, so a missing step 3 is
    // reported by its prileNixEducationPromptStep3 name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a tooltip screen whose root is a ConstraintLayout. The screen has a navigation header with
 * an up button, an info icon, label and title, and description and disclaimer texts. bind resolves
 * the seven children in declaration order and builds the instance through the private constructor.
 * It throws if any child is absent, so a returned binding has every field set, and getRoot gives
 * back the root passed to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class TooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout navigationHeader;

  @NonNull
  public final TextView tooltipDescription;

  @NonNull
  public final TextView tooltipDisclaimer;

  @NonNull
  public final AppCompatImageView tooltipInfoIcon;

  @NonNull
  public final TextView tooltipInfoLabel;

  @NonNull
  public final TextView tooltipInfoTitle;

  /**
   * Unlike the up buttons in the other bindings here, this one is typed AppCompatImageButton, so
   * the layout must use that class or a subclass for the lookup result to be assigned.
   */
  @NonNull
  public final AppCompatImageButton upNavigation;

  private TooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout navigationHeader, @NonNull TextView tooltipDescription,
      @NonNull TextView tooltipDisclaimer, @NonNull AppCompatImageView tooltipInfoIcon,
      @NonNull TextView tooltipInfoLabel, @NonNull TextView tooltipInfoTitle,
      @NonNull AppCompatImageButton upNavigation) {
    this.rootView = rootView;
    this.navigationHeader = navigationHeader;
    this.tooltipDescription = tooltipDescription;
    this.tooltipDisclaimer = tooltipDisclaimer;
    this.tooltipInfoIcon = tooltipInfoIcon;
    this.tooltipInfoLabel = tooltipInfoLabel;
    this.tooltipInfoTitle = tooltipInfoTitle;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The labeled block lets every failed lookup share one exit: a break skips the constructor call
   * and falls through to the error path, with id naming the first missing view. For example, if
   * tooltipDisclaimer is absent, id equals R.id.tooltipDisclaimer, and the icon, label, title and
   * up button are never looked up.
   */
  @NonNull
  public static TooltipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.navigationHeader;
      ConstraintLayout navigationHeader = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeader == null) {
        break missingId;
      }

      id = R.id.tooltipDescription;
      TextView tooltipDescription = ViewBindings.findChildViewById(rootView, id);
      if (tooltipDescription == null) {
        break missingId;
      }

      id = R.id.tooltipDisclaimer;
      TextView tooltipDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tooltipDisclaimer == null) {
        break missingId;
      }

      id = R.id.tooltipInfoIcon;
      AppCompatImageView tooltipInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (tooltipInfoIcon == null) {
        break missingId;
      }

      id = R.id.tooltipInfoLabel;
      TextView tooltipInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tooltipInfoLabel == null) {
        break missingId;
      }

      id = R.id.tooltipInfoTitle;
      TextView tooltipInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tooltipInfoTitle == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      AppCompatImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout, so any other root type throws
      // ClassCastException here even when all seven children were found.
      return new TooltipBinding((ConstraintLayout) rootView, navigationHeader, tooltipDescription,
          tooltipDisclaimer, tooltipInfoIcon, tooltipInfoLabel, tooltipInfoTitle, upNavigation);
    }
    // Converts the id left by the failed lookup into its resource name, so the exception message
    // identifies which tooltip view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

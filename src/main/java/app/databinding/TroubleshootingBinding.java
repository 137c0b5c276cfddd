/*
 * Binds the troubleshooting layout, rooted in a NotchConstraintLayout, to typed references for an
 * icon, a close control, a header, five step text views and two help text views. bind looks up
 * each child id in turn beneath the given root and throws a NullPointerException naming the first
 * one that is missing. The close child is wrapped by ImageButtonBinding.bind as soon as it is
 * found. Once all are present, the private constructor stores them, and getRoot returns the same
 * root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class TroubleshootingBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final ImageView baseIcon;

  /**
   * Nested binding for the included close button. Its inner views are reached through this field
   * rather than as a plain view.
   */
  @NonNull
  public final ImageButtonBinding close;

  @NonNull
  public final TextView helpCenterTextView;

  @NonNull
  public final TextView stillHavingTrouble;

  @NonNull
  public final TextView troubleshootingHeader;

  @NonNull
  public final TextView troubleshootingStep1;

  @NonNull
  public final TextView troubleshootingStep2;

  @NonNull
  public final TextView troubleshootingStep3;

  @NonNull
  public final TextView troubleshootingStep4;

  @NonNull
  public final TextView troubleshootingStep5;

  private TroubleshootingBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull ImageView baseIcon, @NonNull ImageButtonBinding close,
      @NonNull TextView helpCenterTextView, @NonNull TextView stillHavingTrouble,
      @NonNull TextView troubleshootingHeader, @NonNull TextView troubleshootingStep1,
      @NonNull TextView troubleshootingStep2, @NonNull TextView troubleshootingStep3,
      @NonNull TextView troubleshootingStep4, @NonNull TextView troubleshootingStep5) {
    this.rootView = rootView;
    this.baseIcon = baseIcon;
    this.close = close;
    this.helpCenterTextView = helpCenterTextView;
    this.stillHavingTrouble = stillHavingTrouble;
    this.troubleshootingHeader = troubleshootingHeader;
    this.troubleshootingStep1 = troubleshootingStep1;
    this.troubleshootingStep2 = troubleshootingStep2;
    this.troubleshootingStep3 = troubleshootingStep3;
    this.troubleshootingStep4 = troubleshootingStep4;
    this.troubleshootingStep5 = troubleshootingStep5;
  }

  @NonNull
  public static TroubleshootingBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id at the failing view. With baseIcon present
    // and close missing, the message names close and nothing after it is searched.
    missingId: {
      id = R.id.baseIcon;
      ImageView baseIcon = ViewBindings.findChildViewById(rootView, id);
      if (baseIcon == null) {
        break missingId;
      }

      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      // Runs before the remaining lookups. An exception from this nested bind leaves this method
      // without reaching the missing-view path below.
      ImageButtonBinding bindingClose = ImageButtonBinding.bind(close);

      id = R.id.helpCenterTextView;
      TextView helpCenterTextView = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterTextView == null) {
        break missingId;
      }

      id = R.id.stillHavingTrouble;
      TextView stillHavingTrouble = ViewBindings.findChildViewById(rootView, id);
      if (stillHavingTrouble == null) {
        break missingId;
      }

      id = R.id.troubleshootingHeader;
      TextView troubleshootingHeader = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingHeader == null) {
        break missingId;
      }

      // The five step views are looked up one by one. A layout missing only the fourth step still
      // fails, and the message names troubleshootingStep4.
      id = R.id.troubleshootingStep1;
      TextView troubleshootingStep1 = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingStep1 == null) {
        break missingId;
      }

      id = R.id.troubleshootingStep2;
      TextView troubleshootingStep2 = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingStep2 == null) {
        break missingId;
      }

      id = R.id.troubleshootingStep3;
      TextView troubleshootingStep3 = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingStep3 == null) {
        break missingId;
      }

      id = R.id.troubleshootingStep4;
      TextView troubleshootingStep4 = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingStep4 == null) {
        break missingId;
      }

      id = R.id.troubleshootingStep5;
      TextView troubleshootingStep5 = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingStep5 == null) {
        break missingId;
      }

      // The cast waits until all ten children are found, so a root of another type throws
      // ClassCastException here.
      return new TroubleshootingBinding((NotchConstraintLayout) rootView, baseIcon, bindingClose,
          helpCenterTextView, stillHavingTrouble, troubleshootingHeader, troubleshootingStep1,
          troubleshootingStep2, troubleshootingStep3, troubleshootingStep4, troubleshootingStep5);
    }
    // getResourceName expands the failing integer id into its package:type/entry name for the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }
}

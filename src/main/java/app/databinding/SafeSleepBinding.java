/*
 * Binds a safe-sleep screen whose root is a LinearLayout, keeping five of its views and one nested
 * IndicationsBinding. bind finds each id below the root in order and builds the nested binding
 * from the indicationsAndUse child. It constructs the instance only if nothing is missing;
 * otherwise it throws a NullPointerException naming the first absent id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.R;

public final class SafeSleepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding wrapping the child found under indicationsAndUse. IndicationsBinding.bind
   * builds it before any other lookup runs.
   */
  @NonNull
  public final IndicationsBinding indicationsAndUse;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final LinearLayout safeSleepPracticesLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Private, so bind is the only caller, and every argument it passes has already passed a null
   * check.
   */
  private SafeSleepBinding(@NonNull LinearLayout rootView,
      @NonNull IndicationsBinding indicationsAndUse, @NonNull MaterialButton nextButton,
      @NonNull TextView pageTitle, @NonNull LinearLayout safeSleepPracticesLayout,
      @NonNull TextView title, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.indicationsAndUse = indicationsAndUse;
    this.nextButton = nextButton;
    this.pageTitle = pageTitle;
    this.safeSleepPracticesLayout = safeSleepPracticesLayout;
    this.title = title;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout, but this is checked only by the cast at the end, after all
   * lookups succeed.
   */
  @NonNull
  public static SafeSleepBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.indicationsAndUse;
      View indicationsAndUse = ViewBindings.findChildViewById(rootView, id);
      if (indicationsAndUse == null) {
        break missingId;
      }
      IndicationsBinding binding_indicationsAndUse = IndicationsBinding.bind(indicationsAndUse);

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.safeSleepPracticesLayout;
      LinearLayout safeSleepPracticesLayout = ViewBindings.findChildViewById(rootView, id);
      if (safeSleepPracticesLayout == null) {
        break missingId;
      }

      // Unlike the other ids here, this one comes from another package's R class, so the layout's
      // title view must carry that id for the lookup to succeed.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The root cast happens here, so a root that is not a LinearLayout throws ClassCastException
      // rather than the missing-view error.
      return new SafeSleepBinding((LinearLayout) rootView, binding_indicationsAndUse, nextButton,
          pageTitle, safeSleepPracticesLayout, title, upNavigation);
    }
    // id holds the id that was not found, resolved to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the sixteen required child views of a form layout whose root is a RelativeLayout; eight of
 * them are TextInputLayoutView fields. bind resolves the ids one at a time in the same order as
 * the fields are declared. The first lookup that returns null leaves the block and becomes a
 * NullPointerException naming that id. Only a complete set of views reaches the private
 * constructor, so every public field of a constructed binding is non-null and never reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.TextInputLayoutView;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class BabyProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aboutChildSubtitle;

  @NonNull
  public final TextView asteriskIsRequiredTitle;

  @NonNull
  public final TextInputLayoutView birthDateView;

  @NonNull
  public final TextInputLayoutView dueDateView;

  @NonNull
  public final TextInputLayoutView firstNameView;

  @NonNull
  public final TextInputLayoutView genderView;

  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextInputLayoutView nicuStayView;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextInputLayoutView raceView;

  @NonNull
  public final TextInputLayoutView relationshipView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final RelativeLayout viewContainer;

  @NonNull
  public final TextInputLayoutView weightView;

  /**
   * The parameters include long runs of the same type (eight TextInputLayoutView, three TextView),
   * so bind must pass its arguments in exactly this order. Swapping two arguments of the same type
   * would still compile but would bind the wrong views.
   */
  private BabyProfileBinding(@NonNull RelativeLayout rootView, @NonNull TextView aboutChildSubtitle,
      @NonNull TextView asteriskIsRequiredTitle, @NonNull TextInputLayoutView birthDateView,
      @NonNull TextInputLayoutView dueDateView, @NonNull TextInputLayoutView firstNameView,
      @NonNull TextInputLayoutView genderView, @NonNull NotchFrameLayout navigationBar,
      @NonNull MaterialButton nextButton, @NonNull TextInputLayoutView nicuStayView,
      @NonNull TextView pageTitle, @NonNull TextInputLayoutView raceView,
      @NonNull TextInputLayoutView relationshipView, @NonNull ScrollView scrollView,
      @NonNull ImageButton upNavigation, @NonNull RelativeLayout viewContainer,
      @NonNull TextInputLayoutView weightView) {
    this.rootView = rootView;
    this.aboutChildSubtitle = aboutChildSubtitle;
    this.asteriskIsRequiredTitle = asteriskIsRequiredTitle;
    this.birthDateView = birthDateView;
    this.dueDateView = dueDateView;
    this.firstNameView = firstNameView;
    this.genderView = genderView;
    this.navigationBar = navigationBar;
    this.nextButton = nextButton;
    this.nicuStayView = nicuStayView;
    this.pageTitle = pageTitle;
    this.raceView = raceView;
    this.relationshipView = relationshipView;
    this.scrollView = scrollView;
    this.upNavigation = upNavigation;
    this.viewContainer = viewContainer;
    this.weightView = weightView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root passed to bind, typed as RelativeLayout; it is a different object from
    // viewContainer, which is looked up as a child.
    return rootView;
  }

  @NonNull
  public static BabyProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.aboutChildSubtitle;
      TextView aboutChildSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutChildSubtitle == null) {
        break missingId;
      }

      id = R.id.asteriskIsRequiredTitle;
      TextView asteriskIsRequiredTitle = ViewBindings.findChildViewById(rootView, id);
      if (asteriskIsRequiredTitle == null) {
        break missingId;
      }

      id = R.id.birthDateView;
      // findChildViewById is generic, so the cast to TextInputLayoutView happens at this
      // assignment. A view of another class carrying this id throws ClassCastException here, not
      // the missing-view exception.
      TextInputLayoutView birthDateView = ViewBindings.findChildViewById(rootView, id);
      if (birthDateView == null) {
        break missingId;
      }

      id = R.id.dueDateView;
      TextInputLayoutView dueDateView = ViewBindings.findChildViewById(rootView, id);
      if (dueDateView == null) {
        break missingId;
      }

      id = R.id.firstNameView;
      TextInputLayoutView firstNameView = ViewBindings.findChildViewById(rootView, id);
      if (firstNameView == null) {
        break missingId;
      }

      id = R.id.genderView;
      TextInputLayoutView genderView = ViewBindings.findChildViewById(rootView, id);
      if (genderView == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // The field is named nextButton, but the id is R.id.next, so renaming the field does not
      // change which view is bound.
      id = R.id.next;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.nicuStayView;
      TextInputLayoutView nicuStayView = ViewBindings.findChildViewById(rootView, id);
      if (nicuStayView == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.raceView;
      TextInputLayoutView raceView = ViewBindings.findChildViewById(rootView, id);
      if (raceView == null) {
        break missingId;
      }

      id = R.id.relationshipView;
      TextInputLayoutView relationshipView = ViewBindings.findChildViewById(rootView, id);
      if (relationshipView == null) {
        break missingId;
      }

      // The id comes from com.tutk.IOTC.R rather than the app's R class, like the title id in the
      // other bindings.
      id = com.tutk.IOTC.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The resource id is written view_container and the field is viewContainer; the lookup uses
      // the resource name exactly as written here.
      id = R.id.view_container;
      RelativeLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.weightView;
      TextInputLayoutView weightView = ViewBindings.findChildViewById(rootView, id);
      if (weightView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all sixteen lookups succeed. A root of
      // another type therefore throws ClassCastException here, after every child has been found.
      return new BabyProfileBinding((RelativeLayout) rootView, aboutChildSubtitle,
          asteriskIsRequiredTitle, birthDateView, dueDateView, firstNameView, genderView,
          navigationBar, nextButton, nicuStayView, pageTitle, raceView, relationshipView, scrollView,
          upNavigation, viewContainer, weightView);
    }
    // id holds the last id that was tried. For example, if both weightView and raceView are
    // missing, the block is left at raceView because it is checked first, so only raceView is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to nineteen child views of a layout rooted at a ConstraintLayout. They
 * are a title, an instructions text and a warning text, a guideline and a plain view. The
 * remaining fourteen come from the left and right sides, each with its own title plus two size
 * groups made of a label, an image and a weight text. bind looks up all nineteen ids in a fixed
 * order and throws on the first one that is absent. The private constructor receives them only
 * when every lookup succeeds, so a built instance never has a missing field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class SockSizesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView instructions;

  /**
   * The left side repeats the same three view types for size 1 and size 2: a label TextView, an
   * AppCompatImageView and a weight TextView. The right-side fields below follow the same pattern.
   */
  @NonNull
  public final TextView leftSockSize1;

  @NonNull
  public final AppCompatImageView leftSockSize1Image;

  @NonNull
  public final TextView leftSockSize1Weight;

  @NonNull
  public final TextView leftSockSize2;

  @NonNull
  public final AppCompatImageView leftSockSize2Image;

  @NonNull
  public final TextView leftSockSize2Weight;

  @NonNull
  public final TextView leftSockTitle;

  @NonNull
  public final TextView rightSockSize1;

  @NonNull
  public final AppCompatImageView rightSockSize1Image;

  @NonNull
  public final TextView rightSockSize1Weight;

  @NonNull
  public final TextView rightSockSize2;

  @NonNull
  public final AppCompatImageView rightSockSize2Image;

  @NonNull
  public final TextView rightSockSize2Weight;

  @NonNull
  public final TextView rightSockTitle;

  @NonNull
  public final TextView title;

  /**
   * A Guideline is a ConstraintLayout positioning helper. It is still bound like any other child
   * and must be present for bind to succeed.
   */
  @NonNull
  public final Guideline verticalGuideline;

  /**
   * Typed only as View, so bind applies no narrower cast to this child.
   */
  @NonNull
  public final View verticalLine;

  @NonNull
  public final TextView warning;

  /**
   * Arguments are matched by position to fields of mostly the same TextView type. The call in bind
   * must keep exactly this order, because a swapped pair would still compile.
   */
  private SockSizesBinding(@NonNull ConstraintLayout rootView, @NonNull TextView instructions,
      @NonNull TextView leftSockSize1, @NonNull AppCompatImageView leftSockSize1Image,
      @NonNull TextView leftSockSize1Weight, @NonNull TextView leftSockSize2,
      @NonNull AppCompatImageView leftSockSize2Image, @NonNull TextView leftSockSize2Weight,
      @NonNull TextView leftSockTitle, @NonNull TextView rightSockSize1,
      @NonNull AppCompatImageView rightSockSize1Image, @NonNull TextView rightSockSize1Weight,
      @NonNull TextView rightSockSize2, @NonNull AppCompatImageView rightSockSize2Image,
      @NonNull TextView rightSockSize2Weight, @NonNull TextView rightSockTitle,
      @NonNull TextView title, @NonNull Guideline verticalGuideline, @NonNull View verticalLine,
      @NonNull TextView warning) {
    this.rootView = rootView;
    this.instructions = instructions;
    this.leftSockSize1 = leftSockSize1;
    this.leftSockSize1Image = leftSockSize1Image;
    this.leftSockSize1Weight = leftSockSize1Weight;
    this.leftSockSize2 = leftSockSize2;
    this.leftSockSize2Image = leftSockSize2Image;
    this.leftSockSize2Weight = leftSockSize2Weight;
    this.leftSockTitle = leftSockTitle;
    this.rightSockSize1 = rightSockSize1;
    this.rightSockSize1Image = rightSockSize1Image;
    this.rightSockSize1Weight = rightSockSize1Weight;
    this.rightSockSize2 = rightSockSize2;
    this.rightSockSize2Image = rightSockSize2Image;
    this.rightSockSize2Weight = rightSockSize2Weight;
    this.rightSockTitle = rightSockTitle;
    this.title = title;
    this.verticalGuideline = verticalGuideline;
    this.verticalLine = verticalLine;
    this.warning = warning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SockSizesBinding bind(@NonNull View rootView) {
    int id;
    // Each check below breaks out of this block on null. id is reassigned before every lookup, so
    // after a break it holds the failing id. For example, a layout lacking only warning completes
    // eighteen lookups and then reports warning.
    missingId: {
      id = R.id.instructions;
      // The found view is assigned to its declared type. A child that has the right id but a
      // different widget class therefore fails with ClassCastException, not through the missing-id
      // path.
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.leftSockSize1;
      TextView leftSockSize1 = ViewBindings.findChildViewById(rootView, id);
      if (leftSockSize1 == null) {
        break missingId;
      }

      id = R.id.leftSockSize1Image;
      AppCompatImageView leftSockSize1Image = ViewBindings.findChildViewById(rootView, id);
      if (leftSockSize1Image == null) {
        break missingId;
      }

      id = R.id.leftSockSize1Weight;
      TextView leftSockSize1Weight = ViewBindings.findChildViewById(rootView, id);
      if (leftSockSize1Weight == null) {
        break missingId;
      }

      id = R.id.leftSockSize2;
      TextView leftSockSize2 = ViewBindings.findChildViewById(rootView, id);
      if (leftSockSize2 == null) {
        break missingId;
      }

      id = R.id.leftSockSize2Image;
      AppCompatImageView leftSockSize2Image = ViewBindings.findChildViewById(rootView, id);
      if (leftSockSize2Image == null) {
        break missingId;
      }

      id = R.id.leftSockSize2Weight;
      TextView leftSockSize2Weight = ViewBindings.findChildViewById(rootView, id);
      if (leftSockSize2Weight == null) {
        break missingId;
      }

      id = R.id.leftSockTitle;
      TextView leftSockTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftSockTitle == null) {
        break missingId;
      }

      id = R.id.rightSockSize1;
      TextView rightSockSize1 = ViewBindings.findChildViewById(rootView, id);
      if (rightSockSize1 == null) {
        break missingId;
      }

      id = R.id.rightSockSize1Image;
      AppCompatImageView rightSockSize1Image = ViewBindings.findChildViewById(rootView, id);
      if (rightSockSize1Image == null) {
        break missingId;
      }

      id = R.id.rightSockSize1Weight;
      TextView rightSockSize1Weight = ViewBindings.findChildViewById(rootView, id);
      if (rightSockSize1Weight == null) {
        break missingId;
      }

      id = R.id.rightSockSize2;
      TextView rightSockSize2 = ViewBindings.findChildViewById(rootView, id);
      if (rightSockSize2 == null) {
        break missingId;
      }

      id = R.id.rightSockSize2Image;
      AppCompatImageView rightSockSize2Image = ViewBindings.findChildViewById(rootView, id);
      if (rightSockSize2Image == null) {
        break missingId;
      }

      id = R.id.rightSockSize2Weight;
      TextView rightSockSize2Weight = ViewBindings.findChildViewById(rootView, id);
      if (rightSockSize2Weight == null) {
        break missingId;
      }

      id = R.id.rightSockTitle;
      TextView rightSockTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightSockTitle == null) {
        break missingId;
      }

      // This id comes from a different package than the others. The title TextView must carry that
      // package's id value, or bind stops here and reports it.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      id = R.id.verticalLine;
      // Because the variable is a plain View, a child of any widget type with this id satisfies
      // the lookup.
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed. The root cast throws ClassCastException if
      // the given view is not a ConstraintLayout.
      return new SockSizesBinding((ConstraintLayout) rootView, instructions, leftSockSize1,
          leftSockSize1Image, leftSockSize1Weight, leftSockSize2, leftSockSize2Image,
          leftSockSize2Weight, leftSockTitle, rightSockSize1, rightSockSize1Image,
          rightSockSize1Weight, rightSockSize2, rightSockSize2Image, rightSockSize2Weight,
          rightSockTitle, title, verticalGuideline, verticalLine, warning);
    }
    // getResourceName turns the numeric id back into its full resource name, so the message ends
    // with something like id/warning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

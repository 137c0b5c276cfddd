/*
 * Binds the sock-size screen, a NestedScrollView root, to twenty-one child views. They are a
 * caution divider and caution message, an instructions text, and left and right groups each with a
 * title and two size entries made of a text, an image and a weight text. There are also one extra
 * conversion image on the right, a screen title, a vertical guideline and a vertical line. Only
 * bind is offered, so the tree must already be inflated. bind looks up every id in declaration
 * order and builds the binding only when all twenty-one are present.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class SockSizeBinding implements ViewBinding {
  /**
   * A NestedScrollView hosts a single direct child; bind still reaches the deeper views because
   * each child's findViewById searches its own subtree.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as a plain View, so only View methods are available without a cast; the same holds for
   * verticalLine.
   */
  @NonNull
  public final View cautionDivider;

  @NonNull
  public final TextView cautionMessage;

  @NonNull
  public final TextView instructions;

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

  /**
   * Has no left-side counterpart among the fields.
   */
  @NonNull
  public final AppCompatImageView rightSockSizeConversionImage;

  @NonNull
  public final TextView rightSockTitle;

  @NonNull
  public final TextView titleSockSize;

  /**
   * A ConstraintLayout Guideline is looked up like any other child; it must carry the
   * verticalGuideline id in the inflated tree, or bind fails.
   */
  @NonNull
  public final Guideline verticalGuideline;

  @NonNull
  public final View verticalLine;

  /**
   * The parameters follow the field order and are all positional. Adding a view means updating
   * this list, the field list and the call in bind together, because swapping two arguments of the
   * same type would still compile.
   */
  private SockSizeBinding(@NonNull NestedScrollView rootView, @NonNull View cautionDivider,
      @NonNull TextView cautionMessage, @NonNull TextView instructions,
      @NonNull TextView leftSockSize1, @NonNull AppCompatImageView leftSockSize1Image,
      @NonNull TextView leftSockSize1Weight, @NonNull TextView leftSockSize2,
      @NonNull AppCompatImageView leftSockSize2Image, @NonNull TextView leftSockSize2Weight,
      @NonNull TextView leftSockTitle, @NonNull TextView rightSockSize1,
      @NonNull AppCompatImageView rightSockSize1Image, @NonNull TextView rightSockSize1Weight,
      @NonNull TextView rightSockSize2, @NonNull AppCompatImageView rightSockSize2Image,
      @NonNull TextView rightSockSize2Weight,
      @NonNull AppCompatImageView rightSockSizeConversionImage, @NonNull TextView rightSockTitle,
      @NonNull TextView titleSockSize, @NonNull Guideline verticalGuideline,
      @NonNull View verticalLine) {
    this.rootView = rootView;
    this.cautionDivider = cautionDivider;
    this.cautionMessage = cautionMessage;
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
    this.rightSockSizeConversionImage = rightSockSizeConversionImage;
    this.rightSockTitle = rightSockTitle;
    this.titleSockSize = titleSockSize;
    this.verticalGuideline = verticalGuideline;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Any missing child makes bind throw, so a layout variant that drops even one of these views
   * cannot be bound. The order also decides the message: if leftSockSize2Image is absent, the
   * first seven lookups succeed, the eighth breaks with id equal to R.id.leftSockSize2Image, and
   * the remaining thirteen ids are never checked.
   */
  @NonNull
  public static SockSizeBinding bind(@NonNull View view) {
    int id;
    // Every lookup below writes id before searching, so a break always leaves the failed id behind
    // for the message.
    missingId: {
      id = R.id.cautionDivider;
      View cautionDivider = ViewBindings.findChildViewById(view, id);
      if (cautionDivider == null) {
        break missingId;
      }

      id = R.id.cautionMessage;
      TextView cautionMessage = ViewBindings.findChildViewById(view, id);
      if (cautionMessage == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(view, id);
      if (instructions == null) {
        break missingId;
      }

      // The left group is checked in full, size1 text, image and weight followed by size2, before
      // any right-side view is looked up.
      id = R.id.leftSockSize1;
      TextView leftSockSize1 = ViewBindings.findChildViewById(view, id);
      if (leftSockSize1 == null) {
        break missingId;
      }

      id = R.id.leftSockSize1Image;
      AppCompatImageView leftSockSize1Image = ViewBindings.findChildViewById(view, id);
      if (leftSockSize1Image == null) {
        break missingId;
      }

      id = R.id.leftSockSize1Weight;
      TextView leftSockSize1Weight = ViewBindings.findChildViewById(view, id);
      if (leftSockSize1Weight == null) {
        break missingId;
      }

      id = R.id.leftSockSize2;
      TextView leftSockSize2 = ViewBindings.findChildViewById(view, id);
      if (leftSockSize2 == null) {
        break missingId;
      }

      id = R.id.leftSockSize2Image;
      AppCompatImageView leftSockSize2Image = ViewBindings.findChildViewById(view, id);
      if (leftSockSize2Image == null) {
        break missingId;
      }

      id = R.id.leftSockSize2Weight;
      TextView leftSockSize2Weight = ViewBindings.findChildViewById(view, id);
      if (leftSockSize2Weight == null) {
        break missingId;
      }

      id = R.id.leftSockTitle;
      TextView leftSockTitle = ViewBindings.findChildViewById(view, id);
      if (leftSockTitle == null) {
        break missingId;
      }

      id = R.id.rightSockSize1;
      TextView rightSockSize1 = ViewBindings.findChildViewById(view, id);
      if (rightSockSize1 == null) {
        break missingId;
      }

      id = R.id.rightSockSize1Image;
      AppCompatImageView rightSockSize1Image = ViewBindings.findChildViewById(view, id);
      if (rightSockSize1Image == null) {
        break missingId;
      }

      id = R.id.rightSockSize1Weight;
      TextView rightSockSize1Weight = ViewBindings.findChildViewById(view, id);
      if (rightSockSize1Weight == null) {
        break missingId;
      }

      id = R.id.rightSockSize2;
      TextView rightSockSize2 = ViewBindings.findChildViewById(view, id);
      if (rightSockSize2 == null) {
        break missingId;
      }

      id = R.id.rightSockSize2Image;
      AppCompatImageView rightSockSize2Image = ViewBindings.findChildViewById(view, id);
      if (rightSockSize2Image == null) {
        break missingId;
      }

      id = R.id.rightSockSize2Weight;
      TextView rightSockSize2Weight = ViewBindings.findChildViewById(view, id);
      if (rightSockSize2Weight == null) {
        break missingId;
      }

      id = R.id.rightSockSizeConversionImage;
      AppCompatImageView rightSockSizeConversionImage = ViewBindings.findChildViewById(view, id);
      if (rightSockSizeConversionImage == null) {
        break missingId;
      }

      id = R.id.rightSockTitle;
      TextView rightSockTitle = ViewBindings.findChildViewById(view, id);
      if (rightSockTitle == null) {
        break missingId;
      }

      id = R.id.titleSockSize;
      TextView titleSockSize = ViewBindings.findChildViewById(view, id);
      if (titleSockSize == null) {
        break missingId;
      }

      // Guideline is a View subclass, so the generic findChildViewById returns it with its type,
      // like the other children.
      id = R.id.verticalGuideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(view, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      id = R.id.verticalLine;
      View verticalLine = ViewBindings.findChildViewById(view, id);
      if (verticalLine == null) {
        break missingId;
      }

      // The root cast runs last, after all twenty-one lookups; a root that is not a
      // NestedScrollView throws ClassCastException instead of the missing-view exception.
      return new SockSizeBinding((NestedScrollView) view, cautionDivider, cautionMessage,
          instructions, leftSockSize1, leftSockSize1Image, leftSockSize1Weight, leftSockSize2,
          leftSockSize2Image, leftSockSize2Weight, leftSockTitle, rightSockSize1, rightSockSize1Image,
          rightSockSize1Weight, rightSockSize2, rightSockSize2Image, rightSockSize2Weight,
          rightSockSizeConversionImage, rightSockTitle, titleSockSize, verticalGuideline,
          verticalLine);
    }
    // getResourceName gives the package:type/entry form of the failed id, and can itself throw
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an existing ConstraintLayout whose children are named for a left and a right side. Each
 * side has a title and two size entries, and each entry is a label, an image and a weight text.
 * Shared instructions, title and warning texts, a Guideline and a plain vertical line view
 * complete the set. bind resolves all nineteen children in field order and either returns a fully
 * populated object or throws for the first ID it cannot find. The object only keeps references, so
 * callers make any updates directly on these views.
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

public final class SockSizeBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * instructions is the first lookup in bind, so a layout missing it fails before any other
     * child is checked.
     */
    @NonNull
    public final TextView instructions;

    /**
     * leftSockSize1 through leftSockTitle form the left group: two size entries, each a label, an
     * AppCompatImageView and a weight text, followed by the group's title. The right group below
     * repeats the same seven-field pattern.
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
     * A ConstraintLayout Guideline is an invisible anchor for constraints, so this field is useful
     * for reading or moving its position, not for showing content.
     */
    @NonNull
    public final Guideline verticalGuideline;

    /**
     * Typed as a plain View, so only generic View operations are available through it.
     */
    @NonNull
    public final View verticalLine;

    @NonNull
    public final TextView warning;

    /**
     * Takes the nineteen children in the same order as the field declarations and the lookups in
     * bind. Swapping two same-typed arguments, such as two TextViews, would still compile, so keep
     * these three lists aligned.
     */
    private SockSizeBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView instructions,
            @NonNull TextView leftSockSize1, @NonNull AppCompatImageView leftSockSize1Image,
            @NonNull TextView leftSockSize1Weight, @NonNull TextView leftSockSize2,
            @NonNull AppCompatImageView leftSockSize2Image, @NonNull TextView leftSockSize2Weight,
            @NonNull TextView leftSockTitle, @NonNull TextView rightSockSize1,
            @NonNull AppCompatImageView rightSockSize1Image,
            @NonNull TextView rightSockSize1Weight, @NonNull TextView rightSockSize2,
            @NonNull AppCompatImageView rightSockSize2Image,
            @NonNull TextView rightSockSize2Weight, @NonNull TextView rightSockTitle,
            @NonNull TextView title, @NonNull Guideline verticalGuideline,
            @NonNull View verticalLine, @NonNull TextView warning) {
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
    public static SockSizeBinding2 bind(@NonNull View rootView) {
        int id;
        // All nineteen lookups share one labelled block. Each assigns id before searching, so a
        // break exits with id holding the first missing child's ID and skips every later lookup.
        missingId: {
            id = R.id.instructions;
            TextView instructions = ViewBindings.findChildViewById(rootView, id);
            if (instructions == null) {
                break missingId;
            }

            // The left group's seven lookups run in declaration order: both size entries, each as
            // label, image and weight, and then the title.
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

            // The right group's lookups follow the same seven-step order as the left group.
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

            // This ID is read from another package's R class rather than the app's own. The lookup
            // matches only a child whose ID equals that integer.
            id = com.tutk.IOTC.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.verticalGuideline;
            // Found like any other child, since a Guideline is a View in the tree.
            Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
            if (verticalGuideline == null) {
                break missingId;
            }

            id = R.id.verticalLine;
            View verticalLine = ViewBindings.findChildViewById(rootView, id);
            if (verticalLine == null) {
                break missingId;
            }

            id = R.id.warning;
            TextView warning = ViewBindings.findChildViewById(rootView, id);
            if (warning == null) {
                break missingId;
            }

            // The root cast needs a ConstraintLayout. Otherwise ClassCastException is thrown,
            // after all lookups have already succeeded.
            return new SockSizeBinding2((ConstraintLayout) rootView, instructions, leftSockSize1,
                    leftSockSize1Image, leftSockSize1Weight, leftSockSize2, leftSockSize2Image,
                    leftSockSize2Weight, leftSockTitle, rightSockSize1, rightSockSize1Image,
                    rightSockSize1Weight, rightSockSize2, rightSockSize2Image, rightSockSize2Weight,
                    rightSockTitle, title, verticalGuideline, verticalLine, warning);
        }
        // The message uses getResourceName's package:type/entry form. For example, if warning, the
        // last lookup, is missing, every earlier child was found and the message names warning's
        // ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

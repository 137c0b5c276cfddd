/*
 * Inflates the dream_hourlyline_cell layout, or binds one that already exists, then looks up its
 * two divider views and its DreamNumberTimeLineViewGroup by ID. inflate always finishes through
 * bind, so both paths follow the same rule. All three children must exist, or a
 * NullPointerException names the first one missing, checked in the order bottomDivider,
 * numberViewGroup, topDivider.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.DreamNumberTimeLineViewGroup;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class DreamHourlyLineCellBinding implements ViewBinding {
    @NonNull
    private final NotchConstraintLayout root;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final DreamNumberTimeLineViewGroup numberViewGroup;

    @NonNull
    public final View topDivider;

    private DreamHourlyLineCellBinding(@NonNull NotchConstraintLayout rootView,
            @NonNull View bottomDivider, @NonNull DreamNumberTimeLineViewGroup numberViewGroup,
            @NonNull View topDivider) {
        this.root = rootView;
        this.bottomDivider = bottomDivider;
        this.numberViewGroup = numberViewGroup;
        this.topDivider = topDivider;
    }

    @Override
    @NonNull
    public NotchConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DreamHourlyLineCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the new layout's own root rather than parent,
        // which is what bind needs; a non-null parent still supplies the layout params. The view
        // is then attached by hand, so parent must be non-null whenever attachToParent is true, or
        // addView throws.
        View root = inflater.inflate(R.layout.dream_hourlyline_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // When attachToParent is true, the view is already in parent before bind runs, so a
        // missing child throws after the view has been added.
        return bind(root);
    }

    @NonNull
    public static DreamHourlyLineCellBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its ID, which is reported below.
        int id;
        // For example, if only topDivider is absent, the first two lookups succeed and the block
        // exits with id equal to R.id.topDivider.
        missingId: {
            id = R.id.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.numberViewGroup;
            DreamNumberTimeLineViewGroup numberViewGroup = ViewBindings.findChildViewById(rootView, id);
            if (numberViewGroup == null) {
                break missingId;
            }

            id = R.id.topDivider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            // The cast runs last, so a root that is not a NotchConstraintLayout fails with
            // ClassCastException only after all three children are found.
            return new DreamHourlyLineCellBinding((NotchConstraintLayout) rootView, bottomDivider,
                    numberViewGroup, topDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

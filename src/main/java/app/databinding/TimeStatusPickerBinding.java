/*
 * Inflates or wraps a NotchConstraintLayout holding a date TextView and back and forward
 * ImageButtons. inflate builds the tree and hands it to bind. The binding holds no state beyond
 * these references, so click handling and the date text are set by callers through the fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

/**
 * TimeStatusPicker time_status_picker_view.xml inflation.
 */
public final class TimeStatusPickerBinding implements ViewBinding {
    @NonNull
    private final NotchConstraintLayout rootView;

    @NonNull
    public final TextView date;

    @NonNull
    public final ImageButton navBack;

    @NonNull
    public final ImageButton navForward;

    private TimeStatusPickerBinding(@NonNull NotchConstraintLayout rootView, @NonNull TextView date,
            @NonNull ImageButton navBack, @NonNull ImageButton navForward) {
        this.rootView = rootView;
        this.date = date;
        this.navBack = navBack;
        this.navForward = navForward;
    }

    @Override
    @NonNull
    public NotchConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimeStatusPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the new root so bind can inspect it. The
        // parent, if given, only shapes the layout parameters. addView then attaches the view when
        // asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.time_status_picker_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimeStatusPickerBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run date, navBack, then navForward. The first absent one ends the block with id
        // still set to its ID; for example, a layout lacking navForward passes the first two
        // lookups and reports navForward.
        missingId: {
            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.navBack;
            ImageButton navBack = ViewBindings.findChildViewById(rootView, id);
            if (navBack == null) {
                break missingId;
            }

            id = R.id.navForward;
            ImageButton navForward = ViewBindings.findChildViewById(rootView, id);
            if (navForward == null) {
                break missingId;
            }

            return new TimeStatusPickerBinding((NotchConstraintLayout) rootView, date, navBack,
                    navForward);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

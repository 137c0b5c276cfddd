/*
 * Binds an existing NotchConstraintLayout header, exposing its close control as a nested
 * ImageButtonBinding and its status TextView. bind looks up the two children in order. It builds
 * the nested binding from the close view before moving on to the status text.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class NotchHeaderBinding implements ViewBinding {
    @NonNull
    private final NotchConstraintLayout rootView;

    @NonNull
    public final ImageButtonBinding closeButton;

    @NonNull
    public final TextView headerStatus;

    private NotchHeaderBinding(@NonNull NotchConstraintLayout rootView,
            @NonNull ImageButtonBinding closeButton, @NonNull TextView headerStatus) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.headerStatus = headerStatus;
    }

    @Override
    @NonNull
    public NotchConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotchHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.closeButton;
            // The close view is fetched as a plain View, because its own binding class, not this
            // one, decides what type it must be.
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            // This nested bind runs before headerStatus is checked. If it throws, its error
            // surfaces even when headerStatus is also missing.
            ImageButtonBinding binding_closeButton = ImageButtonBinding.bind(closeButton);

            id = R.id.headerStatus;
            TextView headerStatus = ViewBindings.findChildViewById(rootView, id);
            if (headerStatus == null) {
                break missingId;
            }

            return new NotchHeaderBinding((NotchConstraintLayout) rootView, binding_closeButton,
                    headerStatus);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

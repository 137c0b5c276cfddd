/*
 * Binds an existing ScrollView header, wrapping its close control as a nested ImageButtonBinding
 * and exposing a status TextView. bind checks close first, then headerStatus, and casts the root
 * to ScrollView.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class ScrollHeaderBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageButtonBinding close;

    @NonNull
    public final TextView headerStatus;

    private ScrollHeaderBinding(@NonNull ScrollView rootView, @NonNull ImageButtonBinding close,
            @NonNull TextView headerStatus) {
        this.rootView = rootView;
        this.close = close;
        this.headerStatus = headerStatus;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.close;
            // Taken as a plain View and handed to ImageButtonBinding.bind, which builds the nested
            // binding before headerStatus is looked up.
            View close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            ImageButtonBinding binding_close = ImageButtonBinding.bind(close);

            id = R.id.headerStatus;
            TextView headerStatus = ViewBindings.findChildViewById(rootView, id);
            if (headerStatus == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ScrollView.
            return new ScrollHeaderBinding((ScrollView) rootView, binding_close, headerStatus);
        }
        // Reached only by a break, when id still holds the ID of whichever lookup failed first,
        // close or headerStatus.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

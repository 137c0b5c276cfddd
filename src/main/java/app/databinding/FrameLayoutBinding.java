/*
 * Wraps an existing FrameLayout as a view binding that holds no child references. bind checks the
 * view for null and casts it, and getRoot returns that same view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FrameLayoutBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameLayoutBinding bind(@NonNull View rootView) {
        // A null root is rejected by name before the cast, so the failure says which argument was
        // missing.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FrameLayoutBinding((FrameLayout) rootView);
    }
}

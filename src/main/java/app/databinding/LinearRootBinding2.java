/*
 * Wraps a LinearLayout root in a ViewBinding that has no child views. bind rejects null with a
 * NullPointerException whose message is "rootView", and a root of another type fails the cast with
 * ClassCastException.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class LinearRootBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    private LinearRootBinding2(@NonNull LinearLayout rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LinearRootBinding2 bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");

        return new LinearRootBinding2((LinearLayout) rootView);
    }
}

/*
 * Wraps a view that is itself a LinearLayout, exposing it both as the root and as layout; no child
 * lookups are made.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class LinearLayoutBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layout;

    private LinearLayoutBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout layout) {
        this.rootView = rootView;
        this.layout = layout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearLayoutBinding2 bind(@NonNull View view) {
        // A null view throws NullPointerException with the message rootView; a non-LinearLayout
        // view throws ClassCastException on the next line.
        Objects.requireNonNull(view, "rootView");
        LinearLayout linearLayout = (LinearLayout) view;
        return new LinearLayoutBinding2(linearLayout, linearLayout);
    }
}

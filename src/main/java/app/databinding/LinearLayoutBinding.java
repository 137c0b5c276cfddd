/*
 * Wraps a view known to be a LinearLayout as a ViewBinding that holds no child references. bind
 * only checks for null and casts, so any other view type fails with ClassCastException.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class LinearLayoutBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

private LinearLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
}

@Override
@NonNull
public LinearLayout getRoot() {
    return rootView;
}

@NonNull
public static LinearLayoutBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new LinearLayoutBinding((LinearLayout) rootView);
}
}

/*
 * Wraps an inflated child_profile_item_add layout whose root is itself a LinearLayout, so the
 * binding holds that one view twice: as the root returned by getRoot and as the public container
 * field. Instances come only from inflate, which inflates and then binds, or from bind on an
 * existing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galbelia.galbelia.R;

import java.util.Objects;

public final class ChildProfileItemAddBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootview;

    @NonNull
    public final LinearLayout container;

    private ChildProfileItemAddBinding(@NonNull LinearLayout rootview,
                                       @NonNull LinearLayout container) {
        this.rootview = rootview;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootview;
    }

    @NonNull
    public static ChildProfileItemAddBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent but attach set to false so the root gets layout params from the
        // parent without being added; it is added on the next lines only when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.child_profile_item_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ChildProfileItemAddBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");

        // No child lookup happens, since container is the root itself; a root that is not a
        // LinearLayout throws ClassCastException here.
        LinearLayout container = (LinearLayout) rootView;
        return new ChildProfileItemAddBinding((LinearLayout) rootView, container);
    }
}

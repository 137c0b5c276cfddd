/*
 * Inflates or wraps the debug drawer module layout and exposes its three required buttons as final
 * fields. inflate builds the view tree and passes it to bind. bind finds each button under the
 * root and fails at once if any is absent. The resulting object only holds references, so it
 * shares these views with whatever hierarchy they sit in.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.DebugDrawerExpandableView;

/**
 * IdentifiersDebug identifiers_debug_module.xml inflation.
 */
public final class IdentifiersDebugBinding implements ViewBinding {
    @NonNull
    private final DebugDrawerExpandableView rootView;

    @NonNull
    public final Button authTokenButton;

    @NonNull
    public final Button embraceIdButton;

    @NonNull
    public final Button userIdButton;

    private IdentifiersDebugBinding(@NonNull DebugDrawerExpandableView rootView,
            @NonNull Button authTokenButton, @NonNull Button embraceIdButton,
            @NonNull Button userIdButton) {
        this.rootView = rootView;
        this.authTokenButton = authTokenButton;
        this.embraceIdButton = embraceIdButton;
        this.userIdButton = userIdButton;
    }

    @Override
    @NonNull
    public DebugDrawerExpandableView getRoot() {
        return rootView;
    }

    @NonNull
    public static IdentifiersDebugBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the new root rather than the parent.
        // The parent still supplies layout parameters, and attaching is done by hand below. When
        // attachToParent is true, parent must not be null, or addView throws.
        View root = inflater.inflate(R.layout.identifiers_debug_module, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IdentifiersDebugBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so breaking out of the block leaves id
        // naming the first button not found. For example, with the first two buttons present and
        // userIdButton missing, the message carries that third ID's resource name.
        missingId: {
            id = R.id.authTokenButton;
            Button authTokenButton = ViewBindings.findChildViewById(rootView, id);
            if (authTokenButton == null) {
                break missingId;
            }

            id = R.id.embraceIdButton;
            Button embraceIdButton = ViewBindings.findChildViewById(rootView, id);
            if (embraceIdButton == null) {
                break missingId;
            }

            id = R.id.userIdButton;
            Button userIdButton = ViewBindings.findChildViewById(rootView, id);
            if (userIdButton == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the view is not a
            // DebugDrawerExpandableView.
            return new IdentifiersDebugBinding((DebugDrawerExpandableView) rootView,
                    authTokenButton, embraceIdButton, userIdButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

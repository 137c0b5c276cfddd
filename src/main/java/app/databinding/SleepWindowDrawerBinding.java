/*
 * Inflates the sleep_window_drawer_module layout, or binds one that already exists, whose root is
 * a DebugDrawerExpandableView holding five TextViews, four Buttons and two separator Views.
 * inflate creates the view tree, attaches it to parent only when asked, and then delegates to
 * bind, so both entry points check the same eleven IDs. bind searches them in a fixed order and
 * returns a fully populated binding. Otherwise it throws a NullPointerException naming the first
 * ID that is absent, so every public field is non-null on any instance a caller holds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.DebugDrawerExpandableView;

public final class SleepWindowDrawerBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, whose return type narrows View to
     * DebugDrawerExpandableView.
     */
    @NonNull
    private final DebugDrawerExpandableView root;

    @NonNull
    public final TextView activeWakeWindowNotStarted;

    @NonNull
    public final TextView activeWakeWindowStarted;

    @NonNull
    public final Button applyActiveWakeWindowNotStarted;

    @NonNull
    public final Button applyActiveWakeWindowStarted;

    @NonNull
    public final Button applyInactiveSleepWindow;

    @NonNull
    public final Button applyLoadingAndTimeout;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView inactiveSleepWindow;

    @NonNull
    public final TextView loadingAndTimeout;

    @NonNull
    public final View separator1;

    @NonNull
    public final View separator2;

    /**
     * Private, so bind is the only caller. It stores references without checks, because bind has
     * already verified each one.
     */
    private SleepWindowDrawerBinding(@NonNull DebugDrawerExpandableView rootView,
            @NonNull TextView activeWakeWindowNotStarted, @NonNull TextView activeWakeWindowStarted,
            @NonNull Button applyActiveWakeWindowNotStarted,
            @NonNull Button applyActiveWakeWindowStarted,
            @NonNull Button applyInactiveSleepWindow, @NonNull Button applyLoadingAndTimeout,
            @NonNull TextView description, @NonNull TextView inactiveSleepWindow,
            @NonNull TextView loadingAndTimeout, @NonNull View separator1,
            @NonNull View separator2) {
        this.root = rootView;
        this.activeWakeWindowNotStarted = activeWakeWindowNotStarted;
        this.activeWakeWindowStarted = activeWakeWindowStarted;
        this.applyActiveWakeWindowNotStarted = applyActiveWakeWindowNotStarted;
        this.applyActiveWakeWindowStarted = applyActiveWakeWindowStarted;
        this.applyInactiveSleepWindow = applyInactiveSleepWindow;
        this.applyLoadingAndTimeout = applyLoadingAndTimeout;
        this.description = description;
        this.inactiveSleepWindow = inactiveSleepWindow;
        this.loadingAndTimeout = loadingAndTimeout;
        this.separator1 = separator1;
        this.separator2 = separator2;
    }

    @Override
    @NonNull
    public DebugDrawerExpandableView getRoot() {
        return root;
    }

    @NonNull
    public static SleepWindowDrawerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root, which bind needs,
        // rather than parent. A non-null parent is still used here to build the root's layout
        // params.
        View root = inflater.inflate(R.layout.sleep_window_drawer_module, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or addView throws a
            // NullPointerException.
            parent.addView(root);
        }
        // Binding happens after attachment, so when attachToParent is true a missing child throws
        // after the view has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static SleepWindowDrawerBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its ID, which is reported below.
        int id;
        // For example, if description is missing, the six lookups before it succeed and the block
        // exits with id equal to R.id.description, so inactiveSleepWindow and the views after it
        // are not searched.
        missingId: {
            id = R.id.activeWakeWindowNotStarted;
            // The cast to TextView happens at this assignment, so a view with this ID but another
            // type throws ClassCastException rather than the missing-view error; each typed lookup
            // below behaves the same way.
            TextView activeWakeWindowNotStarted = ViewBindings.findChildViewById(rootView, id);
            if (activeWakeWindowNotStarted == null) {
                break missingId;
            }

            id = R.id.activeWakeWindowStarted;
            TextView activeWakeWindowStarted = ViewBindings.findChildViewById(rootView, id);
            if (activeWakeWindowStarted == null) {
                break missingId;
            }

            id = R.id.applyActiveWakeWindowNotStarted;
            // Must be a Button or a subclass of it; this applies to all four apply lookups.
            Button applyActiveWakeWindowNotStarted = ViewBindings.findChildViewById(rootView, id);
            if (applyActiveWakeWindowNotStarted == null) {
                break missingId;
            }

            id = R.id.applyActiveWakeWindowStarted;
            Button applyActiveWakeWindowStarted = ViewBindings.findChildViewById(rootView, id);
            if (applyActiveWakeWindowStarted == null) {
                break missingId;
            }

            id = R.id.applyInactiveSleepWindow;
            Button applyInactiveSleepWindow = ViewBindings.findChildViewById(rootView, id);
            if (applyInactiveSleepWindow == null) {
                break missingId;
            }

            id = R.id.applyLoadingAndTimeout;
            Button applyLoadingAndTimeout = ViewBindings.findChildViewById(rootView, id);
            if (applyLoadingAndTimeout == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.inactiveSleepWindow;
            TextView inactiveSleepWindow = ViewBindings.findChildViewById(rootView, id);
            if (inactiveSleepWindow == null) {
                break missingId;
            }

            id = R.id.loadingAndTimeout;
            TextView loadingAndTimeout = ViewBindings.findChildViewById(rootView, id);
            if (loadingAndTimeout == null) {
                break missingId;
            }

            id = R.id.separator1;
            // The separators are typed only as View, so any widget under these IDs passes, and
            // only their absence fails the lookup.
            View separator1 = ViewBindings.findChildViewById(rootView, id);
            if (separator1 == null) {
                break missingId;
            }

            id = R.id.separator2;
            View separator2 = ViewBindings.findChildViewById(rootView, id);
            if (separator2 == null) {
                break missingId;
            }

            // The root cast runs only after all eleven lookups succeed, so a root of another type
            // fails with ClassCastException here.
            return new SleepWindowDrawerBinding((DebugDrawerExpandableView) rootView,
                    activeWakeWindowNotStarted, activeWakeWindowStarted,
                    applyActiveWakeWindowNotStarted, applyActiveWakeWindowStarted,
                    applyInactiveSleepWindow, applyLoadingAndTimeout, description,
                    inactiveSleepWindow, loadingAndTimeout, separator1, separator2);
        }
        // getResourceName gives the package:type/entry name of the failing ID, for example one
        // ending in id/separator2 when only the last lookup fails, and it throws
        // Resources.NotFoundException for an unknown ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds an existing page layout rooted in a NotchConstraintLayout and exposes seven of its
 * children, one wrapped as a nested NextButtonBinding. bind checks the children one by one in a
 * fixed order. It either returns a complete object or throws naming the first missing ID, so
 * callers never receive a partially filled binding. The fields are final references into the live
 * view tree, so changes made through them act on the displayed views directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class NotchPageBinding implements ViewBinding {
    @NonNull
    private final NotchConstraintLayout rootView;

    @NonNull
    public final LinearLayout letsConnectMessage;

    @NonNull
    public final NotchFrameLayout navigationBar;

    /**
     * Holds a nested binding over the next bar rather than the raw view.
     */
    @NonNull
    public final NextButtonBinding nextBar;

    @NonNull
    public final TextView nextTextView;

    @NonNull
    public final TextView pageTitle;

    @NonNull
    public final LinearLayout skipWifiSetup;

    @NonNull
    public final ImageButton upNavigation;

    private NotchPageBinding(@NonNull NotchConstraintLayout rootView,
            @NonNull LinearLayout letsConnectMessage, @NonNull NotchFrameLayout navigationBar,
            @NonNull NextButtonBinding nextBar, @NonNull TextView nextTextView,
            @NonNull TextView pageTitle, @NonNull LinearLayout skipWifiSetup,
            @NonNull ImageButton upNavigation) {
        this.rootView = rootView;
        this.letsConnectMessage = letsConnectMessage;
        this.navigationBar = navigationBar;
        this.nextBar = nextBar;
        this.nextTextView = nextTextView;
        this.pageTitle = pageTitle;
        this.skipWifiSetup = skipWifiSetup;
        this.upNavigation = upNavigation;
    }

    @Override
    @NonNull
    public NotchConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotchPageBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order matches the field order. When a layout lacks several of these IDs, only
        // the first in this order is reported; for example, missing both pageTitle and
        // upNavigation reports pageTitle.
        missingId: {
            id = R.id.letsConnectMessage;
            LinearLayout letsConnectMessage = ViewBindings.findChildViewById(rootView, id);
            if (letsConnectMessage == null) {
                break missingId;
            }

            id = R.id.navigationBar;
            NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.nextBar;
            // Fetched as a plain View so that NextButtonBinding.bind can apply its own checks to
            // that subtree.
            View nextBar = ViewBindings.findChildViewById(rootView, id);
            if (nextBar == null) {
                break missingId;
            }
            NextButtonBinding binding_nextBar = NextButtonBinding.bind(nextBar);

            id = R.id.nextTextView;
            TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
            if (nextTextView == null) {
                break missingId;
            }

            id = R.id.pageTitle;
            TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
            if (pageTitle == null) {
                break missingId;
            }

            id = R.id.skipWifiSetup;
            LinearLayout skipWifiSetup = ViewBindings.findChildViewById(rootView, id);
            if (skipWifiSetup == null) {
                break missingId;
            }

            id = R.id.upNavigation;
            ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
            if (upNavigation == null) {
                break missingId;
            }

            // Reaching here means all seven lookups succeeded. The root cast throws
            // ClassCastException if the view passed in is not a NotchConstraintLayout.
            return new NotchPageBinding((NotchConstraintLayout) rootView, letsConnectMessage,
                    navigationBar, binding_nextBar, nextTextView, pageTitle, skipWifiSetup,
                    upNavigation);
        }
        // getResourceName turns the numeric ID into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

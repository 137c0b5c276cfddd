/*
 * Holds typed references to twelve child views under a NotchConstraintLayout root: four text
 * views, two text inputs, a checkbox, an image, an image button inside a NotchFrameLayout, a
 * FrameLayout and an included layout wrapped as NextButtonBinding. bind is the only factory; it
 * checks all twelve children by id in the same order as the fields before building the object. The
 * public fields are final and fixed at bind time, so a change to a layout id or view type must be
 * mirrored in both the lookup and the field type.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.TextInputLayoutView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class SetupWifiBinding implements ViewBinding {
    @NonNull
    private final NotchConstraintLayout rootView;

    @NonNull
    public final TextView camSetup;

    @NonNull
    public final TextView changeNetwork;

    /**
     * The field is named currentSsid but is bound to R.id.currentSSID; renaming that layout id
     * means changing the lookup in bind, not this field.
     */
    @NonNull
    public final TextInputLayoutView currentSsid;

    @NonNull
    public final TextView fiveGHzNotSupported;

    @NonNull
    public final FrameLayout navBar;

    /**
     * A nested binding, not a View: it wraps the included layout found under R.id.nextBar.
     */
    @NonNull
    public final NextButtonBinding nextBar;

    @NonNull
    public final TextView passwordForWifi;

    @NonNull
    public final AppCompatCheckBox rememberPasswordCheckBox;

    @NonNull
    public final ImageButton upNavigation;

    @NonNull
    public final NotchFrameLayout upNavigationLayout;

    @NonNull
    public final AppCompatImageView wifiErrorSymbol;

    @NonNull
    public final TextInputLayoutView wifiPassword;

    private SetupWifiBinding(@NonNull NotchConstraintLayout rootView, @NonNull TextView camSetup,
                             @NonNull TextView changeNetwork,
                             @NonNull TextInputLayoutView currentSsid,
                             @NonNull TextView fiveGHzNotSupported, @NonNull FrameLayout navBar,
                             @NonNull NextButtonBinding nextBar, @NonNull TextView passwordForWifi,
                             @NonNull AppCompatCheckBox rememberPasswordCheckBox,
                             @NonNull ImageButton upNavigation,
                             @NonNull NotchFrameLayout upNavigationLayout,
                             @NonNull AppCompatImageView wifiErrorSymbol,
                             @NonNull TextInputLayoutView wifiPassword) {
        this.rootView = rootView;
        this.camSetup = camSetup;
        this.changeNetwork = changeNetwork;
        this.currentSsid = currentSsid;
        this.fiveGHzNotSupported = fiveGHzNotSupported;
        this.navBar = navBar;
        this.nextBar = nextBar;
        this.passwordForWifi = passwordForWifi;
        this.rememberPasswordCheckBox = rememberPasswordCheckBox;
        this.upNavigation = upNavigation;
        this.upNavigationLayout = upNavigationLayout;
        this.wifiErrorSymbol = wifiErrorSymbol;
        this.wifiPassword = wifiPassword;
    }

    @Override
    @NonNull
    public NotchConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SetupWifiBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each step stores the id, searches the root's children and breaks out on null, so id
        // always names the first view that failed. With camSetup and changeNetwork present but
        // currentSSID absent, the exception carries the resource name for currentSSID and the
        // other nine views go unchecked.
        missingId: {
            id = R.id.camSetup;
            TextView camSetup = ViewBindings.findChildViewById(rootView, id);
            if (camSetup == null) {
                break missingId;
            }

            id = R.id.changeNetwork;
            TextView changeNetwork = ViewBindings.findChildViewById(rootView, id);
            if (changeNetwork == null) {
                break missingId;
            }

            id = R.id.currentSSID;
            TextInputLayoutView currentSsid = ViewBindings.findChildViewById(rootView, id);
            if (currentSsid == null) {
                break missingId;
            }

            id = R.id.fiveGHzNotSupported;
            TextView fiveGHzNotSupported = ViewBindings.findChildViewById(rootView, id);
            if (fiveGHzNotSupported == null) {
                break missingId;
            }

            id = R.id.navBar;
            FrameLayout navBar = ViewBindings.findChildViewById(rootView, id);
            if (navBar == null) {
                break missingId;
            }

            id = R.id.nextBar;
            // Typed as View because the included layout is wrapped by its own binding; the null
            // check only proves that some view with this id exists.
            View nextBar = ViewBindings.findChildViewById(rootView, id);
            if (nextBar == null) {
                break missingId;
            }
            // Wraps the included layout; any check on its inner views is left to
            // NextButtonBinding.bind.
            NextButtonBinding binding_nextBar = NextButtonBinding.bind(nextBar);

            id = R.id.passwordForWifi;
            TextView passwordForWifi = ViewBindings.findChildViewById(rootView, id);
            if (passwordForWifi == null) {
                break missingId;
            }

            id = R.id.rememberPasswordCheckBox;
            AppCompatCheckBox rememberPasswordCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (rememberPasswordCheckBox == null) {
                break missingId;
            }

            id = R.id.upNavigation;
            ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
            if (upNavigation == null) {
                break missingId;
            }

            id = R.id.upNavigationLayout;
            NotchFrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
            if (upNavigationLayout == null) {
                break missingId;
            }

            id = R.id.wifiErrorSymbol;
            AppCompatImageView wifiErrorSymbol = ViewBindings.findChildViewById(rootView, id);
            if (wifiErrorSymbol == null) {
                break missingId;
            }

            id = R.id.wifiPassword;
            TextInputLayoutView wifiPassword = ViewBindings.findChildViewById(rootView, id);
            if (wifiPassword == null) {
                break missingId;
            }

            // All twelve children are found before the root is cast, so a root that is not a
            // NotchConstraintLayout fails with ClassCastException rather than the missing-view
            // message.
            return new SetupWifiBinding((NotchConstraintLayout) rootView, camSetup, changeNetwork,
                    currentSsid, fiveGHzNotSupported, navBar, binding_nextBar, passwordForWifi,
                    rememberPasswordCheckBox, upNavigation, upNavigationLayout, wifiErrorSymbol,
                    wifiPassword);
        }
        // Runs only after a break and resolves the numeric id into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the nineteen child views of a LinearLayout-rooted layout, among them a
 * RecyclerView, a custom NotificationSensitivityView, a switch next to a progress bar, and an
 * included layout wrapped as PlainLinearBinding. bind is the only factory: it resolves every child
 * by id in a fixed order, wraps the included view in its nested binding, and only then casts the
 * root. A failed lookup stops the sequence and throws a NullPointerException carrying the resource
 * name of that id, so an instance exists only with every field set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.NotificationSensitivityView;

public final class SockSettingsBinding implements ViewBinding {
    /**
     * Private; getRoot returns it typed as LinearLayout, and bind fills it by casting the view it
     * was given.
     */
    @NonNull
    private final LinearLayout rootview;

    @NonNull
    public final TextView baseDsnTitle;

    @NonNull
    public final TextView baseInfoHeader;

    @NonNull
    public final LinearLayout childProfileListLayout;

    @NonNull
    public final RecyclerView childSelectionList;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final NotificationSensitivityView notificationSensitivityView;

    @NonNull
    public final TextView pageTitle;

    /**
     * Nested binding for an included layout; callers reach its contents through this object rather
     * than through a View field.
     */
    @NonNull
    public final PlainLinearBinding removeDevice;

    @NonNull
    public final AppCompatImageView smartSockWithBase;

    @NonNull
    public final TextView sockDsn;

    @NonNull
    public final LinearLayout sockWifiLayout;

    @NonNull
    public final TextView sockWifiText;

    /**
     * textView6, textView7 and imageView3 are looked up by ids of the same name, so the field name
     * changes only if the id in the layout does.
     */
    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final ImageButton upNavigation;

    @NonNull
    public final ConstraintLayout wellnessAlarmLayout;

    @NonNull
    public final TextView wellnessAlarmStateTv;

    @NonNull
    public final ProgressBar wellnessAlertBusy;

    @NonNull
    public final SwitchCompat wellnessAlertSwitch;

    /**
     * Private so that instances come only from bind, which has already found every argument; the
     * constructor itself does no checks.
     */
    private SockSettingsBinding(@NonNull LinearLayout rootview,
                                @NonNull TextView baseDsnTitle, @NonNull TextView baseInfoHeader,
                                @NonNull LinearLayout childProfileListLayout,
                                @NonNull RecyclerView childSelectionList,
                                @NonNull ImageView imageView3,
                                @NonNull NotificationSensitivityView notificationSensitivityView,
                                @NonNull TextView pageTitle, @NonNull PlainLinearBinding removeDevice,
                                @NonNull AppCompatImageView smartSockWithBase,
                                @NonNull TextView sockDsn, @NonNull LinearLayout sockWifiLayout,
                                @NonNull TextView sockWifiText,
                                @NonNull TextView textView6, @NonNull TextView textView7,
                                @NonNull ImageButton upNavigation,
                                @NonNull ConstraintLayout wellnessAlarmLayout,
                                @NonNull TextView wellnessAlarmStateTv,
                                @NonNull ProgressBar wellnessAlertBusy,
                                @NonNull SwitchCompat wellnessAlertSwitch) {
        this.rootview = rootview;
        this.baseDsnTitle = baseDsnTitle;
        this.baseInfoHeader = baseInfoHeader;
        this.childProfileListLayout = childProfileListLayout;
        this.childSelectionList = childSelectionList;
        this.imageView3 = imageView3;
        this.notificationSensitivityView = notificationSensitivityView;
        this.pageTitle = pageTitle;
        this.removeDevice = removeDevice;
        this.smartSockWithBase = smartSockWithBase;
        this.sockDsn = sockDsn;
        this.sockWifiLayout = sockWifiLayout;
        this.sockWifiText = sockWifiText;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.upNavigation = upNavigation;
        this.wellnessAlarmLayout = wellnessAlarmLayout;
        this.wellnessAlarmStateTv = wellnessAlarmStateTv;
        this.wellnessAlertBusy = wellnessAlertBusy;
        this.wellnessAlertSwitch = wellnessAlertSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootview;
    }

    @NonNull
    public static SockSettingsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Because id is assigned before each search and the block is left on the first null, id
        // holds exactly the failing view's id. Example: if the first six lookups succeed and
        // R.id.pageTitle returns null, the exception names pageTitle and the remaining twelve
        // views, including the included removeDevice layout, are never searched.
        missingId: {
            id = R.id.baseDsnTitle;
            TextView baseDsnTitle = ViewBindings.findChildViewById(rootView, id);
            if (baseDsnTitle == null) {
                break missingId;
            }

            id = R.id.baseInfoHeader;
            TextView baseInfoHeader = ViewBindings.findChildViewById(rootView, id);
            if (baseInfoHeader == null) {
                break missingId;
            }

            id = R.id.childProfileListLayout;
            LinearLayout childProfileListLayout = ViewBindings.findChildViewById(rootView, id);
            if (childProfileListLayout == null) {
                break missingId;
            }

            id = R.id.childSelectionList;
            RecyclerView childSelectionList = ViewBindings.findChildViewById(rootView, id);
            if (childSelectionList == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.notificationSensitivityView;
            // The generic findChildViewById takes its return type from this variable, so a view of
            // another class under this id throws ClassCastException at this assignment.
            NotificationSensitivityView notificationSensitivityView = ViewBindings.findChildViewById(rootView, id);
            if (notificationSensitivityView == null) {
                break missingId;
            }

            id = R.id.pageTitle;
            TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
            if (pageTitle == null) {
                break missingId;
            }

            id = R.id.removeDevice;
            // Found as a plain View because it is the root of an included layout; the nested
            // binding is built from it just below.
            View removeDevice = ViewBindings.findChildViewById(rootView, id);
            if (removeDevice == null) {
                break missingId;
            }
            // This runs right after the null check and before the remaining lookups, so any
            // exception from PlainLinearBinding.bind surfaces ahead of later missing-view errors.
            PlainLinearBinding binding_removeDevice = PlainLinearBinding.bind(removeDevice);

            id = R.id.smartSockWithBase;
            AppCompatImageView smartSockWithBase = ViewBindings.findChildViewById(rootView, id);
            if (smartSockWithBase == null) {
                break missingId;
            }

            id = R.id.sockDsn;
            TextView sockDsn = ViewBindings.findChildViewById(rootView, id);
            if (sockDsn == null) {
                break missingId;
            }

            id = R.id.sockWifiLayout;
            LinearLayout sockWifiLayout = ViewBindings.findChildViewById(rootView, id);
            if (sockWifiLayout == null) {
                break missingId;
            }

            id = R.id.sockWifiText;
            TextView sockWifiText = ViewBindings.findChildViewById(rootView, id);
            if (sockWifiText == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.upNavigation;
            ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
            if (upNavigation == null) {
                break missingId;
            }

            id = R.id.wellnessAlarmLayout;
            ConstraintLayout wellnessAlarmLayout = ViewBindings.findChildViewById(rootView, id);
            if (wellnessAlarmLayout == null) {
                break missingId;
            }

            id = R.id.wellnessAlarmStateTv;
            TextView wellnessAlarmStateTv = ViewBindings.findChildViewById(rootView, id);
            if (wellnessAlarmStateTv == null) {
                break missingId;
            }

            // The busy indicator and the switch are separate fields; this binding only exposes
            // them and holds no state tying them together.
            id = R.id.wellnessAlertBusy;
            ProgressBar wellnessAlertBusy = ViewBindings.findChildViewById(rootView, id);
            if (wellnessAlertBusy == null) {
                break missingId;
            }

            id = R.id.wellnessAlertSwitch;
            SwitchCompat wellnessAlertSwitch = ViewBindings.findChildViewById(rootView, id);
            if (wellnessAlertSwitch == null) {
                break missingId;
            }

            // The root cast comes last, so a root that is not a LinearLayout gives
            // ClassCastException only after all nineteen children are found.
            return new SockSettingsBinding((LinearLayout) rootView, baseDsnTitle, baseInfoHeader,
                    childProfileListLayout, childSelectionList, imageView3,
                    notificationSensitivityView, pageTitle, binding_removeDevice,
                    smartSockWithBase, sockDsn, sockWifiLayout, sockWifiText, textView6,
                    textView7, upNavigation, wellnessAlarmLayout, wellnessAlarmStateTv,
                    wellnessAlertBusy, wellnessAlertSwitch);
        }
        // Reached only through a break; getResourceName maps the integer id back to its
        // package-qualified name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the widgets of the activity_mock_sock_data layout, whose root is a
 * ScrollView, so callers can use fields instead of repeated id lookups. Both inflate overloads
 * build the view tree from that layout and pass it to bind. bind looks up each required child by
 * id in a fixed order and only then calls the private constructor. The first id that finds no view
 * stops the lookup and is thrown as a NullPointerException naming that resource, so no binding
 * object ever exists with a null field. Every field is final and points into one inflated tree, so
 * a new tree needs a new binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

/**
 * Instances come only from bind, either called directly or through inflate, because the
 * constructor is private; every instance has therefore passed every null check in bind.
 */
public final class ActivityMockSockDataBinding implements ViewBinding {
/**
 * Kept private and exposed through getRoot. It is the view bind received, cast to ScrollView, not
 * a child found by id.
 */
@NonNull
private final ScrollView rootView;

/**
 * The widget fields are public and final: callers read and write the views directly, and each one
 * refers to a view inside the tree this binding was created from.
 */
@NonNull
public final EditText alertsPaused;

@NonNull
public final CheckBox basePowerLoss;

@NonNull
public final EditText baseStationOn;

@NonNull
public final EditText batteryLevel;

@NonNull
public final EditText batteryTime;

@NonNull
public final EditText bluetoothRssiLevel;

@NonNull
public final Button chargingStateButton;

@NonNull
public final EditText connectionStatus;

/**
 * The only Spinner among the fields; this class does not set its adapter or items.
 */
@NonNull
public final Spinner deviceSpinner;

@NonNull
public final CheckBox discomfortAlert;

@NonNull
public final EditText firmwareUpdateStatus;

@NonNull
public final EditText hardwareVersion;

@NonNull
public final EditText heartRate;

@NonNull
public final CheckBox highHrAlert;

@NonNull
public final CheckBox highPriorityPreviewAlert;

/**
 * Unlike its neighbours, this field's view is looked up under an id taken from another package's R
 * class, as bind notes.
 */
@NonNull
public final TextView infoText;

@NonNull
public final CheckBox lowBatteryAlert;

@NonNull
public final CheckBox lowHrAlert;

@NonNull
public final CheckBox lowIntegrityAlert;

@NonNull
public final CheckBox lowO2Alert;

@NonNull
public final CheckBox lowPriorityPreviewAlert;

@NonNull
public final CheckBox mediumPriorityPreviewAlert;

@NonNull
public final EditText movementText;

@NonNull
public final EditText movementBucket;

@NonNull
public final Button normalReadingsStateButton;

@NonNull
public final Button notLoadedStateButton;

@NonNull
public final EditText oxygenLevel;

@NonNull
public final EditText oxygenTenMinuteAverage;

@NonNull
public final Button placementIssueStateButton;

@NonNull
public final CheckBox sensorDisconnectedAlert;

@NonNull
public final CheckBox sensorOffAlert;

@NonNull
public final EditText skinTemperature;

@NonNull
public final EditText sleepState;

@NonNull
public final EditText sockChargingStatus;

@NonNull
public final EditText sockConnection;

@NonNull
public final EditText sockReadingsFlag;

@NonNull
public final Button sockSessionStateButton;

@NonNull
public final EditText softBrickStatus;

@NonNull
public final Button startButton;

@NonNull
public final Button stopButton;

@NonNull
public final EditText timeEdit;

@NonNull
public final EditText updateRateEdit;

@NonNull
public final EditText wellnessAlerts;

private ActivityMockSockDataBinding(@NonNull ScrollView rootView, @NonNull EditText alertsPaused,
        @NonNull CheckBox basePowerLoss, @NonNull EditText baseStationOn,
        @NonNull EditText batteryLevel, @NonNull EditText batteryTime,
        @NonNull EditText bluetoothRssiLevel, @NonNull Button chargingStateButton,
        @NonNull EditText connectionStatus, @NonNull Spinner deviceSpinner,
        @NonNull CheckBox discomfortAlert, @NonNull EditText firmwareUpdateStatus,
        @NonNull EditText hardwareVersion, @NonNull EditText heartRate,
        @NonNull CheckBox highHrAlert, @NonNull CheckBox highPriorityPreviewAlert,
        @NonNull TextView infoText, @NonNull CheckBox lowBatteryAlert,
        @NonNull CheckBox lowHrAlert, @NonNull CheckBox lowIntegrityAlert,
        @NonNull CheckBox lowO2Alert, @NonNull CheckBox lowPriorityPreviewAlert,
        @NonNull CheckBox mediumPriorityPreviewAlert, @NonNull EditText movementText,
        @NonNull EditText movementBucket, @NonNull Button normalReadingsStateButton,
        @NonNull Button notLoadedStateButton, @NonNull EditText oxygenLevel,
        @NonNull EditText oxygenTenMinuteAverage, @NonNull Button placementIssueStateButton,
        @NonNull CheckBox sensorDisconnectedAlert, @NonNull CheckBox sensorOffAlert,
        @NonNull EditText skinTemperature, @NonNull EditText sleepState,
        @NonNull EditText sockChargingStatus, @NonNull EditText sockConnection,
        @NonNull EditText sockReadingsFlag, @NonNull Button sockSessionStateButton,
        @NonNull EditText softBrickStatus, @NonNull Button startButton, @NonNull Button stopButton,
        @NonNull EditText timeEdit, @NonNull EditText updateRateEdit,
        @NonNull EditText wellnessAlerts) {
    // Plain stores with no checks. Many parameters share a type, so reordering the parameter list
    // without changing the call at the end of bind in step would still compile but silently wire
    // views to the wrong fields.
    this.rootView = rootView;
    this.alertsPaused = alertsPaused;
    this.basePowerLoss = basePowerLoss;
    this.baseStationOn = baseStationOn;
    this.batteryLevel = batteryLevel;
    this.batteryTime = batteryTime;
    this.bluetoothRssiLevel = bluetoothRssiLevel;
    this.chargingStateButton = chargingStateButton;
    this.connectionStatus = connectionStatus;
    this.deviceSpinner = deviceSpinner;
    this.discomfortAlert = discomfortAlert;
    this.firmwareUpdateStatus = firmwareUpdateStatus;
    this.hardwareVersion = hardwareVersion;
    this.heartRate = heartRate;
    this.highHrAlert = highHrAlert;
    this.highPriorityPreviewAlert = highPriorityPreviewAlert;
    this.infoText = infoText;
    this.lowBatteryAlert = lowBatteryAlert;
    this.lowHrAlert = lowHrAlert;
    this.lowIntegrityAlert = lowIntegrityAlert;
    this.lowO2Alert = lowO2Alert;
    this.lowPriorityPreviewAlert = lowPriorityPreviewAlert;
    this.mediumPriorityPreviewAlert = mediumPriorityPreviewAlert;
    this.movementText = movementText;
    this.movementBucket = movementBucket;
    this.normalReadingsStateButton = normalReadingsStateButton;
    this.notLoadedStateButton = notLoadedStateButton;
    this.oxygenLevel = oxygenLevel;
    this.oxygenTenMinuteAverage = oxygenTenMinuteAverage;
    this.placementIssueStateButton = placementIssueStateButton;
    this.sensorDisconnectedAlert = sensorDisconnectedAlert;
    this.sensorOffAlert = sensorOffAlert;
    this.skinTemperature = skinTemperature;
    this.sleepState = sleepState;
    this.sockChargingStatus = sockChargingStatus;
    this.sockConnection = sockConnection;
    this.sockReadingsFlag = sockReadingsFlag;
    this.sockSessionStateButton = sockSessionStateButton;
    this.softBrickStatus = softBrickStatus;
    this.startButton = startButton;
    this.stopButton = stopButton;
    this.timeEdit = timeEdit;
    this.updateRateEdit = updateRateEdit;
    this.wellnessAlerts = wellnessAlerts;
}

/**
 * Returns the ScrollView rather than a plain View, so callers get the concrete type without a
 * cast. It is the same object bind received.
 */
@Override
@NonNull
public ScrollView getRoot() {
    return rootView;
}

/**
 * Inflates with no parent and without attaching, so the returned root has no parent and the caller
 * must place it.
 */
@NonNull
public static ActivityMockSockDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

/**
 * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
 * view.
 */
@NonNull
public static ActivityMockSockDataBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build layout params for the root from it.
    // attachToRoot stays false so inflate returns the layout's own ScrollView root rather than the
    // parent, which bind could not cast. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_mock_sock_data, parent, false);
    if (attachToParent) {
        // Attached only after inflation, so bind below still receives the ScrollView itself and
        // not the parent.
        parent.addView(root);
    }
    // Any missing child surfaces here as the NullPointerException thrown by bind.
    return bind(root);
}

/**
 * Works on any already inflated tree, but rootView must be this layout's ScrollView root: it is
 * cast to that type at the end, and a different root type throws ClassCastException.
 */
@NonNull
public static ActivityMockSockDataBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is declared outside the labeled block so that,
    // after a break, it still names the view that was not found.
    int id;
    // Labeled block used as a jump target. Each failed lookup breaks out of it, skipping the
    // constructor call and falling through to the error path; full success returns from inside the
    // block.
    missingId: {
        id = R.id.alertsPaused;
        // findChildViewById searches the views under rootView and returns null when none has this
        // id. The result is assigned to the declared widget type, so a view of a different type
        // under this id throws ClassCastException instead of breaking out.
        EditText alertsPaused = ViewBindings.findChildViewById(rootView, id);
        // Checks run in a fixed order and stop at the first miss. If, for example, both
        // alertsPaused and wellnessAlerts are absent, only alertsPaused is reported.
        if (alertsPaused == null) {
            break missingId;
        }

        id = R.id.basePowerLoss;
        CheckBox basePowerLoss = ViewBindings.findChildViewById(rootView, id);
        if (basePowerLoss == null) {
            break missingId;
        }

        id = R.id.baseStationOn;
        EditText baseStationOn = ViewBindings.findChildViewById(rootView, id);
        if (baseStationOn == null) {
            break missingId;
        }

        id = R.id.batteryLevel;
        EditText batteryLevel = ViewBindings.findChildViewById(rootView, id);
        if (batteryLevel == null) {
            break missingId;
        }

        id = R.id.batteryTime;
        EditText batteryTime = ViewBindings.findChildViewById(rootView, id);
        if (batteryTime == null) {
            break missingId;
        }

        id = R.id.bluetoothRssiLevel;
        EditText bluetoothRssiLevel = ViewBindings.findChildViewById(rootView, id);
        if (bluetoothRssiLevel == null) {
            break missingId;
        }

        id = R.id.chargingStateButton;
        Button chargingStateButton = ViewBindings.findChildViewById(rootView, id);
        if (chargingStateButton == null) {
            break missingId;
        }

        id = R.id.connectionStatus;
        EditText connectionStatus = ViewBindings.findChildViewById(rootView, id);
        if (connectionStatus == null) {
            break missingId;
        }

        id = R.id.deviceSpinner;
        Spinner deviceSpinner = ViewBindings.findChildViewById(rootView, id);
        if (deviceSpinner == null) {
            break missingId;
        }

        id = R.id.discomfortAlert;
        CheckBox discomfortAlert = ViewBindings.findChildViewById(rootView, id);
        if (discomfortAlert == null) {
            break missingId;
        }

        id = R.id.firmwareUpdateStatus;
        EditText firmwareUpdateStatus = ViewBindings.findChildViewById(rootView, id);
        if (firmwareUpdateStatus == null) {
            break missingId;
        }

        id = R.id.hardwareVersion;
        EditText hardwareVersion = ViewBindings.findChildViewById(rootView, id);
        if (hardwareVersion == null) {
            break missingId;
        }

        id = R.id.heartRate;
        EditText heartRate = ViewBindings.findChildViewById(rootView, id);
        if (heartRate == null) {
            break missingId;
        }

        id = R.id.highHrAlert;
        CheckBox highHrAlert = ViewBindings.findChildViewById(rootView, id);
        if (highHrAlert == null) {
            break missingId;
        }

        id = R.id.highPriorityPreviewAlert;
        CheckBox highPriorityPreviewAlert = ViewBindings.findChildViewById(rootView, id);
        if (highPriorityPreviewAlert == null) {
            break missingId;
        }

        // This is the only id here not taken from com.galbelia.galbelia.R. The layout must
        // declare its view under this same resource id, or this check fails.
        id = com.tutk.IOTC.R.id.info;
        TextView infoText = ViewBindings.findChildViewById(rootView, id);
        if (infoText == null) {
            break missingId;
        }

        id = R.id.lowBatteryAlert;
        CheckBox lowBatteryAlert = ViewBindings.findChildViewById(rootView, id);
        if (lowBatteryAlert == null) {
            break missingId;
        }

        id = R.id.lowHrAlert;
        CheckBox lowHrAlert = ViewBindings.findChildViewById(rootView, id);
        if (lowHrAlert == null) {
            break missingId;
        }

        id = R.id.lowIntegrityAlert;
        CheckBox lowIntegrityAlert = ViewBindings.findChildViewById(rootView, id);
        if (lowIntegrityAlert == null) {
            break missingId;
        }

        id = R.id.lowO2Alert;
        CheckBox lowO2Alert = ViewBindings.findChildViewById(rootView, id);
        if (lowO2Alert == null) {
            break missingId;
        }

        id = R.id.lowPriorityPreviewAlert;
        CheckBox lowPriorityPreviewAlert = ViewBindings.findChildViewById(rootView, id);
        if (lowPriorityPreviewAlert == null) {
            break missingId;
        }

        id = R.id.mediumPriorityPreviewAlert;
        CheckBox mediumPriorityPreviewAlert = ViewBindings.findChildViewById(rootView, id);
        if (mediumPriorityPreviewAlert == null) {
            break missingId;
        }

        // The layout id here is movement, while the local variable and the field are named
        // movementText. A rename on either side must keep this pairing, because searching the
        // layout for movementText would find nothing.
        id = R.id.movement;
        EditText movementText = ViewBindings.findChildViewById(rootView, id);
        if (movementText == null) {
            break missingId;
        }

        id = R.id.movementBucket;
        EditText movementBucket = ViewBindings.findChildViewById(rootView, id);
        if (movementBucket == null) {
            break missingId;
        }

        id = R.id.normalReadingsStateButton;
        Button normalReadingsStateButton = ViewBindings.findChildViewById(rootView, id);
        if (normalReadingsStateButton == null) {
            break missingId;
        }

        id = R.id.notLoadedStateButton;
        Button notLoadedStateButton = ViewBindings.findChildViewById(rootView, id);
        if (notLoadedStateButton == null) {
            break missingId;
        }

        id = R.id.oxygenLevel;
        EditText oxygenLevel = ViewBindings.findChildViewById(rootView, id);
        if (oxygenLevel == null) {
            break missingId;
        }

        id = R.id.oxygenTenMinuteAverage;
        EditText oxygenTenMinuteAverage = ViewBindings.findChildViewById(rootView, id);
        if (oxygenTenMinuteAverage == null) {
            break missingId;
        }

        id = R.id.placementIssueStateButton;
        Button placementIssueStateButton = ViewBindings.findChildViewById(rootView, id);
        if (placementIssueStateButton == null) {
            break missingId;
        }

        id = R.id.sensorDisconnectedAlert;
        CheckBox sensorDisconnectedAlert = ViewBindings.findChildViewById(rootView, id);
        if (sensorDisconnectedAlert == null) {
            break missingId;
        }

        id = R.id.sensorOffAlert;
        CheckBox sensorOffAlert = ViewBindings.findChildViewById(rootView, id);
        if (sensorOffAlert == null) {
            break missingId;
        }

        id = R.id.skinTemperature;
        EditText skinTemperature = ViewBindings.findChildViewById(rootView, id);
        if (skinTemperature == null) {
            break missingId;
        }

        id = R.id.sleepState;
        EditText sleepState = ViewBindings.findChildViewById(rootView, id);
        if (sleepState == null) {
            break missingId;
        }

        id = R.id.sockChargingStatus;
        EditText sockChargingStatus = ViewBindings.findChildViewById(rootView, id);
        if (sockChargingStatus == null) {
            break missingId;
        }

        id = R.id.sockConnection;
        EditText sockConnection = ViewBindings.findChildViewById(rootView, id);
        if (sockConnection == null) {
            break missingId;
        }

        id = R.id.sockReadingsFlag;
        EditText sockReadingsFlag = ViewBindings.findChildViewById(rootView, id);
        if (sockReadingsFlag == null) {
            break missingId;
        }

        id = R.id.sockSessionStateButton;
        Button sockSessionStateButton = ViewBindings.findChildViewById(rootView, id);
        if (sockSessionStateButton == null) {
            break missingId;
        }

        id = R.id.softBrickStatus;
        EditText softBrickStatus = ViewBindings.findChildViewById(rootView, id);
        if (softBrickStatus == null) {
            break missingId;
        }

        id = R.id.startButton;
        Button startButton = ViewBindings.findChildViewById(rootView, id);
        if (startButton == null) {
            break missingId;
        }

        id = R.id.stopButton;
        Button stopButton = ViewBindings.findChildViewById(rootView, id);
        if (stopButton == null) {
            break missingId;
        }

        id = R.id.timeEdit;
        EditText timeEdit = ViewBindings.findChildViewById(rootView, id);
        if (timeEdit == null) {
            break missingId;
        }

        id = R.id.updateRateEdit;
        EditText updateRateEdit = ViewBindings.findChildViewById(rootView, id);
        if (updateRateEdit == null) {
            break missingId;
        }

        // Last lookup; getting past it means every required view was found.
        id = R.id.wellnessAlerts;
        EditText wellnessAlerts = ViewBindings.findChildViewById(rootView, id);
        if (wellnessAlerts == null) {
            break missingId;
        }

        // The root is cast only here, so a root that is not a ScrollView throws ClassCastException
        // only after all child lookups succeed. The arguments must stay in the constructor's
        // parameter order.
        return new ActivityMockSockDataBinding((ScrollView) rootView, alertsPaused, basePowerLoss,
                baseStationOn, batteryLevel, batteryTime, bluetoothRssiLevel, chargingStateButton,
                connectionStatus, deviceSpinner, discomfortAlert, firmwareUpdateStatus,
                hardwareVersion, heartRate, highHrAlert, highPriorityPreviewAlert, infoText,
                lowBatteryAlert, lowHrAlert, lowIntegrityAlert, lowO2Alert, lowPriorityPreviewAlert,
                mediumPriorityPreviewAlert, movementText, movementBucket,
                normalReadingsStateButton, notLoadedStateButton, oxygenLevel,
                oxygenTenMinuteAverage, placementIssueStateButton, sensorDisconnectedAlert,
                sensorOffAlert, skinTemperature, sleepState, sockChargingStatus, sockConnection,
                sockReadingsFlag, sockSessionStateButton, softBrickStatus, startButton, stopButton,
                timeEdit, updateRateEdit, wellnessAlerts);
    }
    // Reached only through a break, so id still holds the failing lookup. getResourceName turns it
    // into a package:type/entry name; for example, a missing stopButton gives a message ending in
    // id/stopButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException instead of returning an object with some fields unbound,
    // which keeps the non-null contract of every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}

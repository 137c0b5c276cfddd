/*
 * Maps notification preference strings to PowerState and back; only the exact enabled string gives
 * On, and any other string gives Off.
 */
package app.camera.setup

import camera.PowerState

internal val String.camPrefToState: PowerState
    get() = if (this == "NOTIFICATION_PREFERENCE_ENABLED")
        PowerState.On
    else
        PowerState.Off

internal val PowerState.toPreferenceString: String
    get() = when (this) {
        PowerState.On -> "NOTIFICATION_PREFERENCE_ENABLED"
        PowerState.Off -> "NOTIFICATION_PREFERENCE_DISABLED"
    }

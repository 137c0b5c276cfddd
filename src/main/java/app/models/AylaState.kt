/*
 * State for the Ayla backend: authentication, setup progress and device setting changes keyed by
 * string, all defaulting to an idle, empty start.
 */
package app.models

import sock.state.DeviceSettingChange

data class AylaState(
        val authentication: AylaAuthenticationState = AylaAuthenticationState(),
        val aylaSetupState: SetupState = SetupState.Idle,
        val aylaDevicesSetting: HashMap<String, DeviceSettingChange> = hashMapOf()
) {
}

/*
 * Maps a device type string onto an AccountState, imported here under the name DeviceType. Sock
 * strings give API-version states, and the sock variants differ only in their SockFlavor flags.
 * Camera strings give plan states. Any other string, including a match that differs only by case,
 * falls back to DefaultState.
 */
package app.state

import app.state.AccountState as DeviceType

object DeviceTypeMapper {
    fun fromDeviceType(deviceType: String): DeviceType =
        when (deviceType) {
            "DEVICE_TYPE_SMARTSOCK3" -> {
                DeviceType.ApiVersionState.V3State(SockFlavor())
            }
            "DEVICE_TYPE_SMARTSOCK3_SLEEP" -> {
                DeviceType.ApiVersionState.V3State(SockFlavor(isDream = true))
            }
            "DEVICE_TYPE_SMARTSOCK4_DREAMSAMD" -> {
                // This is the only variant that sets both the dream and the UK CE flags.
                DeviceType.ApiVersionState.V3State(SockFlavor(isDream = true, isUkCe = true))
            }
            "DEVICE_TYPE_SMARTSOCK" -> {
                DeviceType.ApiVersionState.V2State
            }
            "DEVICE_TYPE_CAMERA" -> {
                DeviceType.PlanState.FreePlanState
            }
            "DEVICE_TYPE_CAMERA2" -> {
                DeviceType.PlanState.PaidPlanState
            }
            else -> {
                DeviceType.DefaultState
            }
        }
}

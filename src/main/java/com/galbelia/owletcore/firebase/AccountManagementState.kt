package com.galbelia.owletcore.firebase

import app.state.AccountState

/**
 * The core state's slice for removing a device from the account; null while no removal step is
 * under way.
 */
data class AccountManagementState(val deviceState: DeviceState? = null)

/**
 * The step a device removal has reached, with the device's type and serial.
 */
sealed class DeviceState {
    data class RemoveDeviceSuccess(val type: AccountState, val dsn: String) : DeviceState()
    data class RemoveDeviceFailure(val type: AccountState, val dsn: String) : DeviceState()
    data class RemovingSockPushNotifications(val type: AccountState.ApiVersionState, val dsn: String) : DeviceState()
    data class UnregisteringSockDevice(val type: AccountState.ApiVersionState, val dsn: String) : DeviceState()
}

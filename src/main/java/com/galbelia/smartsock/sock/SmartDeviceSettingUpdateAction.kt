/*
 * Actions that reduce the pending setting changes, which are keyed by dsn. Each reduce mutates the
 * HashMap it is passed and returns that same instance.
 */
package com.galbelia.smartsock.sock

import app.state2.Action
import sock.state.DeviceSettingChange
import java.util.HashMap

sealed class SmartDeviceSettingUpdateAction : Action() {

    abstract fun reduce(sockUpdateSettings: HashMap<String, DeviceSettingChange>): HashMap<String, DeviceSettingChange>

    object NoUnknown : SmartDeviceSettingUpdateAction() {
        override fun reduce(sockUpdateSettings: HashMap<String, DeviceSettingChange>): HashMap<String, DeviceSettingChange> {
            // Clearing drops every pending change for every device at once.
            sockUpdateSettings.clear()
            return sockUpdateSettings
        }
    }

    data class UpdateSockSettings(
        val dsn: String,
        val sockUpdate: DeviceSettingChange
    ) : SmartDeviceSettingUpdateAction() {
        override fun reduce(sockUpdateSettings: HashMap<String, DeviceSettingChange>): HashMap<String, DeviceSettingChange> {
            // A later update for the same dsn replaces the earlier one, so only the newest change
            // per device is kept.
            sockUpdateSettings[dsn] = sockUpdate
            return sockUpdateSettings
        }
    }
}

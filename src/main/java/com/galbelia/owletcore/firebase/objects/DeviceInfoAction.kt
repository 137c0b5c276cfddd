/*
 * Actions that reduce the device map keyed by device ID, mutating the passed HashMap and returning
 * that same instance.
 */
package com.galbelia.owletcore.firebase.objects

import app.state2.Action
import com.galbelia.owletcore.firebase.Reference

sealed class DeviceInfoAction : Action() {
    abstract fun reduce(state: HashMap<String,Reference.Device>): HashMap<String,Reference.Device>

    data class DidUpdateDeviceInfo(val deviceID: String, val deviceInfo: Reference.Device?) : DeviceInfoAction() {
        override fun reduce(state: HashMap<String, Reference.Device>): HashMap<String, Reference.Device> {
            // A null deviceInfo means the device is gone, so its entry is removed.
            if (deviceInfo == null) {
                state.remove(deviceID)
            } else {
                state[deviceID] = deviceInfo
            }
            return state
        }
    }

    data class DidUpdateAllDevices(val deviceMap: Map<String,Reference.Device>) : DeviceInfoAction() {
        override fun reduce(state: HashMap<String, Reference.Device>): HashMap<String, Reference.Device> {
            // Upserts every incoming entry, then prunes; for state {a, b} and map {b, c} the
            // result is {b, c} with b replaced.
            deviceMap.forEach {
                state[it.key] = it.value
            }
            // Drop devices that are no longer in the new map
            state.entries.removeIf { !deviceMap.containsKey(it.key) }
            return state
        }
    }
}

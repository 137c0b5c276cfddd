/*
 * Reduces the device registry by running each action through every existing device first, then
 * appending devices from an Add action. A sign-out replaces the registry with an empty one.
 * Per-device changes come only from applyAction, and only for sock session devices.
 */
package sock.state

import app.state.DeviceKey
import app.state.DeviceRegistry
import app.state2.Action
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.core.DeviceAction
import com.galbelia.owletcore.core.DevicesAction

// Only sock session devices react to device actions; everything else passes through unchanged.
fun reduceDeviceState(action: Action, state: DeviceKey): DeviceKey {
    return when (action) {
        is DeviceAction -> {
            when (state) {
                is SockSessionState -> {
                    // A null result from applyAction means no change, so the old state is kept.
                    val result = applyAction(
                        action,
                        state as? SockSessionState ?: return state
                    )
                    result ?: state
                }

                else -> state
            }
        }

        else -> state
    }
}

fun reduceDevices(action: Action, devices: DeviceRegistry): DeviceRegistry {
    var mutableList = devices.devices.toMutableList()

    // Assigning by index changes no list size, so writing during this loop is allowed, and null
    // slots are left as they are.
    mutableList.forEachIndexed { index: Int, device: DeviceKey? ->
        if (device != null) {
            mutableList[index] = reduceDeviceState(action, device)
        }
    }

    // Added devices are appended after the reduce pass, so the action that adds them never reduces
    // them.
    if (action is DevicesAction.Add) {
        action.devices.forEach {
            mutableList.add(it)
        }
    }

    // Sign-out discards both the reduced devices and any additions and returns an empty registry.
    if (action is AuthenticationAction.DidSignOut) {
        return DeviceRegistry()
    }

    return DeviceRegistry(*mutableList.toTypedArray())
}

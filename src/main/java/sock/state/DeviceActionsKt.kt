/*
 * Applies an action to a sock session: non-device actions, or those for another dsn, return it
 * unchanged; otherwise each stored result is reduced in place, and a smart-sock action's own
 * device, once reduced, replaces the session.
 */
package sock.state

import app.state2.Action
import com.galbelia.owletcore.core.DeviceAction
import com.galbelia.smartsock.sock.SmartSockDeviceAction

fun applyAction(action: Action, device: SockSessionState): SockSessionState {
    if (action !is DeviceAction)
        return device
    if (action.deviceId != device.dsn)
        return device

    device.resultsByKey.forEach { (key, value) ->
        device.resultsByKey[key] = value.type.reduce(action, value)
    }

    return when (action) {
        is SmartSockDeviceAction -> action.device?.also { own ->
            own.resultsByKey.forEach { (key, value) -> own.resultsByKey[key] = key.reduce(action, value) }
        } ?: device
        else -> device
    }
}

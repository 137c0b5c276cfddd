/*
 * Hands setting updates to the action's own reduce and returns every other action's map unchanged.
 */
package sock.state

import app.state2.Action
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction

fun reduceDeviceSettings(
    action: Action,
    state: HashMap<String, DeviceSettingChange>
): HashMap<String, DeviceSettingChange> {
    var newState = state
    // Any other action type returns the very same map instance.
    if (action is SmartDeviceSettingUpdateAction) {
        newState = action.reduce(newState)
    }
    return newState
}

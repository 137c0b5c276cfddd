/*
 * Applies a DeviceConversionAction to the conversion state and returns the state unchanged for
 * every other action.
 */
package sock.state

import app.state2.Action
import com.galbelia.smartsock.sock.DeviceConversionAction

fun reduce(action: Action, state: DeviceConversionState): DeviceConversionState {
    return if (action is DeviceConversionAction) {
        action.apply(state)
    } else state
}

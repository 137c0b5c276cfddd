/*
 * Builds the next Ayla state by passing the same action to a separate reducer for each of the
 * three parts of the state.
 */
package app.models

import app.state2.Action
import sock.state.reduceDeviceSettings

object AylaStateReducer {
    /**
     * The setup part goes to the reduce overload that takes a SetupState, not to this method.
     */
    fun reduce(action: Action, state: AylaState): AylaState {
        return AylaState(
                authentication = AylaAuthReducer.reduce(action, state.authentication),
                aylaSetupState = reduce(action, state.aylaSetupState),
                aylaDevicesSetting = reduceDeviceSettings(action, state.aylaDevicesSetting))
    }
}

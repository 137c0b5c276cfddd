/*
 * Sealed base for actions that turn one DeviceConversionState into the next.
 */
package com.galbelia.smartsock.sock

import app.state2.Action
import sock.state.DeviceConversionState

sealed class DeviceConversionAction : Action() {
    abstract fun apply(state: DeviceConversionState): DeviceConversionState
}

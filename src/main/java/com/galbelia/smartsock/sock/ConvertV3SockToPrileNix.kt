/*
 * Conversion action for one dsn whose apply returns the given state unchanged.
 */
package com.galbelia.smartsock.sock

import sock.state.DeviceConversionState

data class ConvertV3SockToPrileNix(val dsn: String) : DeviceConversionAction() {
    override fun apply(state: DeviceConversionState): DeviceConversionState {
        return state
    }
}

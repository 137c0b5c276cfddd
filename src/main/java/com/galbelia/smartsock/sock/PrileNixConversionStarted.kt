/*
 * Marks one dsn as STARTED in a new DeviceConversionState built from a copied status map,
 * overwriting any earlier status for that dsn.
 */
package com.galbelia.smartsock.sock

import sock.state.DeviceConversionState
import sock.state.DeviceConversionStatus

data class PrileNixConversionStarted(val dsn: String) : DeviceConversionAction() {
    override fun apply(state: DeviceConversionState): DeviceConversionState {
        val newMap = state.statuses.toMutableMap()
        newMap[dsn] = DeviceConversionStatus.STARTED
        return DeviceConversionState(statuses = newMap)
    }
}

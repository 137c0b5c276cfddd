/*
 * Receives the found devices, errors and timeout of a LAN search.
 */
package pairing

import app.jalretor.DeviceInfo
import camera.CameraError

interface LanSearchListener {
    fun handleError(error: CameraError)
    fun handleTimeout()
    fun handleNewDevice(device: DeviceInfo)
}

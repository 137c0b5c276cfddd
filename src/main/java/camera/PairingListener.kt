/*
 * Receives the manager's requests to show a pairing QR code and update-status reports.
 */
package camera

import app.camera.setup.CameraSetupMode
import pairing.WifiPairingParameters

interface PairingListener {
    fun generateQRCode(wifiPairingParameters: WifiPairingParameters, flow: CameraSetupMode)
    fun setUpdateStatus(dsn: String, newStatus: OperationStatus, version: String)
}

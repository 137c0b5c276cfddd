/*
 * Holds one Wi-Fi pairing attempt: a JSON QR payload of SSID, password, random token and backend
 * code, plus the token check that recognises the device and builds its auth key.
 */
package pairing

import app.state.DeploymentStage as BackendStage

class WifiPairingParameters(
    networkSSID: String,
    password: String,
    environment: BackendStage
) {

    var networkSSID: String = networkSSID
        private set
    private val token = PairingTokenGenerator.generateToken(6)
    val qrString = "{\"s\":\"${jsonEscape(networkSSID)}\",\"p\":\"${jsonEscape(password)}\",\"n\":\"${token}\",\"u\":${environment.code}}"
    val authKey: String
        get() = token.plus("00")

    fun foundDevice(deviceName: String): Boolean {
        return deviceName == token
    }

    private fun jsonEscape(value: String): String {
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
    }

    companion object
}

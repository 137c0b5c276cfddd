/*
 * Declares the operations the app uses to manage cameras. It covers starting the service, adding,
 * connecting, looking up and removing camera sessions by DSN, and driving a single setup camera
 * through QR-code pairing and registration. It also covers reading the DSNs removed most recently.
 * CameraManager implements it, keeping sessions in a map keyed by DSN.
 */
package camera

import android.content.Context
import app.camera.setup.CameraSetupMode
import app.state.DeploymentStage
import pairing.WifiPairingParameters

interface CameraController {
    fun addCamera(
        dsn: String,
        version: String?,
        uid: String,
        password: String,
        authKey: String?,
        audio: CameraEvent.AudioStateEvent,
        listener: CameraListener?,
        shouldConnect: Boolean
    )

    fun connectAllCameras()
    fun disconnectAllCameras()
    fun generateQRCode(ssid: String, password: String, flow: CameraSetupMode)
    fun getAllCameraDSN(): List<String>
    fun getAllCameraRemoved(): List<String>
    fun getCamera(dsn: String): CameraSession?
    fun getLiveCamera(dsn: String): LiveCamera?
    fun getSetupCamera(): SetupCamera?
    fun setFeatureFlag(minFirmwareThreshold: Thresholds)
    fun setupCameraAppRegistrationSuccess(dsn: String)
    fun setupCameraGeneratedCameraPassword(password: String, authKey: String?)
    fun removeCamera(dsn: String)
    fun setAccountId(accountID: String)
    fun setConnectionTimeout(seconds: Int)
    /**
     * In CameraManager, this stores the pairing listener, initializes the SDK and turns notStarted
     * false. Until then, generateQRCode and update-status callbacks reach no listener.
     */
    fun start(listener: PairingListener, environment: DeploymentStage, context: Context, licenseKey: String)
    fun startSetupCamera(pairingParameters: WifiPairingParameters, listener: CameraRegistrationCallback, flow: CameraSetupMode)
    fun stopCameraService()
    fun getOTACamera(dsn: String): OtaCamera?
    val notStarted: Boolean
    fun cleanCameraRemoved()
}

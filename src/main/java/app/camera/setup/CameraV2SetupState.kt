/*
 * Immutable camera setup snapshot that cameraV2SetupStateReducer replaces on each
 * CameraV2SetupAction. Every field has a default, so CameraV2SetupState() needs no arguments.
 */
package app.camera.setup

import camera.ConnectionEvent
import com.galbelia.cam.core.DeviceSetupResult

data class CameraV2SetupState (
    val dsn: String = "",
    val state: CameraRegistrationState = CameraRegistrationState.NOT_REGISTERING,
    val qrGenerated: String? = null,
    val otaState: ConnectionEvent = ConnectionEvent.NetworkLost,
    val otaProgress: Int = 0,
    val error: DeviceSetupResult.ApiError = DeviceSetupResult.ApiError.UnknownError
)

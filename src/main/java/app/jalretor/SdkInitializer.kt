/*
 * Configures and starts the camera SDK in a fixed order: license key, LAN search port, session
 * alive timeout, region, then IOTC and AV initialization. Errors from the setup calls are logged
 * and the sequence continues. Only the two initialize calls can make it return false.
 */
package app.jalretor

import camera.CameraError
import camera.ErrorCode
import camera.SdkOperation
import camera.toTUTKError
import com.tutk.IOTC.AVAPIs
import com.tutk.IOTC.IOTCAPIs
import com.tutk.IOTC.TUTKGlobalAPIs
import app.logging.logCameraError

/**
 * Initializes the camera SDK.
 */
class SdkInitializer : CameraSdkInitializer {
    override fun initialize(region: CameraRegion, licenseKey: String): Boolean {
        var errorCode = TUTKGlobalAPIs.TUTK_SDK_Set_License_Key(licenseKey).toTUTKError
        if (errorCode != ErrorCode.ER_NoERROR) {
            val cameraError = CameraError(errorCode, SdkOperation.SetLanSearchPort, false)
            cameraError.logCameraError("none", -1)
        }

        errorCode = IOTCAPIs.IOTC_Set_LanSearchPort(63616).toTUTKError
        if (errorCode != ErrorCode.ER_NoERROR) {
            val cameraError = CameraError(errorCode, SdkOperation.SetLanSearchPort, false)
            cameraError.logCameraError("none", -1)
        }

        IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(20)

        errorCode = TUTKGlobalAPIs.TUTK_SDK_Set_Region(region.zone).toTUTKError
        if (errorCode != ErrorCode.ER_NoERROR) {
            val cameraError = CameraError(errorCode, SdkOperation.SetMasterRegion, false)
            cameraError.logCameraError("none", -1)
        }

        errorCode = IOTCAPIs.IOTC_Initialize2(0).toTUTKError
        if (errorCode < ErrorCode.ER_NoERROR) {
            // IOTC_ER_ALREADY_INITIALIZED is logged but marked non-fatal, so a repeated call still
            // reaches AV setup and can return true.
            val cameraError = CameraError(errorCode, SdkOperation.IOTCInitialize, errorCode != ErrorCode.IOTC_ER_ALREADY_INITIALIZED)
            cameraError.logCameraError("none", -1)
            if (cameraError.fatal) {
                return false
            }
        }

        // Init AVAPI
        errorCode = AVAPIs.avInitialize(32 * 16).toTUTKError
        // Any AV initialization failure returns false. Nothing done by the earlier steps is undone
        // here.
        if (errorCode < ErrorCode.ER_NoERROR) {
            val cameraError = CameraError(errorCode, SdkOperation.AVInitialize)
            cameraError.logCameraError("none", -1)
            return false
        }

        return true
    }

    companion object {}
}

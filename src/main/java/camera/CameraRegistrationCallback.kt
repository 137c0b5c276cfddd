/*
 * Adds to CameraListener a hook that reports a camera, by dsn and setup mode, once it is ready for
 * app registration.
 */
package camera

import app.camera.setup.CameraSetupMode

interface CameraRegistrationCallback : CameraListener {
    fun cameraReadyForAppRegistration(dsn: String, flow: CameraSetupMode)

}

package app.camera.requestlog

import camera.CameraError

/**
 * What a channel hears back from its [ControlAuthenticator].
 */
interface ChannelCallbacks {
    fun obtainedAuthID(authID: Int)
    fun errorOccurred(cameraError: CameraError)
}

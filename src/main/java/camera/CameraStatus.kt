package camera

/**
 * Either ReadyStatus or an Error holding the SetupError reason.
 */
sealed class CameraStatus:CameraState() {
    data class Error(val error:SetupError):CameraStatus()
    object ReadyStatus:CameraStatus()

}

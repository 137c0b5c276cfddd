package camera

/**
 * Either ReadyStatus or an ErrorStatus holding the SetupError reason.
 */
sealed class CameraStatus:CameraState() {
    data class ErrorStatus(val error:SetupError):CameraStatus()
    object ReadyStatus:CameraStatus()

}

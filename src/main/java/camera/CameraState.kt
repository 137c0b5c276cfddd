/*
 * Closed set of camera lifecycle states, so a when over CameraState can be exhaustive.
 */
package camera

sealed class CameraState {
    object Idle : CameraState()
    object Ready : CameraState()
    /**
     * The qualified type points to the top-level camera.CameraError, because an unqualified
     * CameraError here would resolve to this nested class itself.
     */
    data class CameraError(val cameraError: camera.CameraError) : CameraState()
    object Starting : CameraState()
    object Stopping : CameraState()
    object Stopped : CameraState()
    object Searching : CameraState()
}

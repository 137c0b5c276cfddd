/*
 * Outcomes of a control request: success, timeout, or a wrapped camera error.
 */
package app.camera.requestlog

sealed class ControlResult {
  object Success : ControlResult()
  object Timeout : ControlResult()
  data class CameraError(val cameraError: camera.CameraError) : ControlResult()
}

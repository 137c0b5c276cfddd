/*
 * Internal outcomes of processing one queued request, each carrying its promise so
 * ControlRequestQueue.handleEvent can fulfill it.
 */
package app.camera.requestlog

import camera.CameraError

sealed class ControlEvent {
  data class ResponseCompleted(
    val controlRequestPromise: ControlPromise
  ) : ControlEvent()

  data class Error(
    val cameraError: CameraError,
    val controlRequestPromise: ControlPromise
  ) : ControlEvent()

  data class Timeout(
    val controlRequestPromise: ControlPromise
  ) : ControlEvent()
}

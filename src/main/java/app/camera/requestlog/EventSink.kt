package app.camera.requestlog

import camera.CameraError

/**
 * Receives what the sender and the response monitor find out about the promises they handle.
 */
internal interface EventSink {
    fun watchForResponse(promise: ControlPromise)
    fun handleEvent(event: ControlEvent)
    fun logError(error: CameraError)
}

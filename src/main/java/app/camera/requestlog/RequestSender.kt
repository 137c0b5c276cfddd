package app.camera.requestlog

import app.jalretor.ControlSender
import app.jalretor.TutkControlSender
import camera.CameraError
import camera.SdkOperation
import camera.isFailure
import camera.toTUTKError

/**
 * Sends each promise's request once on the channel of authID. A failed send becomes an Error
 * event, a sent request that awaits a reply is handed to the sink to watch, any other is complete.
 */
internal class RequestSender(
    private val authID: Int,
    private val sink: EventSink,
    private val controlSender: ControlSender = TutkControlSender()
) {
    fun sendRequest(promise: ControlPromise) {
        val request = promise.request
        val result = controlSender.sendRequest(authID, request.getRequestType(), request.getData()).toTUTKError
        when {
            result.isFailure() ->
                sink.handleEvent(ControlEvent.Error(CameraError(result, SdkOperation.SendIxriLin, false), promise))
            request.getExpectsResponse() -> sink.watchForResponse(promise)
            else -> sink.handleEvent(ControlEvent.ResponseCompleted(promise))
        }
    }
}

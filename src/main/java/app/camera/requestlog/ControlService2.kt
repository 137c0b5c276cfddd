/*
 * Implements ControlService by pairing a RequestSender for outgoing requests with a
 * ControlResponseMonitor for replies, and acts as the monitor's EventSink. Events from the monitor
 * are dispatched again onto a separate single-thread publish scope. There each event fulfils its
 * promise with Timeout, a completed result or a camera error, so completion callbacks run apart
 * from the receive loop. start must run before send, and until then every send is answered with
 * Timeout.
 */
package app.camera.requestlog

import app.camera.ErrorLogger
import app.climate.CoroutineType
import app.climate.getCoroutineScope
import app.ixrilin.ChannelRequest
import app.ixrilin.FixedAckRequest
import app.ixrilin.FixedDataRequest
import app.ixrilin.IxrilinRequest
import app.ixrilin.SetChannelRequest
import app.ixrilin.SilentAckRequest
import app.ixrilin.StatusRequest
import app.logging.StreamFlowLogger
import camera.CameraError
import camera.ErrorCode
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.concurrent.Executors

@Deprecated("Prefer QueuedControlService instead. See: ENG-76")
internal class ControlService2(private val listener: ErrorLogger) : ControlService, EventSink {

    private var requester: RequestSender? = null
    private val controlResponseMonitor = ControlResponseMonitor(this)
    private val publishDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val publishJob = Job()
    private val publishScope =
        getCoroutineScope(publishDispatcher, publishJob, CoroutineType.ControlService)

    override fun send(
        request: IxrilinRequest,
        completion: (IxrilinRequest, ControlResult) -> Unit
    ) {
        // With no requester yet (start not called), the request is never sent, and its completion
        // receives ControlResult.Timeout through handleEvent.
        requester?.let {
            val promise = ControlPromise(
                request,
                completion
            )
            it.sendRequest(promise)
        } ?: let {
            handleEvent(ControlEvent.Timeout(ControlPromise(request, completion)))
        }
    }

    override fun start(authID: Int) {
        StreamFlowLogger.trace()
        // Replaces any previous requester, and the monitor loop started next reads replies for the
        // same authID.
        requester = RequestSender(authID, this)
        controlResponseMonitor.run(authID)
    }

    override fun watchForResponse(promise: ControlPromise) {
        // These requests drop pending promises of their paired request type instead of being watched.
        when (promise.request) {
            is SilentAckRequest ->
                controlResponseMonitor.removeResponseType(FixedDataRequest::class)
            is FixedAckRequest ->
                controlResponseMonitor.removeResponseType(StatusRequest::class)
            is SetChannelRequest ->
                controlResponseMonitor.removeResponseType(ChannelRequest::class)
            else -> controlResponseMonitor.watchForResponse(promise)
        }
    }

    override fun close() {
        // Waits until the monitor's receive loop has stopped, then cancels the publish job, so
        // publications that have not run yet, such as a pending delayed Success, never fulfil
        // their promises.
        runBlocking {
            controlResponseMonitor.close()
            publishJob.cancel()
        }
        publishDispatcher.close()
    }

    override fun handleEvent(event: ControlEvent) {
        publishScope.launch {
            when (event) {
                is ControlEvent.Timeout -> {
                    event.controlRequestPromise.fulfill(
                        ControlResult.Timeout
                    )
                }
                is ControlEvent.ResponseCompleted -> {
                    event.controlRequestPromise.fulfill()
                }
                is ControlEvent.Error -> {
                    logError(event.cameraError)
                    when (event.cameraError.error) {
                        // This error code is treated as a success, and the promise is fulfilled
                        // with Success after 200 ms. The nested launch suspends only itself, so
                        // other events keep publishing in the meantime.
                        ErrorCode.AV_ER_SENDIOCTRL_ALREADY_CALLED -> {
                            launch {
                                delay(200)
                                event.controlRequestPromise.fulfill(ControlResult.Success)
                            }
                        }
                        else -> {
                            event.controlRequestPromise.fulfill(
                                ControlResult.CameraError(
                                    event.cameraError
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    override fun logError(error: CameraError) {
        listener.logError(error)
    }
}

/*
 * Receives control responses for one session in a coroutine loop on its own single thread and
 * matches them against registered promises. Promises join the shared list through
 * watchForResponse. Each pass of the loop passes the received bytes to promises whose request
 * expects that response type, then reports completed and timed-out promises to the EventSink and
 * drops them. Non-fatal receive errors are only logged, while fatal ones fail every pending
 * promise and end the loop. close must be awaited to stop the loop.
 */
package app.camera.requestlog

import app.jalretor.ControlReceiver
import app.jalretor.TutkControlReceiver
import app.climate.CoroutineType
import app.climate.getCoroutineScope
import app.logging3.LogRouter
import camera.CameraError
import camera.CameraErrorType
import camera.ErrorCode
import camera.SdkOperation
import camera.getToTUTKError
import kotlin.reflect.KClass
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

@Deprecated("Prefer QueuedControlService instead. See: ENG-76")
internal class ControlResponseMonitor(private var listener: EventSink) {

    private val controlReceiver: ControlReceiver = TutkControlReceiver()
    /**
     * One thread backs controlScope, so the receive loop and the coroutines launched by
     * watchForResponse and removeResponseType run one at a time and interleave only where the loop
     * suspends.
     */
    private val controlDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val controlJob = Job()
    private val controlScope = getCoroutineScope(controlDispatcher, controlJob, CoroutineType.ControlResponseMonitorControl)
    private val bufferSize = 1024
    private val receiveTimeout = 1000
    /**
     * Reused by every receive call, and this whole array, not response.data, is what
     * handleResponses passes to the promises.
     */
    private val bufferData = ByteArray(bufferSize)
    val promises = mutableListOf<ControlPromise>()


    suspend fun close() {
        controlJob.cancelAndJoin()
    }

    fun removePromises(promises: Array<ControlPromise>) {
        this.promises.removeAll(promises)
    }

    fun removeResponseType(type: KClass<*>) {
        controlScope.launch {
            // Compares the exact request class, so requests of a subclass of type are kept.
            removePromises(promises.filter { it.request::class == type }.toTypedArray())
        }
    }

    fun run(authID: Int) {
        controlScope.launch {
            while (this.isActive) {
                val response = controlReceiver.receive(authID, bufferData, receiveTimeout)
                LogRouter.logDebug(
                    "ControlResponseMonitor",
                    hashMapOf(
                        "type" to response.type,
                        "promisesSize" to promises.size,
                        "controlData" to response.data.contentToString()
                    )
                )
                // A negative result is an error code. The 100 ms pause after a non-fatal error
                // keeps the loop from retrying at once on repeated failures.
                if (response.result < 0) {
                    val tutkError = getToTUTKError(response.result)
                    when {
                        tutkError == ErrorCode.AV_ER_TIMEOUT -> {
                            handleError(CameraError(tutkError, SdkOperation.RecvIxriLin, false))
                            delay(100)
                        }
                        tutkError.errorType == CameraErrorType.ConnectionInterruption -> {
                            handleError(CameraError(tutkError, SdkOperation.RecvIxriLin))
                            // handleError has already failed and cleared all promises for this
                            // fatal error, and cancelling the job makes isActive false, so this is
                            // the loop's last pass.
                            controlJob.cancel()
                        }
                        else -> {
                            handleError(CameraError(tutkError, SdkOperation.RecvIxriLin, false))
                            delay(100)
                        }
                    }
                } else {
                    var responsePromises = promisesForType(response.type).toTypedArray()
                    if (responsePromises.isEmpty()) {
                        // The matching promise may not be registered yet; wait briefly and look again.
                        delay(50)
                        responsePromises = promisesForType(response.type).toTypedArray()
                    }
                    // If no promise matches even after the retry, for example a type 7 reply with
                    // none registered, the array is empty and the bytes are discarded.
                    handleResponses(responsePromises, bufferData)
                }
                publishCompletedRequests()
                timeoutPromises()
            }

        }
    }

    private fun handleError(error: CameraError) {
        when {
            // A non-fatal error only reaches the log, and pending promises stay so they can still
            // complete or time out.
            !error.fatal -> listener.logError(error)
            error.fatal -> {
                for (promise in promises) {
                    listener.handleEvent(ControlEvent.Error(error, promise))
                }
                promises.clear()
            }
        }
    }

    fun handleResponses(promises: Array<ControlPromise>, data: ByteArray?) {
        if (data != null) {
            for (promise in promises) {
                promise.request.addResponseFromData(data)
            }
        }
    }

    fun promisesForType(type: Int): List<ControlPromise> =
        promises.filter { it.request.getResponseType() == type }

    fun publishCompletedRequests() {
        // Only an isComplete() result of true counts, and each promise is reported at most once
        // because it is removed right after.
        val fulfilledPromises = promises.filter { it.request.isComplete() == true }.toTypedArray()

        for (promise in fulfilledPromises) {
            listener.handleEvent(ControlEvent.ResponseCompleted(promise))
        }

        removePromises(fulfilledPromises)
    }

    fun timeoutPromises() {
        val timedOutPromises = promises.filter { it.hasTimedOut() }.toTypedArray()

        for (promise in timedOutPromises) {
            listener.handleEvent(ControlEvent.Timeout(promise))
        }

        removePromises(timedOutPromises)
    }

    fun watchForResponse(promise: ControlPromise) {
        controlScope.launch {
            promises.add(promise)
        }
    }
}

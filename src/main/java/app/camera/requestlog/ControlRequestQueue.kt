/*
 * Runs camera control requests one at a time, in order. send() puts each request's promise into a
 * buffered channel without suspending. start() launches a single collector on an IO scope, which
 * sends each request through controlSender and, if a response is expected, reads it through
 * controlReceiver. Timeouts, mismatched response types and thrown exceptions each use up one of
 * three attempts. Success, an SDK failure or running out of attempts fulfills the promise through
 * handleEvent. close() cancels the collector but not the channel, so later sends are buffered
 * until start() runs again.
 */
package app.camera.requestlog

import app.jalretor.ControlReceiver
import app.jalretor.ControlSender
import app.jalretor.ControlResponse
import app.camera.ErrorLogger
import app.ixrilin.IxrilinRequest
import app.network.DispatcherProvider
import camera.CameraError
import camera.CameraErrorType
import camera.ErrorCode
import camera.SdkOperation
import camera.isFailure
import camera.isSuccess
import camera.isTimeout
import camera.toTUTKError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlin.system.measureTimeMillis

class ControlRequestQueue(
  dispatchers: DispatcherProvider,
  private val controlSender: ControlSender,
  private val controlReceiver: ControlReceiver,
  private val logger: CameraRequestLogger,
  private val controlServiceListener: ErrorLogger
) : ControlService {
  /**
   * Current collector; null before the first start() and after close().
   */
  private var queueJob: Job? = null
  private val queueScope = CoroutineScope(dispatchers.ioDispatcher)
  /**
   * trySend fails instead of waiting when the buffer is full; promises the channel discards
   * without delivering are reported through logNotConsumed.
   */
  private val queue = Channel<ControlPromise>(
    capacity = Channel.BUFFERED,
    onBufferOverflow = BufferOverflow.SUSPEND,
    onUndeliveredElement = { promise -> logger.logNotConsumed(promise) }
  )

  private val queueFlow = queue.receiveAsFlow()

  override fun close() {
    queueJob?.cancel()
    queueJob = null
    logger.logQueueClosed()
  }

  override fun send(
    request: IxrilinRequest,
    completion: (IxrilinRequest, ControlResult) -> Unit
  ) {
    // Never suspends; on a full buffer or closed channel the failure is only logged and completion
    // is not called here.
    val result = queue.trySend(ControlPromise(request, completion))
    if (result.isSuccess) {
      logger.logQueued(request)
    } else {
      logger.logAddToQueueFailed(request, result.isClosed, result.exceptionOrNull())
    }
  }

  override fun start(authID: Int) {
    // Cancelling first, and having the new collector wait for the old one to finish, keeps a
    // single collector, so requests run one at a time and in order.
    queueJob?.cancel()
    startQueue(authID)
    logger.logQueueStarted(authID)
  }

  private fun startQueue(authID: Int) {
    // Taken before launching, so the new collector does not wait on itself. executeSend never
    // suspends, so a cancelled collector finishes its current request before it completes.
    val previousJobs = queueScope.coroutineContext.job.children.toList()
    queueJob = queueScope.launch {
      previousJobs.joinAll()
      queueFlow.collect {
        executeSend(authID, it)
      }
    }
  }

  /**
   * Wraps the request in a new promise with the same completion. Each attempt blocks up to
   * RESPONSE_TIMEOUT_MS in receive.
   */
  private fun executeReceive(
    authID: Int,
    ixrilinRequest: IxrilinRequest,
    completion: (IxrilinRequest, ControlResult) -> Unit
  ) {
    val request = ControlPromise(ixrilinRequest, completion)
    // The returns inside are non-local (repeat and runCatching are inline), so they leave
    // executeReceive; if all three attempts time out, control falls through to the Timeout event.
    repeat(RECEIVE_RETRY_LIMIT) {
      runCatching {
        // A fresh buffer on each attempt keeps bytes from an earlier read out of the parsed
        // response.
        val responseData = ByteArray(RESPONSE_DATA_BUFFER_SIZE)
        val expectedResponseType = request.request.getResponseType()
        var receiveResponse: ControlResponse

        val executionTime = measureTimeMillis {
          receiveResponse = controlReceiver.receive(
            authID,
            responseData,
            RESPONSE_TIMEOUT_MS.toInt()
          )
        }

        val receiveResult = receiveResponse.result.toTUTKError
        logger.logReceived(ixrilinRequest, receiveResult, executionTime)

        // A code that is none of timeout, success or failure also just uses up an attempt.
        when {
          receiveResult.isTimeout() -> {
            logger.logReceiveTimedOut(request.request)
          }

          receiveResult.isSuccess() && receiveResponse.type == expectedResponseType -> {
            // The data is attached before fulfilling, so the completion can read the response.
            ixrilinRequest.addResponseFromData(responseData)
            handleEvent(ControlEvent.ResponseCompleted(request))
            return
          }

          receiveResult.isSuccess() && receiveResponse.type != expectedResponseType -> {
            logger.logUnexpectedResponse(
              request.request,
              expectedResponseType,
              receiveResponse.type
            )
          }

          receiveResult.isFailure() -> {
            handleTutkError(SdkOperation.RecvIxriLin, request, receiveResult)
            return
          }
        }
      }.onFailure { error ->
        logger.logExecutionError(ixrilinRequest, error)
      }
    }

    logger.logRetriesExceeded(request.request)
    handleEvent(ControlEvent.Timeout(request))
  }

  private fun executeSend(
    authID: Int,
    request: ControlPromise
  ) {
    val ixrilinRequest = request.request
    val completion = request.completion

    repeat(SEND_RETRY_LIMIT) {
      runCatching {
        var sendResult: ErrorCode

        val executionTime = measureTimeMillis {
          sendResult = controlSender.sendRequest(authID, ixrilinRequest.getRequestType(), ixrilinRequest.getData()).toTUTKError
        }

        logger.logSent(ixrilinRequest, sendResult, executionTime)
        when {
          sendResult.isTimeout() -> {
            logger.logSendTimedOut(request.request)
          }

          // Receiving gets its own three attempts, so one request can take up to three sends
          // followed by three receives.
          sendResult.isSuccess() && ixrilinRequest.getExpectsResponse() -> {
            return executeReceive(
              authID,
              ixrilinRequest,
              completion
            )
          }

          sendResult.isSuccess() && !ixrilinRequest.getExpectsResponse() -> {
            handleEvent(ControlEvent.ResponseCompleted(request))
            return
          }

          sendResult.isFailure() -> {
            handleTutkError(SdkOperation.SendIxriLin, request, sendResult)
            return
          }
        }
      }.onFailure { error ->
        logger.logExecutionError(request.request, error)
      }
    }

    logger.logRetriesExceeded(request.request)
    handleEvent(ControlEvent.Timeout(request))
  }

  private fun handleEvent(event: ControlEvent) {
    when (event) {
      is ControlEvent.Timeout -> {
        event.controlRequestPromise.fulfill(ControlResult.Timeout)
      }
      is ControlEvent.Error -> {
        controlServiceListener.logError(event.cameraError)
        event.controlRequestPromise.fulfill(ControlResult.CameraError(event.cameraError))
      }
      is ControlEvent.ResponseCompleted -> {
        event.controlRequestPromise.fulfill()
      }
    }
  }

  /**
   * The third CameraError argument is true only for non-timeout errors of type
   * ConnectionInterruption; a timeout is checked first, so it gets false even if its type is
   * ConnectionInterruption.
   */
  private fun handleTutkError(
    operation: SdkOperation,
    promise: ControlPromise,
    error: ErrorCode
  ) {
    val errorEvent = when {
      error.isTimeout() -> ControlEvent.Error(
        CameraError(error, operation, false),
        promise
      )
      else -> when (error.errorType) {
        CameraErrorType.ConnectionInterruption -> {
          ControlEvent.Error(
            CameraError(error, operation, true),
            promise
          )
        }
        else -> ControlEvent.Error(
          CameraError(error, operation, false),
          promise
        )
      }
    }
    handleEvent(errorEvent)
  }

  companion object {
    /**
     * Size in bytes of the buffer that each receive call fills.
     */
    private const val RESPONSE_DATA_BUFFER_SIZE = 1024
    private const val RESPONSE_TIMEOUT_MS = 3000
    /**
     * Attempts per request, counted separately for receiving and for sending.
     */
    private const val RECEIVE_RETRY_LIMIT = 3
    private const val SEND_RETRY_LIMIT = 3
  }
}

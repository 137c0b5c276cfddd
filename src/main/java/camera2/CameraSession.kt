/*
 * Opens one camera connection in the background and reports the outcome through the completion and
 * failure callbacks. start launches a coroutine that gets a session ID, connects, then reads
 * session info, because each later step uses the ID from the first. Connecting uses an auth-key
 * call when authKey is set, otherwise a parallel connect under a coroutine timeout. A negative ID
 * or any code other than ER_NoERROR becomes a CameraError tagged with the failing SdkOperation;
 * after a failed connect or info read the session is closed first.
 */
package camera2

import app.jalretor.SessionManager
import app.jalretor.TutkSessionManager
import app.logging3.LogRouter
import camera.CameraError
import camera.ErrorCode
import camera.SdkOperation
import camera.getToTUTKError
import camera2.Session as Session2
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class CameraSession(
    private val uid: String,
    private val authKey: String?,
    private var completion: (Session2) -> Unit,
    private var failure: (CameraError) -> Unit,
    private val sessionProvider: SessionManager = TutkSessionManager(),
    parentCoroutine: Job,
    cameraDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * As a SupervisorJob child of parentCoroutine, cancelling the parent stops session work, while
     * one failing child does not cancel the scope.
     */
    private val sessionJob = SupervisorJob(parentCoroutine)
    private val sessionScope: CoroutineScope = CoroutineScope(sessionJob + cameraDispatcher)

    companion object {

    }

    internal fun closeSession(sessionID: Int) {
        LogRouter.logDebug("CameraSDK- closeSession",
            hashMapOf("sessionID" to sessionID),
        )
        sessionProvider.close(sessionID)
        LogRouter.logDebug("CameraSDK- closedSession",
            hashMapOf("sessionID" to sessionID),
        )
        // Cancels coroutines launched on the scope, including the one calling this, but sessionJob
        // stays active. Cancellation is cooperative, so the caller's following non-suspending
        // code, such as the failure callback, still runs.
        sessionJob.cancelChildren()
    }

    private suspend fun connectParallel(timeout: Duration, id: Int): ErrorCode {
        return try {
            // When the timeout expires, the TimeoutCancellationException is caught below and
            // reported as IOTC_ER_TIMEOUT rather than propagating.
            withTimeout(timeout) {
                withContext(sessionScope.coroutineContext) {
                    getToTUTKError(sessionProvider.connectParallel(uid, id))
                }
            }
        } catch (e: TimeoutCancellationException) {
            LogRouter.logInfo("CameraSDK connectParallel caught TimeoutCancellationException")
            ErrorCode.IOTC_ER_TIMEOUT
        }
    }

    internal suspend fun connectSession(id: Int,  timeout: Duration): Boolean {
        LogRouter.logInfo("CameraSDK connectSession")
        var result: ErrorCode
        val timeMark = TimeSource.Monotonic.markNow()
        var method: SdkOperation
        val authKey = authKey
        if (authKey!= null) {
            method = SdkOperation.ConnectByUIDEx
            // The provider gets the timeout truncated to whole seconds (10.5 s becomes 10), and no
            // coroutine timeout wraps this call.
            result = sessionProvider.connectWithAuth(uid, id, authKey, timeout.inWholeSeconds.toInt())
        } else {
            method = SdkOperation.ConnectByUIDParallel
            result = connectParallel(timeout, id)
        }
        val elapsedTime = timeMark.elapsedNow()
        LogRouter.logInfo("CameraSDK connection has taken ${elapsedTime.inWholeSeconds} seconds", hashMapOf("result" to result, "method" to method))
        // Only ER_NoERROR counts as connected; every other code closes the session and reports
        // failure.
        return when (result) {
            ErrorCode.ER_NoERROR -> {
                LogRouter.logDebug("CameraSDK ${method}", hashMapOf("result" to "true"))
                true
            } else -> {
                closeSession(id)
                val error = CameraError(result, method)
                failure(error)
                false
            }
        }
    }

    internal fun getSessionID(): Int {
        val sessionID = sessionProvider.getNewSessionID()
        // A negative value is an error code, not an ID. It is still returned, so the caller must
        // check the sign.
        if (sessionID >= 0) {
            LogRouter.logDebug("CameraSDK- getSessionId",
                hashMapOf("sessionID" to sessionID),
            )
        } else {
            val error = CameraError(getToTUTKError(sessionID), SdkOperation.GetSessionID)
            failure(error)
        }
        return sessionID
    }

    internal fun getSessionInfo(id: Int) {
        val (result, info) = sessionProvider.sessionInfo(id)
        LogRouter.logDebug("CameraSDK getSessionInfo",
            hashMapOf("result" to result)
        )
        val errorCode = getToTUTKError(result)
        when (errorCode) {
            ErrorCode.ER_NoERROR -> {
                // The Session2 shares this sessionProvider, so later operations on it go through
                // the same provider.
                val session = Session2(uid, id, info.ipAddress, info.port, info.mode, info.localNatType, info.remoteNatType, info.version, sessionProvider)
                completion(session)
            }
            else -> {
                closeSession(id)
                val error = CameraError(getToTUTKError(result), SdkOperation.SessionCheckEx)
                failure(error)
            }
        }
    }

    fun start(timeoutSeconds: Int) {
        // Returns at once. Each call launches an independent attempt that reports to the same
        // callbacks.
        sessionScope.launch {
            val sessionID = getSessionID()
            LogRouter.logDebug("CameraSDK start", hashMapOf("sessionID" to sessionID))
            if (sessionID < 0) {
                return@launch
            } else {
                val connected = connectSession(sessionID, timeoutSeconds.seconds)
                if (connected) {
                    getSessionInfo(sessionID)
                }
            }
        }
    }

}

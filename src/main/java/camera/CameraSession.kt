/*
 * Drives one camera's connection through two observable properties, state and errorState, whose
 * setters do the work: Connecting opens a camera2 session, offline states disconnect, and error
 * states restart, disconnect or mark the device offline. startSession's callbacks feed back into
 * these setters, either by storing the session (which moves state to SessionOpened) or by choosing
 * an errorState from the error code. restartSession disconnects at once and reconnects one second
 * later on cameraScope. Four one-shot retry flags, the session and the credentials are shared
 * across these paths. Because the state setter runs its action before storing the new value,
 * nested setter calls finish first and the outer value wins.
 */
package camera

import app.jalretor.ConnectionMode
import app.camera.setup.AuthFlowLogger
import app.logging.StreamFlowLogger
import app.logging.logCameraState
import app.logging.logSession
import app.logging3.LogRouter
import app.state.DeploymentStage
import camera2.Session as Session2
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class CameraSession(
    override val dsn: String,
    internal var uid: String,
    internal var password: String,
    internal var authKey: String?,
    internal open val listener: CameraListener?,
    internal open val serviceListener: CameraSessionApi?,
    private val cameraDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CameraSetupTarget {
    companion object {
        /**
         * Milliseconds, since restartSession passes it to delay.
         */
        val RESTART_SESSION_DELAY: Long = 1000
    }

    /**
     * A SupervisorJob keeps one failed child from cancelling the scope, and disconnect cancels
     * only its children, so the scope stays usable for later restarts; the same job is handed to
     * the camera2 session.
     */
    private val cameraJob: CompletableJob = SupervisorJob()
    private val cameraScope = CoroutineScope(cameraJob + cameraDispatcher)

    var session: Session2? = null
        set(value) {
            // Setting null, as disconnect does, only stores the value; a non-null session is
            // logged and moves state to SessionOpened.
            field = value
            if (value != null) {
                StreamFlowLogger.trace(value.id)
                value.logSession(dsn)
                state = ConnectionState.SessionOpened
            }
        }

    override var model: SensorChip = SensorChip.Hisilicone

    override var version: String = ""
        set(value) {
            // The listener hears of a version only when it differs from the stored one, and before
            // it is stored.
            if (field != value) {
                StreamFlowLogger.trace(value)
                listener?.cameraReadyForUpdate(dsn, value)
                field = value
            }
        }

    override var state: ConnectionState = ConnectionState.Disconnected
        set(value) {
            if (field != value) {
                // The action runs before field is assigned, so code inside startSession or
                // disconnect still reads the old state.
                when (value) {
                    is ConnectionState.Connecting -> {
                        startSession()
                    }
                    is ConnectionState.NoInternetConnection -> {
                        // disconnect sets state to Disconnected through this same setter; that
                        // inner call stores and reports Disconnected, then this outer call stores
                        // NoInternetConnection, so the listener sees two updates and the final
                        // state is NoInternetConnection.
                        disconnect()
                    }
                    is ConnectionState.DeviceOffline -> {
                        disconnect()
                    }
                    is ConnectionState.Connected -> {
                        // Clearing the flags on success gives each error code its single retry
                        // again on a later failure.
                        didRetryKmsOnceOnTUTK_13 = false
                        didRetryKmsOnceOnTUTK_90 = false
                        didRetryOnceOnTUTK_10 = false
                        didRetryOnceOnTUTK_20000 = false
                    }
                    else -> {
                        //do nothing
                    }
                }
                field = value
                listener?.cameraPropertyUpdate(this)
                value.logCameraState(dsn, version)
            }
        }

    override var errorState: CameraState = CameraState.Idle
        set(value) {
            //note that we use .equals to diff these
            if (field != value) {
                field = value
                StreamFlowLogger.trace(value)
                LogRouter.logDebug(
                    "CameraSDK",
                    hashMapOf(
                        "Error State Change" to value,
                        "dsn" to dsn,
                        "session" to "${session?.id}"
                    )
                )
                listener?.cameraPropertyUpdate(this)
                // These three states only ever lead to a restart; startSession's error callback
                // picks Starting or Searching for the first timeout or offline error.
                if (value is CameraState.Ready || value is CameraState.Searching || value is CameraState.Starting) {
                    restartSession()
                } else if (value is CameraState.Stopping) {
                    disconnect()
                } else if (value is CameraState.CameraError) {
                    val errorType = value.cameraError.error.errorType
                    when (errorType) {
                        CameraErrorType.DeviceOfflineError -> {
                            state = ConnectionState.DeviceOffline
                        }
                        CameraErrorType.FailureToConnectError, CameraErrorType.ConnectionInterruption -> {
                            restartSession()
                        }
                        CameraErrorType.WrongAuthenticationError -> {
                            handleWrongAuthenticationError(value.cameraError)
                        }
                        else -> {}
                    }
                } else if (value is CameraState.Stopped) {
                    // Stopped, chosen after a repeated timeout, becomes DeviceOffline, which
                    // disconnects through the state setter.
                    state = ConnectionState.DeviceOffline
                } else if (value == CameraState.Idle
                    || value == BenignErrorState.Idle
                    || value == BenignErrorState.Ready
                    || value == BenignErrorState.Pending
                    || value == BenignErrorState.Waiting
                    || value == BenignErrorState.Dormant
                    || value is CameraStatus.ErrorStatus
                    || value == CameraStatus.ReadyStatus
                ) {
                    //harmless, do nothing
                } else {
                    //do nothing
                }
            }
        }

    //flag to determine if we've tried connecting with incorrect KMS password
    private var didRetryKmsOnceOnTUTK_13 = false
    /**
     * Each flag allows one special reaction per error code in startSession's error callback; they
     * are cleared when state becomes Connected or when retryConnect runs.
     */
    private var didRetryKmsOnceOnTUTK_90 = false
    private var didRetryOnceOnTUTK_10 = false
    private var didRetryOnceOnTUTK_20000 = false

    override var versionState: VersionState? = null

    /**
     * Reached only from the state setter on a change to Connecting.
     */
    private fun startSession() {
        StreamFlowLogger.trace()


        LogRouter.logVerbose(
            "CameraSDK startSession", hashMapOf(
                "timeout" to "${serviceListener?.connectionTimeoutSeconds}",
                "dsn" to dsn
            )
        )

        // Idle is in errorState's no-op branch, so this only clears any earlier error before the
        // new attempt.
        errorState = CameraState.Idle

        val session = camera2.CameraSession(
            uid,
            authKey,
            { session ->
                AuthFlowLogger.logSessionSuccess()
                //when success occurs, we clean up any pre-existing session on the camera
                this.session?.close()
                // Storing the new session also sets state to SessionOpened through the session
                // setter.
                this.session = session
            },
            { camera2Error ->
                this.session?.close()
                LogRouter.logError(
                    "CameraSDK startSession Error", hashMapOf("error" to "$camera2Error", "dsn" to dsn)
                )
                AuthFlowLogger.logSessionError(camera2Error.error)
                // First timeout: the listener is told of a wrong password and Starting triggers a
                // restart; second timeout: Stopped, then DeviceOffline. Device-offline errors
                // follow the same pattern with Searching, then CameraError.
                errorState = if (camera2Error.error == ErrorCode.IOTC_ER_TIMEOUT) {
                    if (!didRetryKmsOnceOnTUTK_13) {
                        didRetryKmsOnceOnTUTK_13 = true
                        //TODO: create an interface for this
                        listener?.cameraWrongPassword(this)
                        CameraState.Starting
                    } else {
                        CameraState.Stopped
                    }
                } else if (camera2Error.error == ErrorCode.IOTC_ER_DEVICE_OFFLINE){
                    if (!didRetryKmsOnceOnTUTK_90) {
                        didRetryKmsOnceOnTUTK_90 = true
                        //TODO: create an interface for this
                        listener?.cameraWrongPassword(this)
                        CameraState.Searching
                    } else {
                        CameraState.CameraError(camera2Error)
                    }
                } else if (camera2Error.error == ErrorCode.IOTC_ER_UNLICENSE && !didRetryOnceOnTUTK_10){
                    didRetryOnceOnTUTK_10 = true
                    listener?.cameraWrongUid(this)
                    CameraState.CameraError(camera2Error)
                } else if (camera2Error.error == ErrorCode.IOTC_ER_INVALID_ARG && !didRetryOnceOnTUTK_20000){
                    didRetryOnceOnTUTK_20000 = true
                    listener?.cameraWrongAuthKey(this)
                    CameraState.CameraError(camera2Error)
                } else {
                    CameraState.CameraError(camera2Error)
                }
            },
            app.jalretor.TutkSessionManager(),
            cameraJob,
            cameraDispatcher
        )
        // With no serviceListener the timeout passed is 0.
        session.start(serviceListener?.connectionTimeoutSeconds ?: 0)
    }

    internal open fun connect() {
        StreamFlowLogger.trace(state)
        // After networkLost sets NoInternetConnection, a later restartSession still connects,
        // because its disconnect first moves state to Disconnected.
        if (listOf(
                ConnectionState.DeviceOffline,
                ConnectionState.NoInternetConnection,
                ConnectionState.Connected
            ).contains(state)
        ) {
            LogRouter.logInfo(
                "CameraSDK ignoring call to connect",
                hashMapOf("state" to state, "dsn" to dsn)
            )
            return
        }
        // If state is already Connecting the setter sees no change, so no second session is
        // started.
        state = ConnectionState.Connecting
    }

    internal open fun disconnect() {
        session?.close()
        session = null
        state = ConnectionState.Disconnected
        // Cancels any pending delayed reconnect launched earlier by restartSession, along with
        // other work on cameraJob.
        cameraJob.cancelChildren()
    }

    internal open fun cleanupCam() {
    }

    internal fun handleWrongAuthenticationError(cameraError: CameraError) {
        StreamFlowLogger.trace()
        LogRouter.logDebug("CameraSDK", hashMapOf("wrongPassword" to "called", "dsn" to dsn))
        // Only this error code in DEV or STAGING drops the auth key and retries without it; every
        // other case reports a wrong password and disconnects.
        if (cameraError.error == ErrorCode.IOTC_ER_DEVICE_NOT_USE_KEY_AUTHENTICATION) {
            if (serviceListener?.environment == DeploymentStage.DEV) {
                authKey = null
                restartSession()
                return
            } else if (serviceListener?.environment == DeploymentStage.STAGING) {
                authKey = null
                restartSession()
                return
            }
        }
        listener?.cameraWrongPassword(this)
        disconnect()
    }

    /**
     * With no session, session?.mode is null and not LAN, so network 1 always restarts.
     */
    open fun networkGained(network : Int) {
        if (state == ConnectionState.NoInternetConnection) {
            restartSession()
        } else if (network == 1) {
            if (session?.mode != ConnectionMode.LAN) {
                restartSession()
            }
        }
    }

    /**
     * null, or network 1 without a LAN session, records an error status and moves to
     * NoInternetConnection, which disconnects; any other non-null value does nothing.
     */
    open fun networkLost(network: Int?) {
        if (network == null){
            errorState = CameraStatus.ErrorStatus(SetupError.LanSearchTimerExpired)
            StreamFlowLogger.trace(errorState)
            state = ConnectionState.NoInternetConnection
        } else if (network == 1) {
            if (session?.mode == ConnectionMode.LAN) {
                restartSession()
            } else {
                errorState = CameraStatus.ErrorStatus(SetupError.LanSearchTimerExpired)
                StreamFlowLogger.trace(errorState)
                state = ConnectionState.NoInternetConnection
            }
        }
    }

    fun restartSession() {
        StreamFlowLogger.trace()
        // Disconnecting first clears the session and state so the delayed connect passes its
        // guard; the new coroutine starts after disconnect's cancelChildren, so it is not
        // cancelled by it.
        disconnect()
        cameraScope.launch {
            delay(RESTART_SESSION_DELAY)
            connect()
        }
    }

    fun retryConnect(){
        StreamFlowLogger.trace()
        //reset the didRetry flags so that we can retry again
        didRetryKmsOnceOnTUTK_13 = false
        didRetryKmsOnceOnTUTK_90 = false
        didRetryOnceOnTUTK_10 = false
        didRetryOnceOnTUTK_20000 = false
        // Clearing the flags first lets each error code take its one retry again.
        restartSession()
    }

    fun updateSavedPasswordAndConnect(uid: String, passwordFromKms: String, authKey: String?) {
        StreamFlowLogger.trace()
        this.uid = uid
        this.password = passwordFromKms
        this.authKey = authKey
        // The new credentials apply to the next startSession after the one-second restart delay.
        restartSession()
    }

    open fun setVersionState(remainingUpdates: Int, url: String?, newVersion: String?) {
        StreamFlowLogger.trace(dsn, newVersion, remainingUpdates)
        LogRouter.logWarning("CameraSDK setVersionState ${newVersion} ${dsn}")
      // Only zero updates with both strings null or empty gives VersionState(false); for example
      // (0, null, "1.2") still yields VersionState(true, 0, null, "1.2").
      if (remainingUpdates == 0 && newVersion.isNullOrEmpty() && url.isNullOrEmpty()) {
        versionState = VersionState(false)
      } else {
        versionState = VersionState(true, remainingUpdates, url, newVersion)
      }
    }

    override fun equals(other: Any?): Boolean {
        // Two sessions with the same uid are equal whatever their dsn, password or state.
        if (other !is CameraSession) return false
        return other.uid == this.uid
    }

    override fun hashCode(): Int {
        // The hash uses uid only, matching equals.
        return uid.hashCode()
    }
}

/*
 * Takes a camera through first-time setup: LAN discovery started from the QR code, connection,
 * registration, the password step, and handoff for update. The state setter drives the sequence,
 * and each new state starts the next step, such as a timer, connect(), the registration channel or
 * a listener callback. Status reports arriving in registrationStatus are turned into setup errors.
 * Any ErrorStatus written to errorState is logged and moves state to RegistrationStoppedState,
 * which disconnects and cancels timers. Two 90-second timers in timerScope bound LAN search and
 * registration.
 */
package camera

import androidx.annotation.VisibleForTesting
import app.camera.RegistrationHandler
import app.camera.requestlog.ControlService
import app.camera.setup.CameraSetupMode
import app.climate.CoroutineType
import app.climate.getCoroutineScope
import app.logging.AnalyticsEvent
import app.logging.StreamFlowLogger.trace
import app.logging.log
import app.logging.logAuthIssue
import app.logging.logCameraError
import app.logging.logSetupError
import app.logging3.LogRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pairing.WifiPairingParameters
import pairing.WifiPairingService

/**
 * controlServiceProvider is only handed to the RegistrationHandler built in startChannel.
 */
class SetupCamera(val wifiPairingParameters: WifiPairingParameters,
                  val flow: CameraSetupMode,
                  listener: CameraRegistrationCallback?,
                  serviceListener: CameraSessionApi?,
                  private val controlServiceProvider: (String) -> ControlService
) : CameraSession("", "", "admin", null, listener, serviceListener), SetupCameraView, SetupCallback {

    override var versionInt: Int = Int.MIN_VALUE
        set(value) {
            field = value
            // Any value below 65536 stops setup with FirmwareTooOld, because the errorState setter
            // moves state to RegistrationStoppedState.
            if (value < 65536) errorState = CameraStatus.ErrorStatus(SetupError.FirmwareTooOld)
        }

    override var serialNumber: String = ""
        set(value) {
            // A changed serial first asks serviceListener to disconnect the camera under the new
            // serial, and only then is stored.
            if (field != value) {
                trace(value)
                serviceListener?.disconnectCamera(value)
                field = value
            }
        }

    companion object {
        /**
         * Both are milliseconds passed to delay, so each timer fires after 90 seconds.
         */
        const val lanSearchTimeout = 90_000L
        const val registrationTimeout = 90_000L
    }

    override var state: ConnectionState = RegistrationState.UnknownState
        get() = super.state
        set(value) {
            if (field != value) {
                // The value is held by the base class, and the cases below start whatever step the
                // new state calls for.
                super.state = value
                trace(value)
                when(value) {
                    is RegistrationState.LanSearchStartedState -> {
                        wifiPairingService.searching = true
                        // This timeout calls lanSearchFailure unless startTimer has already
                        // cancelled timerScope's children on LanSearchSuccessState.
                        timerScope.launch {
                            delay(lanSearchTimeout)
                            lanSearchFailure()
                        }
                    }
                    is RegistrationState.LanSearchSuccessState -> {
                        // startTimer also calls connect(), so a found camera is connected and its
                        // registration timer armed together.
                        startTimer()
                    }
                    is ConnectionState.Connected -> {super.state = RegistrationState.RegisteringState}
                    is RegistrationState.RegisteredState -> {
                        // Cancelling timerJob stops the registration timer before the app is told
                        // it may register the camera.
                        timerJob.cancel()
                        listener?.cameraReadyForAppRegistration(serialNumber, flow)
                    }
                    is RegistrationState.PasswordGeneratedState -> {
                        // The Idle or error returned goes through the errorState setter, so a
                        // missing channel stops setup.
                        errorState = handlePasswordGenerated(value)
                    }
                    is RegistrationState.RegistrationStoppedState -> {
                        // Stopping closes the channel, ends the pairing search and cancels any
                        // timer still pending.
                        disconnect()
                        timerJob.cancel()
                    }
                    is RegistrationState.CameraPasswordSetSuccessState -> {
                        AnalyticsEvent.CameraSetupSuccess.log(dsn)
                        listener?.cameraReadyForUpdate(serialNumber, version)
                    }
                    is ConnectionState.SessionOpened -> startChannel()
                    else -> {}
                }
            }
        }

    override var listener: CameraRegistrationCallback? = listener
    override var serviceListener: CameraSessionApi? = serviceListener
    /**
     * This object is the pairing service's callback; its searching flag is switched on when LAN
     * search starts and off in disconnect.
     */
    private var wifiPairingService: WifiPairingService = WifiPairingService(wifiPairingParameters, this)
    /**
     * timerJob is passed to timerScope's creation and is cancelled when registration succeeds or
     * stops.
     */
    private val timerJob = Job()
    private val timerScope = getCoroutineScope(Dispatchers.IO, timerJob, CoroutineType.TimerTask)

    /**
     * Created in startChannel once a session opens, closed and cleared in disconnect; it carries
     * the password step.
     */
    private var channel: RegistrationHandler? = null
    override var registrationStatus: RegistrationStatus = RegistrationStatus.Unknown
        set(value) {
            if (field != value) {
                trace(value)
                LogRouter.logDebug("CamSDK.SetupCamera", hashMapOf("newValue" to value, "oldValue" to field))
                // The listener is notified before field is updated, so it still reads the previous
                // status.
                listener?.cameraPropertyUpdate(this)
                when(value) {
                    RegistrationStatus.NoPemFile -> errorState = CameraStatus.ErrorStatus(SetupError.NoPemKey)
                    // Success moves state to RegisteredState, which cancels the registration
                    // timer.
                    RegistrationStatus.RegistrationSuccess -> state = RegistrationState.RegisteredState
                    RegistrationStatus.NoTutkId -> errorState = CameraStatus.ErrorStatus(SetupError.NoTUTKid)
                    RegistrationStatus.NoSerialNumber -> errorState = CameraStatus.ErrorStatus(SetupError.NoSerialNumber)
                    // These statuses pass field, the status before this change, because the error
                    // depends on which step was running.
                    RegistrationStatus.CertRequestFailure, RegistrationStatus.DeviceRegisterFailure,
                    RegistrationStatus.TutkServerSuccess, RegistrationStatus.RegistrationTimerExpired -> mapRegistrationError(field)
                    else -> {}
                }
                // A cert signer attempt reported during device registration does not replace the status
                if (field != RegistrationStatus.AttemptingDeviceRegistration || value != RegistrationStatus.AttemptingCertSigner) {
                    field = value
                }
            }
        }
    override var version: String = ""
        set(value) {
            if (field != value) {
                trace(value)
                // The listener hears the new version before it is stored.
                listener?.cameraReadyForUpdate(serialNumber, value)
                field = value
            }
        }

    /**
     * Any errorState that is not a CameraStatus reads as ReadyStatus here.
     */
    val setupErrorState: CameraStatus
        get() = errorState as? CameraStatus ?: CameraStatus.ReadyStatus

    /**
     * Connection states that are not RegistrationStates, such as SessionOpened, read as
     * UnknownState.
     */
    val setupState: RegistrationState
        get() = state as? RegistrationState ?: RegistrationState.UnknownState

    init {
        trace(dsn)
        // getQrCode needs this starting state before it will start LAN search.
        state = RegistrationState.ReadyToStartSetupState
    }

    override fun disconnect() {
        trace(dsn)
        // The order is: stop the search, close and clear the channel, then let the base class
        // disconnect.
        wifiPairingService.searching = false
        channel?.closeChannel()
        channel = null
        super.disconnect()
    }

    fun getQrCode(): String? {
        val localQrCode = wifiPairingParameters.qrString
        if (localQrCode != null) {
            // Only a call made in ReadyToStartSetupState starts LAN search and logs the setup
            // start; later calls just return the string, and a null qrString changes nothing.
            if (state == RegistrationState.ReadyToStartSetupState) {
                state = RegistrationState.LanSearchStartedState
                AnalyticsEvent.CameraSetupStart.log(null)
            }
            return localQrCode
        } else return null
    }

    internal fun handleCameraError(cameraError: CameraError): CameraState {
        logError(cameraError)
        // On wrong authentication a stored authKey is dropped and the session restarted without
        // it, so a second such failure, with no key left, ends setup with CannotConnectToCamera.
        return if (cameraError.error.errorType == CameraErrorType.WrongAuthenticationError) {
            if (authKey == null) {
                LogRouter.logDebug("AuthKey", hashMapOf("authKey null" to "erroring out"))
                CameraStatus.ErrorStatus(SetupError.CannotConnectToCamera)
            } else {
                LogRouter.logDebug("AuthKey", hashMapOf("authKey doesn't work" to "nulling and trying again"))
                authKey = null
                restartSession()
                CameraState.Idle
            }
        } else {
            // Other errors after the password step count as a lost connection; earlier ones come
            // back wrapped as CameraError.
            if (state is RegistrationState.PasswordGeneratedState) {
                CameraStatus.ErrorStatus(SetupError.LostCameraConnection)
            } else {
                CameraState.CameraError(cameraError)
            }
        }
    }

    internal fun handlePasswordGenerated(state: RegistrationState.PasswordGeneratedState): CameraState {
        // The key from the password step replaces the one found by LAN search, and the mismatch is
        // logged.
        if (authKey != state.authKey) {
            AnalyticsEvent.CameraAuthKey.logAuthIssue(serialNumber, "authKey from POST doesn't equal regToken")
            authKey = state.authKey
        }
        val localChannel = channel
        // Without a channel the password can't be sent, so setup fails with LostCameraConnection.
        return if (localChannel != null) {
            localChannel.setPassword(password, state.password)
            CameraState.Idle
        } else {
            CameraStatus.ErrorStatus(SetupError.LostCameraConnection)
        }
    }

    private fun startChannel() {
        // With an open session, a RegistrationHandler is built and started and errorState becomes
        // Idle; with no session it becomes Ready.
        errorState = session?.let {
            trace()
            channel = RegistrationHandler(it, password, 0, controlServiceProvider, this)
            channel?.start()
            CameraState.Idle
        } ?: CameraState.Ready
    }

    override fun lanSearchFailure() {
        errorState = CameraStatus.ErrorStatus(SetupError.LanSearchTimerExpired)
    }

    override fun lanSearchSuccess(uid: String, authKey: String) {
        // uid and authKey are stored before the state change, which at once runs startTimer and
        // connect().
        this.uid = uid
        this.authKey = authKey
        state = RegistrationState.LanSearchSuccessState
    }

    @VisibleForTesting
    internal fun mapRegistrationError(previousRegistrationStatus: RegistrationStatus) {
        val registrationErrorMap = mapOf<List<RegistrationStatus>, CameraStatus>(
                listOf(RegistrationStatus.NotStarted, RegistrationStatus.LoginToTUTK) to CameraStatus.ErrorStatus(SetupError.TUTKLoginAttemptExpired),
                listOf(RegistrationStatus.CertRequestFailure, RegistrationStatus.AttemptingCertSigner) to CameraStatus.ErrorStatus(SetupError.CertSignerAttemptExpired),
                listOf(RegistrationStatus.CertRequestSuccess, RegistrationStatus.AttemptingDeviceRegistration, RegistrationStatus.DeviceRegisterFailure) to CameraStatus.ErrorStatus(SetupError.DeviceRegAttemptExpired)
        )

        // The checks run in order: an Unknown previous status means no connection was made,
        // leaving RegisteringState means the connection dropped, Registering means the timer
        // expired, and otherwise the running step picks the error; for example, CertRequestFailure
        // arriving after AttemptingCertSigner while RegisteringState gives
        // CertSignerAttemptExpired.
        if (previousRegistrationStatus == RegistrationStatus.Unknown) {
            errorState = CameraStatus.ErrorStatus(SetupError.CannotConnectToCamera)
        } else if (state != RegistrationState.RegisteringState) {
            errorState = CameraStatus.ErrorStatus(SetupError.LostCameraConnection)
        } else if (previousRegistrationStatus == RegistrationStatus.Registering) {
            errorState = CameraStatus.ErrorStatus(SetupError.RegTimerExpired)
        } else {
            // any stops at the first list holding the previous status and applies its error.
            val mapped = registrationErrorMap.any { item ->
                if (item.key.contains(previousRegistrationStatus)) {
                    errorState = item.value
                    true
                } else {
                    false
                }
            }
            // Without a matching entry the current error state is applied again
            if (!mapped) {
                errorState = errorState
            }
        }
    }

    fun startCameraUpdate() {
        trace()
        // The return inside let ends the method, so the error below is logged only when there is
        // no listener.
        listener?.let { localListener ->
            if (serviceListener == null) {
                LogRouter.logWarning("SetupCamera.startCameraUpdate serviceListener was null")
            } else {
                serviceListener?.setupCamReadyForOTA(this, localListener)
            }
            return
        }
        LogRouter.logError("SetupCamera.startCameraUpdate listener was null", hashMapOf())
    }

    override var errorState: CameraState
        get() = super.errorState
        set(value) {
            trace(value)
            // ErrorStatus always stops registration, while CameraError is first resolved by
            // handleCameraError and stops registration only when the result is a CameraStatus.
            when(value) {
                is CameraStatus.ErrorStatus -> {
                    super.errorState = value
                    value.logSetupError(dsn)
                    state = RegistrationState.RegistrationStoppedState
                }

                is CameraState.CameraError -> {
                    // The resolved value goes straight to super.errorState, so this setter is not
                    // re-entered for it.
                    super.errorState = handleCameraError(value.cameraError)
                    if (super.errorState is CameraStatus) {
                        state = RegistrationState.RegistrationStoppedState
                        (super.errorState as? CameraStatus.ErrorStatus)?.let { statusError ->
                            statusError.logSetupError(dsn)
                        }
                    }
                }

                else -> super.errorState = value
            }
        }

    private fun startTimer() {
        connect()
        // Cancelling the children first stops the pending LAN search timeout and any earlier
        // registration timer.
        timerScope.coroutineContext.cancelChildren()
        timerScope.launch {
            delay(registrationTimeout)
            // On expiry the channel stops registering, and the status change maps the step that
            // was running to an error.
            channel?.registering = false
            registrationStatus = RegistrationStatus.RegistrationTimerExpired
        }
    }

    override fun cleanupCam() {
        super.cleanupCam()
        // These are cleared after base cleanup, so later changes notify no one.
        listener = null
        serviceListener = null
    }

    override fun logError(error: CameraError) {
        // The session id is logged as -1 when there is no session.
        error.logCameraError(serialNumber, session?.id ?: -1)
    }
}

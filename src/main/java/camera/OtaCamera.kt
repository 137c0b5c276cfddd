package camera

import app.climate.CoroutineType
import app.climate.getCoroutineScope
import app.camera.requestlog.ControlService
import app.logging3.LogRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.logging.OtaEventLogger
import app.logging.StreamFlowLogger
import app.camera.UpgradeController
import app.camera.OtaUpgradeHandler as UpgradeHandler

/**
 * A camera session that runs the OTA upgrade process.
 *
 * @property listener               The client [CameraListener] notified of changes to the camera's
 *                                  properties.
 * @property serviceListener        The client [CameraSessionApi] notified of the update status.
 * @property controlServiceProvider A function that builds the [ControlService] for the channel.
 * @param newVersionState           The initial version state of the camera.
 *
 */
class OtaCamera(
    dsn: String,
    uid: String,
    password: String,
    authKey: String?,
    override var listener: CameraListener?,
    override var serviceListener: CameraSessionApi?,
    private val controlServiceProvider: (urlBase: String) -> ControlService,
    newVersionState: VersionState?
) : CameraSession(dsn, uid, password, authKey, listener, serviceListener),
    OtaControl {

    /**
     * Stays null until the session opens, so every call before that is a no-op.
     */
    internal var channel: UpgradeController? = null
        private set

    /**
     * Each timer has its own job, so the stage timer and the progress poller can be cancelled
     * apart from each other.
     */
    private val timerJob = SupervisorJob()
    private val timerScope = getCoroutineScope(Dispatchers.IO, timerJob, CoroutineType.TimerTask)

    private val downloadProgressTimerJob = SupervisorJob()
    private val downloadProgressTimerScope =
        getCoroutineScope(Dispatchers.IO, downloadProgressTimerJob, CoroutineType.TimerTask)

    /**
     * The download progress of the upgrade image on the camera.
     */
    override var downloadProgress = 0

    /**
     * Triggered when a camera has been placed in connected state.
     * If no update stage has started yet - starts the upgrade when one is needed
     * If restarting the session - retrieves the device info
     * Otherwise - retrieves the progress
     */
    private fun connectedCamera() {
        StreamFlowLogger.trace()
        OtaEventLogger.logOtaCameraConnected(dsn, otaState)
        // NetworkLost is the initial stage, so here it means no update stage has started yet.
        when (otaState) {
            ConnectionEvent.NetworkLost -> {
                val needsUpgrade = versionState?.needsUpdate == true
                if (needsUpgrade) {
                    // Resets the once-only guard so that finishOTA can run again for this new
                    // upgrade.
                    hasFinishedOta = false
                    OtaEventLogger.logOtaUpgradeStartedOnCameraConnection(
                        dsn,
                        version,
                        versionState?.version
                    )
                    channel?.startUpgrade()
                } else {
                    OtaEventLogger.logOtaUpgradeSkippedOnCameraConnection(
                        dsn,
                        version,
                        versionState?.version
                    )
                }
            }
            ConnectionEvent.RestartSession -> {
                channel?.getDeviceInfo()
            }
            else -> {
                channel?.getProgress()
            }
        }
    }

    /**
     * Builds the [UpgradeController] that controls upgrading firmware.
     */
    private fun startChannel() {
        // An existing session gets a started channel and the Idle state. A null session leaves the
        // channel untouched and reports Ready.
        errorState = session?.let {
            StreamFlowLogger.trace()
            channel =
                UpgradeHandler(
                    it,
                    password,
                    0,
                    controlServiceProvider,
                    this
                ).apply { start() }
            CameraState.Idle
        } ?: CameraState.Ready
    }

    /**
     * Logs the connection attempt and connects the camera session.
     */
    override fun connect() {
        StreamFlowLogger.trace()
        OtaEventLogger.logOtaCameraConnecting(dsn)
        super.connect()
    }

    /**
     * This closes the ota [UpgradeController.closeChannel]
     * and then closes the transit [CameraSession.disconnect] channel.
     */
    override fun disconnect() {
        StreamFlowLogger.trace(dsn)
        channel?.closeChannel()
        super.disconnect()
    }

    /**
     * Finishes the upgrade once: sets the stage to Retry, tells the [serviceListener] that the
     * camera is done upgrading and cancels the timers.
     */
    override fun finishOTA() {
        // Both the stage timer and the version check call this, so repeat calls return here.
        if (hasFinishedOta) {
            return
        }

        hasFinishedOta = true

        StreamFlowLogger.trace()
        OtaEventLogger.logOtaUpgradeFinished(dsn)
        otaState = ConnectionEvent.Retry

        // The service listener is told only when the property listener is also set.
        if (listener != null) {
            serviceListener?.cameraDoneUpgrading(dsn)
        }

        LogRouter.logDebug(
            "CameraSDK OTACamera killing timer",
            hashMapOf("otaState" to otaState)
        )
        timerJob.cancelChildren()
        downloadProgressTimerJob.cancelChildren()
    }

    /**
     * A high level state container describing the current state of the upgrade channel.
     */
    override var errorState: CameraState
        get() = super.errorState
        set(value) {
            val oldValue = super.errorState
            if (oldValue != value) {
                StreamFlowLogger.trace(value)
                OtaEventLogger.logOtaErrorStateChanged(dsn, value)
                super.errorState = value
                when (value) {
                    is BenignErrorState -> {
                        // An unknown target version is reported as an empty string.
                        serviceListener?.setUpdateStatus(dsn, OperationStatus.Failed, versionState?.version ?: "")
                        // Timers are cancelled only when a listener is attached.
                        listener?.let {
                            // This turns off the download and upgrade timers
                            timerJob.cancelChildren()

                            downloadProgressTimerJob.cancelChildren()
                        }
                    }
                    is CameraState.CameraError,
                    CameraState.Searching,
                    CameraState.Idle,
                    CameraState.Stopped,
                    CameraState.Ready,
                    is CameraStatus.ErrorStatus,
                    CameraStatus.ReadyStatus -> {
                    }
                    CameraState.Starting -> {
                    }
                    CameraState.Stopping -> {
                    }
                }
            }
        }

    /**
     * Sets whether a new version check has occurred.
     *
     * POST: startUpgrade() if value is [UpdateCheckState.Checked] and versionState?.needsUpdate is true.
     *       finishOTA() if value is [UpdateCheckState.Checked] and versionState?.needsUpdate is false.
     */
    var newVersionRequestCheck: UpdateCheckState = UpdateCheckState.Unchecked
        set(value) {
            // A value equal to the current one is ignored. The field is written after the
            // handlers, so they still see the old value.
            if (value != field) {
                StreamFlowLogger.trace(value)
                when (value) {
                    is UpdateCheckState.Checked -> {
                        when (versionState?.needsUpdate) {
                            true -> {
                                OtaEventLogger.logOtaUpgradeStartedOnVersionCheck(
                                    dsn,
                                    value.currentVersion,
                                    versionState?.version
                                )
                                channel?.startUpgrade()
                            }
                            false -> {
                                OtaEventLogger.logOtaFinishedOnVersionCheck(
                                    dsn,
                                    value.currentVersion,
                                    versionState?.version
                                )
                                finishOTA()
                            }
                            // An unknown update need leaves the upgrade waiting, and the stage
                            // timer decides the outcome.
                            null -> {
                            }
                        }
                    }
                    UpdateCheckState.Unchecked -> {
                    }
                    UpdateCheckState.Skipped -> {
                    }
                }
                field = value
            }
        }

    private var hasFinishedOta = false

    /**
     * The current update stage. Entering Retry reports success, entering Connect starts polling
     * the download progress and entering NetworkGained reports a pending update and requests the
     * progress.
     */
    override var otaState: ConnectionEvent = ConnectionEvent.NetworkLost

        /**
         * The [listener] is notified on every set, even when the value did not change.
         */
        set(value) {
            // Only real changes trigger side effects. Inside the handlers, field still holds the
            // previous stage until the write below.
            if (value != field) {
                StreamFlowLogger.trace(value)
                OtaEventLogger.logOtaStateChanged(dsn, otaState)
                when (value) {
                    ConnectionEvent.NetworkLost -> {
                    }
                    ConnectionEvent.Retry -> {
                        // Success reports the camera's current version, not the target version
                        // from versionState.
                        serviceListener?.setUpdateStatus(dsn, OperationStatus.Success, version)
                    }
                    ConnectionEvent.Connect -> {
                        // Entering Connect restarts the once-a-second progress poller.
                        startChangingDownloadProgress()
                    }
                    ConnectionEvent.NetworkGained -> {
                        if (field != value) {
                            serviceListener?.setUpdateStatus(dsn, OperationStatus.Pending, versionState?.version ?: "")
                        }
                       channel?.getProgress()
                    }
                    ConnectionEvent.Reconnect -> {
                    }
                    ConnectionEvent.Disconnect -> {
                    }
                    ConnectionEvent.RestartSession -> {
                    }
                }
                field = value
            }
            listener?.cameraPropertyUpdate(this)
        }

    /**
     * Initializers run in declaration order. This block must stay below timerScope and otaState,
     * because setTimer reads both.
     */
    init {
        StreamFlowLogger.trace(dsn)
        this.versionState = newVersionState
        // The stage timer runs from construction, before any connection.
        setTimer()
    }

    /**
     * Starts the channel once the session is opened and continues the upgrade once connected.
     * A disconnect while reconnecting or disconnecting restarts the session.
     */
    override var state: ConnectionState
        get() = super.state
        set(value) {
            StreamFlowLogger.trace(value)
            // Side effects run before the new state is stored, so state read here is still the
            // previous value.
            when (value) {
                is ConnectionState.Connected -> connectedCamera()
                is ConnectionState.Disconnected -> {
                    when (otaState) {
                        // A drop during Reconnect or Disconnect moves the stage to RestartSession.
                        // The next Connected then fetches device info instead of progress.
                        ConnectionEvent.Reconnect, ConnectionEvent.Disconnect -> otaState =
                            ConnectionEvent.RestartSession
                        else -> {
                            OtaEventLogger.logOtaCameraDisconnected(
                                dsn,
                                otaState,
                                state,
                                errorState,
                                otaErrorState
                            )
                        }
                    }
                }
                is ConnectionState.SessionOpened -> startChannel()
                else -> {
                }
            }
            super.state = value
        }

    /**
     * Checks [otaState] once a minute. When it stops changing or the timer is cancelled, the OTA
     * is finished if the state is RestartSession or Retry, otherwise it times out.
     */
    internal fun setTimer() {
        // This holds the stage seen at the last check. The loop ends once a full period passes
        // with no change.
        var previousState: ConnectionEvent? = null

        timerScope.launch {
            previousState = otaState

            // With changes at 30s and 90s, the checks at 60s and 120s see a difference and
            // continue. The check at 180s sees none and stops.
            delay(OTA_TIMER_PERIOD_MS)

            // Keep waiting as long as the state keeps changing and the timer isn't cancelled.
            while (true) {
                OtaEventLogger.logOtaTimerChecked(dsn, otaState, previousState)
                if (previousState == otaState || !isActive)
                    break

                previousState = otaState

                delay(OTA_TIMER_PERIOD_MS)
            }
            OtaEventLogger.logOtaTimerFinished(dsn, otaState)
            // RestartSession and Retry count as a completed upgrade. Any other stalled stage
            // becomes a benign Waiting error.
            when (otaState) {
                is ConnectionEvent.RestartSession, ConnectionEvent.Retry -> finishOTA()
                else -> {
                    OtaEventLogger.logOtaTimedOut(dsn, otaState)
                    errorState = BenignErrorState.Waiting
                }
            }
        }
    }

    /**
     * Requests the download progress from the channel once a second until cancelled.
     */
    internal fun startChangingDownloadProgress() {
        // Cancelling first keeps a single poller running when Connect is entered more than once.
        downloadProgressTimerJob.cancelChildren()

        downloadProgressTimerScope.launch {
            // The first progress request goes out one period after start.
            delay(DOWNLOAD_PROGRESS_POLL_PERIOD_MS)

            // Also break out of the loop if the coroutine has been cancelled.
            while (true) {
                channel?.getProgress()
                if (!isActive) break

                delay(DOWNLOAD_PROGRESS_POLL_PERIOD_MS)
            }
        }
    }

    /**
     * Gets the [BenignErrorState] of this camera.
     */
    val otaErrorState: BenignErrorState
        get() = errorState as? BenignErrorState ?: BenignErrorState.Dormant

    override fun setVersionState(remainingUpdates: Int, url: String?, newVersion: String?) {
        super.setVersionState(remainingUpdates, url, newVersion)
    }

    companion object {
        /**
         * The stage timer's period, and so the length of time without a stage change before the
         * timer stops.
         */
        private const val OTA_TIMER_PERIOD_MS = 60_000L
        private const val DOWNLOAD_PROGRESS_POLL_PERIOD_MS = 1_000L
    }
}

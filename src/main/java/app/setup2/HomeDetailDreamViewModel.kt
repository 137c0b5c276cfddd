/*
 * Turns the shared store state into one screen state for a monitoree's detail screen, and keeps a
 * few local session flags of its own. Each store emission first arms or cancels two loading
 * timers. It then passes through a chain of UiContent builders (camera, monitoree, sleep windows,
 * layout flags, survey prompt), each copying the previous content, and the result is published
 * only when it differs from the last one. The timers and the public callbacks change the private
 * flags and rebuild the screen at once from the current store state. Builder order matters,
 * because later steps read the flags and fields that earlier steps write.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.leanplum.appinbox.InboxMessage
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.account.api.ApiProblem
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.getServiceType
import com.galbelia.owletcore.redux.SharedPreferencesAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.camera.setup.CamState
import app.state2.CoreState
import app.state2.Store
import app.state.LoadResult
import app.navigation.SleepStatusState
import camera.LiveCamera
import app.state3.AppState
import app.state3.AppState2 as State
import app.util.findServicesForBaby
import app.util.findSmartSockService
import app.util.getCameraForDevice
import app.util.getDeviceForService
import app.util.hasCameraV2
import app.util.hasPrileNixOrCameraV2
import app.util.hasSocks
import app.dashboard.ConnectionState
import app.dashboard.MonitoreeSession
import app.sleep.event.SleepWindow
import sock.state.SleepFeatureState
import sock.state.SockSessionState as SockDevice
import sock.state.SockDevice2
import sock.state.SockState
import app.camera.debug.ChildAlert
import app.network.TimeProvider
import app.network.exhaustive

/**
 * The two timeout values go straight to delay, so they are milliseconds: the defaults wait 5 and
 * 60 seconds.
 */
class HomeDetailDreamViewModel(
    private val store: Store<State>,
    private val isDreamApp: Boolean,
    private val sockQuickLoadingTimeout: Long = 5000,
    private val sockLoadingTimeout: Long = 60000,
    private val dateTimeProvider: TimeProvider,
) : ViewModel() {

    /**
     * Built once with the monitoree selected at construction. monitoreeContent overwrites its id
     * and child reference on every rebuild, and buildUiContent reads its connectionState.
     */
    private val alertTracker: MonitoreeSession =
        MonitoreeSession(store.state.app.navigationState.selectedMonitoree?.id)

    /**
     * Each slot holds a timer running in viewModelScope, or null when none is active. handleTimers
     * cancels and clears both once the sock is ready.
     */
    private var quickTimeoutJob: Job? = null
    private var loadTimeoutJob: Job? = null
    /**
     * Set while the linked sock device reports its monitoring flag. It is cleared, and
     * sockRecentlyDisconnected raised, on the first rebuild where the flag is gone.
     */
    private var isSockConnected = false
    /**
     * Raised by onRefreshRequested and lowered by onRefresh or when monitoring starts. While
     * raised, it hides the predictive sleep cards and can show the session-in-progress state.
     */
    private var refreshRequested = false
    /**
     * loadTimedOut and quickTimedOut are raised only by the timers. cameraContent lowers
     * loadTimedOut once the sock is ready; quickTimedOut is never lowered here.
     */
    private var loadTimedOut = false
    private var quickTimedOut = false
    /**
     * Feeds shouldRefreshSleepEvents and stays true until monitoring resumes or onSockCleared
     * lowers it.
     */
    private var sockRecentlyDisconnected = false
    /**
     * Kept from the last rebuild that saw a heartRateMin value, so the shown length persists while
     * that value is null.
     */
    private var sleepSessionMinutes: Int = 0

    /**
     * Starts from an all-default UiContent. toUiState reads the current value as the base for the
     * next one, so fields that are not recomputed carry over.
     */
    private val uiStateFlow = MutableStateFlow<UiState>(UiState.InitialState())
    val uiState: StateFlow<UiState> = uiStateFlow

    init {
        // handleTimers runs before the map step, so timers are armed or cancelled for every state,
        // even when the mapped UiState equals the previous one and distinctUntilChanged drops it.
        store.stateFlow
            .onEach(::handleTimers)
            .map(::toUiState)
            .distinctUntilChanged()
            .onEach(::newState)
            .launchIn(viewModelScope)

        // Checked once, at construction, against the store's current value. The reminder sheet is
        // dispatched only with the shared-preferences flag on, no current session for the selected
        // monitoree, and at least one sock among the services.
        if (
            store.stateFlow.value.core.sharedPreferencesState.isNpsEnabled &&
            hasActiveServicesOnLoad() &&
            !hasSessionInProgress() &&
            hasServices()
        ) {
            store.dispatch(NavigationAction.ShowCleanSockReminderBottomSheet)
        }
    }

    /**
     * Reads the same flag as the first term of the init check, so it adds no separate condition
     * there.
     */
    private fun hasActiveServicesOnLoad(): Boolean =
        store.stateFlow.value.core.sharedPreferencesState.isNpsEnabled

    /**
     * Returns false when no monitoree is selected, because the null id yields null, which is not
     * equal to true.
     */
    private fun hasSessionInProgress(): Boolean =
        store.stateFlow.value.app.navigationState.selectedMonitoree?.id
            ?.let { store.stateFlow.value.sock.prileNixCurrentSessionState.hasSelectedSession(it) } == true

    private fun hasServices(): Boolean =
        store.stateFlow.value.core.firebaseDatabase.services.values.hasSocks()

    private fun isWellnessAlertsEnabled(): Boolean =
        store.stateFlow.value.sock.featureFlagState.wellnessAlerts.value

    /**
     * Reads store.state rather than the state passed to toUiState, so it reflects whatever the
     * store holds at call time.
     */
    private fun isSmartSockLinked(): Boolean =
        store.state.app.navigationState.selectedMonitoree?.id?.let { id ->
            store.state.core.firebaseDatabase.findSmartSockService(id) != null
        } ?: false

    /**
     * cameraContent runs first: it updates the connection flags and sets smartSockDevice and
     * camera. monitoreeContent then reads those two fields and refreshes alertTracker, and
     * buildUiContent reads all of them.
     */
    private fun toUiState(state: State): UiState {
        val oldUiContent = uiStateFlow.value.uiContent

        val infoContent = oldUiContent
            .cameraContent(
                core = state.core,
                sock = state.sock,
                cam = state.cam,
                app = state.app,
            )
            .monitoreeContent(
                app = state.app,
                core = state.core,
            )
            .sleepWindowsContent(
                core = state.core,
                app = state.app,
            )

        // Receives the sock device for the selected monitoree's smart sock service, or null when
        // any lookup step finds nothing. A null here forces liveHealthReadingsVisibility to false.
        val homeUiContent = buildUiContent(
            uiContent = infoContent,
            app = state.app,
            sock = state.sock,
            core = state.core,
            smartSockDevice = state.core.firebaseDatabase
                .findSmartSockService(state.app.navigationState.selectedMonitoree?.id)
                ?.let { service -> state.core.getDeviceForService(service) }
                ?.let { device -> state.sock.getCameraForDevice(device) }
        )

        // The result is always wrapped in InitialState, the only UiState subtype.
        return UiState.InitialState(homeUiContent.withNpsPrompt(state.core))
    }

    private fun buildUiContent(
        uiContent: UiContent,
        app: AppState,
        sock: SockState,
        core: CoreState,
        smartSockDevice: SockDevice?
    ): UiContent {
        val monitoreeId = app.navigationState.selectedMonitoree?.id
        val notificationsEnabled = app.notificationsState.isEnabled
        // Despite its name, this is a Boolean: true when the monitoree's services pass
        // hasCameraV2. It picks which of the two predictive sleep cards shows.
        val cameraService = core.firebaseDatabase.services
            .findServicesForBaby(monitoreeId)
            .hasCameraV2()
        val isSockReady = isSockReady(monitoreeId, core, sock)
        // On top of the feature flag and service check, predictive sleep is offered only while not
        // monitoring and with no refresh pending.
        val isSockEnabled = isSockEnabled(monitoreeId, core, sock) && !isSockConnected && !refreshRequested
        val showSleepQualityGraph = isSockReady && isSmartSockLinked()
        val showPredictiveSleepCardNoCam = isSockReady && isSockEnabled && !cameraService
        val showPredictiveSleepCardWithCam = isSockReady && isSockEnabled && cameraService
        // Example: sock not ready, refreshRequested true, not connected, quick timer fired. This
        // value is then true, and showLoadingCard below becomes false.
        val showSleepSessionInProgress =
            refreshRequested && !isSockConnected && (isSockReady || quickTimedOut)
        val showSleepQualityIndicators =
            isSockReady && isSockConnected
        val liveHealthReadingsVisibility =
            if (smartSockDevice != null) {
                showSleepQualityIndicators && smartSockDevice.sleepTracking == SleepFeatureState.Enabled
            } else {
                false
            }
        // The loading card and the session-in-progress state never show together: the card shows
        // only when the sock is neither ready nor in session.
        val showLoadingCard =
            !isSockReady && !showSleepSessionInProgress
        val showNotificationsDisabled =
            isSockReady && !notificationsEnabled && isSockConnected
        // Becomes true once the long timer has fired while the sock is still not ready.
        val showSockTroubleshootingInfo =
            !isSockReady && loadTimedOut

        // Only the dream sock connection states can show the main layout
        var showMainLayout = false
        // The exhaustive call makes this when a checked expression, so any new ConnectionState
        // subtype must be handled here.
        when (alertTracker.connectionState) {
            is ConnectionState.NoMonitoree,
            is ConnectionState.NoService,
            is ConnectionState.Camera,
            is ConnectionState.Idle -> Unit

            is ConnectionState.PrileNixAndCamera,
            is ConnectionState.PrileNixOnly -> {
                // This is false only when the sock is ready and the session-in-progress state is
                // showing. For example, ready with refreshRequested true and not connected hides
                // the main layout.
                showMainLayout = !isSockReady || !showSleepSessionInProgress
            }

            is ConnectionState.SmartSockAndCamera,
            is ConnectionState.Unavailable -> Unit
        }.exhaustive

        return uiContent.copy(
            isConnectingToBaseStation = !isSockReady,
            showMainLayout = showMainLayout,
            showSleepQualityGraph = showSleepQualityGraph,
            showNotificationsDisabled = showNotificationsDisabled,
            showSleepQualityIndicators = showSleepQualityIndicators,
            liveHealthReadingsVisibility = liveHealthReadingsVisibility,
            showLoadingCard = showLoadingCard,
            showSleepSessionInProgress = showSleepSessionInProgress,
            showSockTroubleshootingInfo = showSockTroubleshootingInfo,
            showPredictiveSleepCardNoCam = showPredictiveSleepCardNoCam,
            showPredictiveSleepCardWithCam = showPredictiveSleepCardWithCam,
            isWellnessAlertFlagEnabled = isWellnessAlertsEnabled(),
        )
    }

    /**
     * All three conditions must hold: the local survey flag is on, the inbox has at least one
     * NpsSurvey, and no last prompt date is stored. onNpsPromptShown sets that date, which turns
     * this off.
     */
    private fun hasNpsSurvey(coreState: CoreState): Boolean =
        coreState.featureFlagState.enableLocalNpsLogic.value &&
            coreState.appInbox.messages.values.any { message ->
                message is InboxMessage.NpsSurvey
            } &&
            coreState.sharedPreferencesState.lastNpsPromptDate == null

    /**
     * While the sock is not ready, the ?: guards start a job only in an empty slot, so repeated
     * emissions never restart a countdown. A ready state clears both slots, so a later not-ready
     * state starts fresh ones.
     */
    private fun handleTimers(appState: State) {
        val monitoreeId = appState.app.navigationState.selectedMonitoree?.id
        val isSockReady = isSockReady(monitoreeId, appState.core, appState.sock)

        if (isSockReady) {
            loadTimeoutJob?.cancel()
            quickTimeoutJob?.cancel()
            loadTimeoutJob = null
            quickTimeoutJob = null
        } else {
            loadTimeoutJob = loadTimeoutJob ?: startQuickTimer()
            quickTimeoutJob = quickTimeoutJob ?: startLoadTimer()
        }
    }

    /**
     * True only with the predictiveSleep flag on and a qualifying service for this monitoree.
     */
    private fun isSockEnabled(
        monitoreeId: String?,
        core: CoreState,
        sock: SockState
    ): Boolean {
        val services = core.firebaseDatabase.services.findServicesForBaby(monitoreeId)
        return sock.featureFlagState.predictiveSleep.value &&
            services.hasPrileNixOrCameraV2()
    }

    /**
     * True when the monitoree has no smart sock service or its device lookup returns null.
     * Otherwise it is true only when the matched sock device reports isReady; no match counts as
     * not ready.
     */
    private fun isSockReady(
        monitoreeId: String?,
        core: CoreState,
        sock: SockState
    ): Boolean {
        val smartSock = core.firebaseDatabase.findSmartSockService(monitoreeId)?.let { smartSock ->
            core.getDeviceForService(smartSock)
        }

        val smartSockConnected =
            smartSock == null || smartSock.let(sock::getCameraForDevice)?.isReady ?: false

        return smartSockConnected
    }

    /**
     * As a side effect, this also changes the view model's connection flags and session length, so
     * it must run before buildUiContent reads them.
     */
    private fun UiContent.cameraContent(
        core: CoreState,
        sock: SockState,
        cam: CamState,
        app: AppState,
    ): UiContent {
        val monitoreeId = app.navigationState.selectedMonitoree?.id

        val smartSock = core.firebaseDatabase.findSmartSockService(monitoreeId)

        val smartSockDevice = smartSock?.let { service ->
            sock.getCameraForDevice(core.getDeviceForService(service))
        }

        // Takes the first service for the monitoree, in service order, whose type is Camera or
        // CameraV2.
        val cameraServiceV2 = core.firebaseDatabase.services.findServicesForBaby(monitoreeId)
            .firstNotNullOfOrNull { service ->
                when (service.getServiceType()) {
                    is ServiceType.Camera,
                    is ServiceType.CameraV2 -> service
                    else -> null
                }
            }

        // Looks up the live camera by the device's dsn. The result is null when there is no camera
        // service, device or live camera.
        val sockDevice2 = cameraServiceV2?.let { service ->
            core.getDeviceForService(service)
        }?.let { device ->
            cam.cameraServiceState.getLiveCamera(device.dsn)
        }

        // Only a SockDevice2 with its monitoring flag on counts as connected. Any other device, or
        // null, ends a prior connection.
        if (
            smartSockDevice is SockDevice2 &&
            smartSockDevice.isMonitoringFlagOn
        ) {
            isSockConnected = true
            refreshRequested = false
            sockRecentlyDisconnected = false
            // Example: with current epoch seconds 10000 and heartRateMin 9400, the length is 600 /
            // 60 = 10 minutes. Integer division drops partial minutes.
            smartSockDevice.heartRateMin?.let { value ->
                sleepSessionMinutes = (dateTimeProvider.currentEpochSeconds - value.toInt()) / 60
            }
        } else if (isSockConnected) {
            isSockConnected = false
            sockRecentlyDisconnected = true
        }

        if (loadTimedOut && isSockReady(monitoreeId, core, sock)) {
            loadTimedOut = false
        }

        // True only with the wellness alerts flag on and the device's sleepTracking set to
        // Disabled. A null device or a null tracking value gives false.
        val sockState = smartSockDevice.getIsWellnessAlertFlagEnabled(sock)

        return copy(
            smartSockDevice = smartSockDevice,
            camera = sockDevice2,
            shouldRefreshSleepEvents = sockRecentlyDisconnected,
            showWellnessAlertsDisabledWarning = sockState,
            sessionLengthMinutes = sleepSessionMinutes,
        )
    }

    private fun SockDevice?.getIsWellnessAlertFlagEnabled(sock: SockState): Boolean =
        sock.featureFlagState.wellnessAlerts.value &&
                this?.sleepTracking?.let { it == SleepFeatureState.Disabled } ?: false

    private fun UiContent.monitoreeContent(
        app: AppState,
        core: CoreState,
    ): UiContent {
        val monitoree = app.navigationState.selectedMonitoree
        val childMonitoree = monitoree as? Reference.Monitoree.ChildMonitoree
        // Uses the smartSockDevice and camera that cameraContent has already set on this content.
        val monitoreeStatus = ChildAlert.getStatus(
            smartSockDevice,
            camera,
            isDreamApp,
            isWellnessAlertsEnabled()
        )

        // Writes the current selection into the tracker before updateState, so connectionState
        // matches it when buildUiContent reads it.
        alertTracker.monitoreeId = monitoree?.id
        alertTracker.childMonitoree = childMonitoree
        alertTracker.updateState(core)

        return copy(
            childMonitoree = childMonitoree,
            monitoreeStatus = monitoreeStatus,
        )
    }

    private fun UiContent.sleepWindowsContent(
        core: CoreState,
        app: AppState,
    ): UiContent {
        val monitoreeId = app.navigationState.selectedMonitoree?.id
        // A monitoree with no entry in the map falls back to LoadResult.Empty.
        val sleepWindows = core.accountInfoState.sleepWindows[monitoreeId]

        return copy(
            sleepWindows = sleepWindows ?: LoadResult.Empty
        )
    }

    private fun UiContent.withNpsPrompt(coreState: CoreState) =
        copy(
            shouldShowNpsSurveyPrompt = hasNpsSurvey(coreState)
        )

    /**
     * Both timers rebuild through toUiState directly, so the timeout flag shows without waiting
     * for a new store emission.
     */
    private fun startQuickTimer() = viewModelScope.launch {
        delay(sockQuickLoadingTimeout)
        quickTimedOut = true
        newState(toUiState(store.state))
    }

    private fun startLoadTimer() = viewModelScope.launch {
        delay(sockLoadingTimeout)
        loadTimedOut = true
        newState(toUiState(store.state))
    }

    /**
     * The only writer of uiStateFlow. Direct calls here skip distinctUntilChanged, though
     * StateFlow itself still ignores equal values.
     */
    private fun newState(uiState: UiState) {
        uiStateFlow.value = uiState
    }

    /**
     * Clears the pending refresh. This can bring back the predictive sleep cards and ends the
     * session-in-progress state.
     */
    fun onRefresh() {
        refreshRequested = false
        newState(toUiState(store.state))
    }

    /**
     * Lowers shouldRefreshSleepEvents on the rebuilt content.
     */
    fun onSockCleared() {
        sockRecentlyDisconnected = false
        newState(toUiState(store.state))
    }

    /**
     * Can switch the screen to session-in-progress when not monitoring and the sock is either
     * ready or past the quick timeout.
     */
    fun onRefreshRequested() {
        refreshRequested = true
        newState(toUiState(store.state))
    }

    /**
     * Stores the provider's current time as the last prompt date. Once that reaches the store,
     * hasNpsSurvey returns false.
     */
    fun onNpsPromptShown() {
        store.dispatch(
            SharedPreferencesAction.UpdateLastNpsPromptDate(dateTimeProvider.currentInstance())
        )
    }

    /**
     * Only dispatches navigation; no local flags change.
     */
    fun onInfoClicked() {
        store.dispatch(NavigationAction.ShowInfoNavigationAction(SleepStatusState.Initial))
    }

    sealed class UiState {
        abstract val uiContent: UiContent

        data class InitialState(
            override val uiContent: UiContent = UiContent()
        ) : UiState()
    }

    /**
     * Every field has a default, so UiContent() is the starting screen, and each builder changes
     * only its own fields through copy.
     */
    data class UiContent(
        val childMonitoree: Reference.Monitoree.ChildMonitoree? = null,
        val monitoreeStatus: ChildAlert = ChildAlert.DEFAULT,
        val smartSockDevice: SockDevice? = null,
        val camera: LiveCamera? = null,
        val shouldRefreshSleepEvents: Boolean = false,
        val sleepWindows: LoadResult<SleepWindow, ApiProblem> = LoadResult.Empty,
        val isConnectingToBaseStation: Boolean = false,
        val showMainLayout: Boolean = false,
        val showSleepQualityGraph: Boolean = false,
        val showNotificationsDisabled: Boolean = false,
        val showSleepQualityIndicators: Boolean = false,
        val liveHealthReadingsVisibility: Boolean = false,
        val showWellnessAlertsDisabledWarning: Boolean = false,
        val showLoadingCard: Boolean = false,
        val showSleepSessionInProgress: Boolean = false,
        val showSockTroubleshootingInfo: Boolean = false,
        val showPredictiveSleepCardNoCam: Boolean = false,
        val showPredictiveSleepCardWithCam: Boolean = false,
        val sessionLengthMinutes: Int = 0,
        val isWellnessAlertFlagEnabled: Boolean = false,
        val shouldShowNpsSurveyPrompt: Boolean = false,
    )

    companion object {}
}

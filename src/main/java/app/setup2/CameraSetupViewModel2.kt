/*
 * Drives the camera setup screens: it turns the shared store's app state into UI flows (buttons,
 * titles, progress bars, OTA update screens, registration errors) and turns user actions into
 * store dispatches, mostly setup actions and full-screen navigation. Small hand-written Flow
 * classes each map one upstream flow to one field, resolving the device by reading the view
 * model's dsn at every emission, and the view model combines them with its own MutableStateFlows.
 * Overridden members of SetupViewModelBase just return these fields, so a member's name and its
 * backing field's name often differ; follow the getter to see what a caller receives. Background
 * observers run in one scope that resetState cancels and relaunches, and cancelSetup is the only
 * caller of resetState, so it arms service-key, setup-error and OTA tracking for a new attempt.
 */
package app.setup2

import app.state3.AppState2
import app.camera.setup.CameraV2SetupState
import camera.BenignErrorState
import camera.CameraSession
import camera.OtaCamera
import com.galbelia.cam.core.DeviceSetupResult
import com.galbelia.galbelia.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.galbelia.cam.core.CameraV2SetupAction
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import app.navigation.Destination
import app.navigation.DeepLinkAction
import app.state2.Store
import app.state3.AppState
import app.remote.DeviceApi
import app.camera.setup.CameraSetupMode
import app.logging.StreamFlowLogger
import app.logging3.AnalyticsEvent
import app.logging3.withEvent
import app.logging3.LogRouter
import app.camera.debug.cancelChildren
import app.camera.debug.newChildScope
import camera.ConnectionEvent
import camera.RegistrationState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.properties.Delegates
import app.state.AppState as FirebaseDatabase2
import app.util.findFirstServiceForDevice
import app.util.findMonitoreeByServiceKey

// Emits the camera of the view model's device for each app state, skipping states without one.
private class CameraFlowMapper(
    private val flow: Flow<AppState2>,
    private val viewModel: CameraSetupViewModel2,
) : Flow<CameraSession> {
    private class CameraFlowCollector(
        private val collector: FlowCollector<CameraSession>,
        private val viewModel: CameraSetupViewModel2,
    ) : FlowCollector<AppState2> {
        override suspend fun emit(value: AppState2) {
            // The dsn is read from the view model on every emission rather than captured once, so
            // the lookup follows whatever device the current setup state names.
            value.cam.cameraServiceState.getCamera(viewModel.dsn)?.let { camera -> collector.emit(camera) }
        }
    }

    /**
     * Each collect call subscribes to the upstream flow again with a fresh adapter. With the
     * store's state flow as upstream, a new collector starts from the current state.
     */
    override suspend fun collect(collector: FlowCollector<CameraSession>) {
        flow.collect(CameraFlowCollector(collector, viewModel))
    }
}

// Emits the OTA camera of the view model's device for each app state, skipping states without one.
private class OtaDownloadFlow(
    private val flow: Flow<AppState2>,
    private val viewModel: CameraSetupViewModel2,
) : Flow<OtaCamera> {
    private class OtaCameraCollector(
        private val collector: FlowCollector<OtaCamera>,
        private val viewModel: CameraSetupViewModel2,
    ) : FlowCollector<AppState2> {
        override suspend fun emit(value: AppState2) {
            // As with the camera mapper, viewModel.dsn is re-read per state, so a change of setup
            // device switches which OTA camera is emitted.
            value.cam.cameraServiceState.getOTACamera(viewModel.dsn)?.let { ota -> collector.emit(ota) }
        }
    }

    override suspend fun collect(collector: FlowCollector<OtaCamera>) {
        flow.collect(OtaCameraCollector(collector, viewModel))
    }
}

/**
 * Emits the OTA camera for the view model's current dsn from each app state and drops states that
 * have none; observeOtaState uses it as the start of its OTA error chain.
 */
private class OtaCameraFilterFlow(
    private val flow: Flow<AppState2>,
    private val viewModel: CameraSetupViewModel2,
) : Flow<OtaCamera> {
    private class OtaCameraFilterCollector(
        private val collector: FlowCollector<OtaCamera>,
        private val viewModel: CameraSetupViewModel2,
    ) : FlowCollector<AppState2> {
        override suspend fun emit(value: AppState2) {
            value.cam.cameraServiceState.getOTACamera(viewModel.dsn)?.let { ota -> collector.emit(ota) }
        }
    }

    override suspend fun collect(collector: FlowCollector<OtaCamera>) {
        flow.collect(OtaCameraFilterCollector(collector, viewModel))
    }
}

private class CameraOtaErrorStateFlow(
    private val flow: Flow<OtaCamera>,
) : Flow<BenignErrorState> {
    private class OtaErrorStateCollector(
        private val collector: FlowCollector<BenignErrorState>,
    ) : FlowCollector<OtaCamera> {
        override suspend fun emit(value: OtaCamera) {
            collector.emit(value.otaErrorState)
        }
    }

    override suspend fun collect(collector: FlowCollector<BenignErrorState>) {
        flow.collect(OtaErrorStateCollector(collector))
    }
}

/**
 * Maps each setup state to its error, null included, so an error-free state reaches downstream as
 * null; observeSetupErrors relies on that null to clear setupErrorState.
 */
private class CameraErrorFlow(
    private val flow: Flow<CameraV2SetupState>,
) : Flow<DeviceSetupResult.ApiError?> {
    private class CameraErrorCollector(
        private val collector: FlowCollector<DeviceSetupResult.ApiError?>,
    ) : FlowCollector<CameraV2SetupState> {
        override suspend fun emit(value: CameraV2SetupState) {
            collector.emit(value.error)
        }
    }

    override suspend fun collect(collector: FlowCollector<DeviceSetupResult.ApiError?>) {
        flow.collect(CameraErrorCollector(collector))
    }
}

// Passes setup states on, except those whose error is an UnknownError.
private class NonFatalErrorFlow(
    private val flow: Flow<CameraV2SetupState>,
) : Flow<CameraV2SetupState> {
    private class NonFatalErrorCollector(
        private val collector: FlowCollector<CameraV2SetupState>,
    ) : FlowCollector<CameraV2SetupState> {
        override suspend fun emit(state: CameraV2SetupState) {
            // Example: a state carrying UnknownError is dropped here, while one carrying
            // AuthError, or one whose error is null, is passed on.
            if (state.error is DeviceSetupResult.ApiError.UnknownError) return
            collector.emit(state)
        }
    }

    override suspend fun collect(collector: FlowCollector<CameraV2SetupState>) {
        flow.collect(NonFatalErrorCollector(collector))
    }
}

/**
 * Emits the camera setup state from each app state, skipping app states where it is null.
 */
private class CameraV2SetupFlow(
    private val flow: Flow<AppState2>,
) : Flow<CameraV2SetupState> {
    private class CameraV2SetupCollector(
        private val collector: FlowCollector<CameraV2SetupState>,
    ) : FlowCollector<AppState2> {
        override suspend fun emit(value: AppState2) {
            value.cam.cameraV2SetupState?.let { state -> collector.emit(state) }
        }
    }

    override suspend fun collect(collector: FlowCollector<CameraV2SetupState>) {
        flow.collect(CameraV2SetupCollector(collector))
    }
}

// Builds the "done" button state; it is enabled only when the first flag is set and the second is not.
private class DoneStateLambda : suspend (Boolean, Boolean) -> UiState.Button {
    override suspend operator fun invoke(busy: Boolean, cameraErrorMessage: Boolean): UiState.Button {
        val enabled = !cameraErrorMessage && busy
        return UiState.Button(R.string.done, enabled)
    }
}

/**
 * Several fields below copy store values once at construction (help links, the QR correction
 * level), so later store changes do not reach them; the dsn, setup camera and setup state are read
 * live on each access.
 */
class CameraSetupViewModel2(
    store: Store<AppState2>,
    serviceUseCaseFactory: DeviceApi
) : SetupViewModelBase(store, serviceUseCaseFactory) {

    internal val dsn: String get() = store.stateFlow.value.cam.cameraV2SetupState.dsn
    private val setupCamera get() = store.stateFlow.value.cam.cameraServiceState.getSetupCamera()
    /**
     * False both when there is no setup camera and when its setup state is any other registration
     * state; isWifiEnabled returns this.
     */
    private val wifiCanBeSetup get() = setupCamera?.setupState is RegistrationState.CameraPasswordSetSuccessState
    /**
     * Every observer and the skipSetup progress loop are launched here; resetState,
     * showPasswordPrompt and retryConnection call cancelChildren on it before moving on.
     */
    private val scope = viewModelScope.newChildScope()
    /**
     * Written false by selectNetwork, finishSetup and resetState, and true only by cancelSetup;
     * exposed as loadingState.
     */
    private val loadingValue = MutableStateFlow(false)
    private val loadingFlow: StateFlow<Boolean> = loadingValue

    /**
     * Set by setConnectedSsid and selectSsid and cleared by resetState; openAccessPoint and
     * saveWifiCredentials require it to be non-null.
     */
    private val ssidState = MutableStateFlow<String?>(null)
    private val ssidTextFlow: StateFlow<String?> = ssidState

    private val passwordState = MutableStateFlow<String?>(null)
    private val passwordFlow: StateFlow<String?> = passwordState

    /**
     * This and the three help-link states below are not written again in this class. This one is
     * returned by observeDeviceName.
     */
    private val deviceNameState = MutableStateFlow(store.state.core.remoteConfigState.helpLinks.camera_status_light_v2)
    private val deviceNameTextFlow: StateFlow<String> = deviceNameState

    /**
     * Exposed as errorFlow.
     */
    private val wifiSsidState = MutableStateFlow(store.state.core.remoteConfigState.helpLinks.camera2_not_turning_on)
    private val wifiSsidFlow: StateFlow<String> = wifiSsidState

    /**
     * Exposed as ssidFlow.
     */
    private val macAddressState = MutableStateFlow(store.state.core.remoteConfigState.helpLinks.cam2_trouble_scanning_qr_code)
    private val macAddressFlow: StateFlow<String> = macAddressState

    /**
     * Exposed as statusMessageFlow.
     */
    private val modelState = MutableStateFlow(store.state.core.remoteConfigState.helpLinks.cam2_not_in_pairing_mode)
    private val modelFlow: StateFlow<String> = modelState

    /**
     * A fixed string resource id, exposed as signalStrength.
     */
    private val titleState = MutableStateFlow<Int>(R.string.camera_v2_qr_title)
    private val titleFlow: StateFlow<Int> = titleState

    /**
     * The cast throws ClassCastException during construction if the feature flag holds a value of
     * another type.
     */
    private val qrCorrectionLevel =
        store.state.cam.featureFlags.camV2QrCodeErrorCorrectionLevel.value as ErrorCorrectionLevel

    /**
     * Starts true and resetState sets it true again; exposed as connectivityFlow.
     */
    private val connectingState: MutableStateFlow<Boolean> = MutableStateFlow<Boolean>(true)
    private val connectingFlow: StateFlow<Boolean> = connectingState

    /**
     * Holds a string resource id and is exposed as progressPercent.
     */
    private val retryTextState = MutableStateFlow(R.string.cam_try_registration_again)
    private val retryTextFlow: StateFlow<Int> = retryTextState

    private val registrationState: MutableStateFlow<Boolean> =
        MutableStateFlow<Boolean>(true)
    private val registrationFlow: StateFlow<Boolean> = registrationState

    /**
     * First slot gets the default brightness from setScreenBrightness, second slot the saved
     * brightness from restoreScreenBrightness. Being a StateFlow, an equal Pair set twice does not
     * re-emit.
     */
    private val brightnessPairState = MutableStateFlow(Pair<Float?, Float?>(null, null))
    private val brightnessPairFlow: Flow<Pair<Float?, Float?>> = brightnessPairState

    private val defaultBrightness: Float = 1f

    /**
     * Reading this before setScreenBrightness has stored a value throws IllegalStateException.
     */
    private var previousBrightness: Float by Delegates.notNull()

    /**
     * Dormant means no OTA error. setOtaErrorState is its only writer, and screenFlow and
     * progressStateFlow both read it.
     */
    private val otaErrorState = MutableStateFlow<BenignErrorState>(BenignErrorState.Dormant)
    /**
     * Source of the ConnectionEvent values that screenFlow switches on.
     */
    private val otaErrorFlow: Flow<ConnectionEvent> = OtaStateFlow(CameraFlow(store.stateFlow, this))
    /**
     * A Boolean flow; DoneStateLambda takes it as its first flag. progressStateFlow and both
     * button flows each collect it separately.
     */
    private val errorFreeFlow = ErrorFreeFlow(CameraFlowMapper(store.stateFlow, this))
    /**
     * Starts as UnknownError, the value resetState restores. Because NonFatalErrorFlow never lets
     * UnknownError through, only observeSetupErrors storing another error or null changes it.
     */
    private val setupErrorState = MutableStateFlow<DeviceSetupResult.ApiError?>(DeviceSetupResult.ApiError.UnknownError)

    internal var progressValue: Int = 50

    /**
     * Built on OtaDownloadFlow, so it only sees app states that have an OTA camera for the current
     * dsn.
     */
    private val downloadProgressFlow = DownloadProgressFlow(
        OtaDownloadFlow(
            store.stateFlow,
            this
        ), this
    )

    /**
     * combine emits only after all three sources have emitted once; otaErrorState has a value from
     * the start, so the first bar waits on the other two.
     */
    private val progressStateFlow = combine(
        downloadProgressFlow,
        errorFreeFlow,
        otaErrorState,
        PairingStatusLambda()
    )

    /**
     * Emits only after otaErrorFlow's first event, since otaErrorState already holds Dormant. A
     * non-Dormant error state overrides whatever event arrives.
     */
    private val screenFlow = otaErrorFlow.combine(otaErrorState) { event, errorState ->
        when (errorState) {
            is BenignErrorState.Dormant -> {
                // While no OTA error is recorded, the event picks the screen: RestartSession shows
                // the updating texts with reboot info and the restart animation on.
                when (event) {
                    is ConnectionEvent.RestartSession -> UiState.OTAUIUpdates(
                        titleResource = R.string.updating_title_2,
                        subTitle = UiState.TextView(R.string.please_dont_unplug_2, true),
                        camRebootInfo = UiState.TextView(R.string.cam_update_rebooting, true),
                        failureNotes = UiState.TextView(R.string.cam_update_failure_notes, false),
                        restartingAnimation = true,
                        owletLoadingDrawable = R.drawable.owl_face_happy
                    )

                    is ConnectionEvent.Retry -> {
                        // _setup is read when an event arrives, not combined, so toggling it alone
                        // does not re-emit; connectDevice sets it before dispatching StartOTA. In
                        // setup the setup title is used and the safety subtitle shown, otherwise
                        // that subtitle is hidden.
                        UiState.OTAUIUpdates(
                            titleResource = if (_setup.value) R.string.cam_2_up_to_date_setup else R.string.cam_2_up_to_date,
                            subTitle = UiState.TextView(R.string.review_safety_2, _setup.value),
                            camRebootInfo = UiState.TextView(R.string.cam_update_rebooting, false),
                            failureNotes = UiState.TextView(R.string.cam_update_failure_notes, false),
                            restartingAnimation = false,
                            owletLoadingDrawable = R.drawable.owl_face_happy
                        )
                    }

                    else -> {
                        // Any other event: the same texts as RestartSession but without the
                        // restart animation.
                        UiState.OTAUIUpdates(
                            titleResource = R.string.updating_title_2,
                            subTitle = UiState.TextView(R.string.please_dont_unplug_2, true),
                            camRebootInfo = UiState.TextView(R.string.cam_update_rebooting, true),
                            failureNotes = UiState.TextView(R.string.cam_update_failure_notes, false),
                            restartingAnimation = false,
                            owletLoadingDrawable = R.drawable.owl_face_happy
                        )
                    }
                }
            }
            else -> {
                // Any non-Dormant OTA error: lost-connection title, failure notes shown, reboot
                // info hidden and the sleepy face.
                UiState.OTAUIUpdates(
                    titleResource = R.string.cam_lost_connection,
                    subTitle = UiState.TextView(R.string.cam_ota_connection_failure, true),
                    camRebootInfo = UiState.TextView(R.string.cam_update_rebooting, false),
                    failureNotes = UiState.TextView(R.string.cam_update_failure_notes, true),
                    restartingAnimation = false,
                    owletLoadingDrawable = R.drawable.owl_face_sleepy
                )
            }
        }
    }

    /**
     * True when connectDevice was called from setup, cleared by resetState. screenFlow refers to
     * it only inside its lambda, which runs at collection, after this is initialised.
     */
    private val _setup = MutableStateFlow(false)

    /**
     * Example: errorFreeFlow true and _setup false gives an enabled done button; if _setup is true
     * the button is disabled whatever errorFreeFlow emits.
     */
    private val doneButtonFlow = combine(errorFreeFlow, _setup, DoneStateLambda())
    private val navButtonFlow = combine(errorFreeFlow, _setup, NavButtonCombiner())

    private val stateToMonitoreeFlow = StateToMonitoreeFlow(store.stateFlow)

    /**
     * Emits the first name of the monitoree linked to the base class's deviceId on every app
     * state, or an empty string; exposed as deviceNameFlow.
     */
    private val monitoreeFlow = MonitoreeNameFlow(
        stateToMonitoreeFlow, this
    )

    /**
     * Emits true when both the SSID and the password are non-empty (the Wi-Fi screen's next). Both
     * source flows are declared above, so they are set when this runs.
     */
    private val nonEmptyPairFlow = combine(
        ssidTextState,
        wifiPasswordState
    ) { ssidText, wifiText -> !ssidText.isNullOrEmpty() && !wifiText.isNullOrEmpty() }

    /**
     * Set true by observeServiceKey once a service key arrives; feeds the retry count, progress
     * text and next button.
     */
    private val dsnReadyState = MutableStateFlow(false)

    /**
     * Shared by the four combines below, each of which collects it separately.
     */
    private val otaCameraFlow: Flow<Boolean> = SettingPwdFlow(
        SetupStateFlow(store.stateFlow)
    )

    /**
     * Percentage driven by skipSetup and setProgress, reset to 0 by resetState.
     */
    private val progressState: MutableStateFlow<Int> = MutableStateFlow(0)

    private val progressUiFlow = combine(
        progressState,
        otaCameraFlow,
        CamStatusLambda()
    )

    private val retryCountFlow = combine(
        otaCameraFlow,
        dsnReadyState,
        PairingTitleLambda()
    )

    private val pairingStatusFlow = combine(
        otaCameraFlow,
        dsnReadyState,
        UpdateButtonLambda()
    )

    private val nextButtonFlow = combine(otaCameraFlow, dsnReadyState, NextButtonLambda())

    /**
     * Reads setupErrorState, so it reflects the last value observeSetupErrors stored.
     */
    private val registrationErrorFlow: Flow<UiState.RegistrationError> = RegistrationErrorFlow(setupErrorState, store)

    /**
     * Always reports online, without checking the camera.
     */
    override fun isDeviceOnline(): Boolean {
        return true
    }

    override val deviceNameFlow: Flow<String> get() = monitoreeFlow

    override val ssidFlow: StateFlow<String> get() {
        return macAddressFlow
    }

    override fun observeDeviceName(): Flow<String> {
        return deviceNameTextFlow
    }

    override val statusMessageFlow: Flow<String> get() {
        return modelFlow
    }

    override val connectionEvents: Flow<UiState.ProgressBar> get() {
        return progressStateFlow
    }

    override val ssidTextState: StateFlow<String?> get() {
        return ssidTextFlow
    }

    override val wifiPasswordState: StateFlow<String?> get() {
        return passwordFlow
    }

    override val errorFlow: Flow<String> get() {
        return wifiSsidFlow
    }

    override val scanResults: Flow<UiState.Button> get() {
        return doneButtonFlow
    }

    override val accessPointFlow: Flow<UiState.Button> get() {
        return navButtonFlow
    }

    override val setupEvents: Flow<UiState.OTAUIUpdates> get() {
        return screenFlow
    }

    override val loadingState: StateFlow<Boolean> get() {
        return loadingFlow
    }

    override val signalStrength: StateFlow<Int> get() {
        return titleFlow
    }

    override val connectedFlow: Flow<Boolean> get() {
        return nonEmptyPairFlow
    }

    override val qrErrorLevel: ErrorCorrectionLevel get() {
        return qrCorrectionLevel
    }

    override val retryCount: Flow<Int> get() = retryCountFlow

    override val availableNetworks: Flow<UiState.Button> get() {
        return nextButtonFlow
    }

    override val deviceStatusEvents: Flow<UiState.ProgressBar> get() {
        return progressUiFlow
    }

    override val progressUpdates: Flow<UiState.TextView> get() {
        return pairingStatusFlow
    }

    // The registering screen's next, once the camera is registered: its firmware check (as camera 1's).
    override fun refreshDevices() {
        val dsn = store.stateFlow.value.cam.cameraV2SetupState.dsn
        store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupCheckUpdates(dsn, true)))
    }

    override fun setConnectedSsid(connectionInfoSsid: String) {
        val cleanSsid = connectionInfoSsid.sanitizeSsid()
        ssidState.value = cleanSsid
        // The password is looked up under the sanitised SSID. It is empty when nothing is saved for
        // that network.
        passwordState.value = store.state.core.sharedPreferencesState.getWifiPassword(cleanSsid)
    }
    override val screenBrightnessFlow: Flow<Pair<Float?, Float?>> get() {
        return brightnessPairFlow
    }

    /**
     * _setup is set first so screenFlow's Retry branch picks the right texts. In setup the dsn
     * argument is ignored in favour of the store's setup dsn, and only the non-setup path starts
     * an OTA observer here.
     */
    override fun connectDevice(dsn: String, fromSetup: Boolean) {
        StreamFlowLogger.trace()
        _setup.value = fromSetup
        if (fromSetup) {
            store.dispatch(
                CameraV2SetupAction.StartOTA(store.stateFlow.value.cam.cameraV2SetupState.dsn)
            )
        } else {
            store.dispatch(
                CameraV2SetupAction.StartOTA(dsn)
            )
            observeOtaState()
        }
    }

    override fun selectNetwork(flow: CameraSetupMode) {
        // Clears loading before opening the Wi-Fi picker for the given mode.
        loadingValue.value = false
        store.dispatch(
            NavigationAction.ShowFullScreen(Destination.CameraSetupPickWifi(flow))
        )
    }

    override val setupResults: Flow<UiState.RegistrationError> get() {
        return registrationErrorFlow
    }

    override val progressPercent: StateFlow<Int> get() {
        return retryTextFlow
    }

    override val connectivityFlow: StateFlow<Boolean> get() {
        return connectingFlow
    }

    /**
     * Resets the store's setup state before returning to the named pairing screen;
     * disconnectDevice does the same.
     */
    override fun startScan() {
        store.dispatch(
            CameraV2SetupAction.ResetSetupV2Setup()
        )
        store.dispatch(
            NavigationAction.ShowFullScreen(
                Destination.BackToNamedState("camera-setup-pairing-fragment")
            )
        )
    }

    override fun setScreenBrightness(previousScreenBrightness: Float) {
        // The current brightness is saved before the default is pushed, so restoreScreenBrightness
        // can hand it back.
        setPreviousBrightness(previousScreenBrightness)
        brightnessPairState.value = Pair(defaultBrightness, null)
    }

    override fun showPasswordPrompt() {
        // Stops the observers and any progress loop before leaving for the success screen, so they
        // do not dispatch over it.
        scope.cancelChildren()
        store.dispatch(
            NavigationAction.ShowFullScreen(
                Destination.PairingSuccess
            )
        )
    }
    override fun hidePasswordPrompt() {
        // Clears the store's setup state, then returns to the default screen.
        store.dispatch(
            CameraV2SetupAction.ResetSetupV2Setup()
        )
        store.dispatch(
            NavigationAction.ShowFullScreen(Destination.DefaultState())
        )
    }

    override fun retryConnection() {
        // Stops background work, then shows warnings for the current setup dsn.
        scope.cancelChildren()
        store.dispatch(
            NavigationAction.ShowFullScreen(
                Destination.CameraSetupWarnings(dsn)
            )
        )
    }

    override fun restoreScreenBrightness() {
        // Must follow setScreenBrightness, or reading previousBrightness throws.
        brightnessPairState.value = Pair(null, previousBrightness)
    }

    override fun disconnectDevice() {
        startScan()
    }

    // The first screen's "get started" and the error screen's retry: setup (again) from its start.
    override fun clearError() {
        store.dispatch(
            NavigationAction.ShowFullScreen(Destination.DeviceSetupStart)
        )
    }
    override fun finishSetup() {
        // Only clears loading; no navigation or store change.
        loadingValue.value = false
    }

    override fun getConnectedSsid(): String? {
        return ssidTextState.value
    }
    override fun requestPermissions() {
        store.dispatch(NavigationAction.OpenIntent(DeepLinkAction.Done))
    }

    override fun selectSsid(ssid: String) {
        ssidState.value = ssid
    }

    override fun updatePassword(password: String) {
        passwordState.value = password
    }

    override fun connectWithPassword(flow: CameraSetupMode, rememberPassword: Boolean) {
        // Credentials are saved before navigating; a null SSID, or a null password when
        // rememberPassword is true, throws IllegalArgumentException and the navigation does not
        // happen.
        saveWifiCredentials(ssidTextState.value, wifiPasswordState.value, rememberPassword)
        store.dispatch(
            NavigationAction.ShowFullScreen(Destination.CameraSetupHowToScan(flow))
        )
    }

    override fun stopScan() {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
    }

    override fun startSetup(ssid: String, password: String, isSetup: CameraSetupMode) {
        StreamFlowLogger.trace()
        store.dispatch(
            CameraV2SetupAction.SetupQRCodeV2Setup(
                ssid = ssid,
                password = password
            )
        )
    }

    override fun skipSetup() {
        // Worked trace: progress goes 0, 3, 6 … 93, 96, one step per second, so the loop ends
        // after 32 steps at 96. Cancelling the scope's children stops it early.
        scope.launch {
            progressState.value = 0
            while (progressState.value < 95) {
                kotlinx.coroutines.delay(1000)
                setProgress(progressState.value + 3)
            }
        }
    }

    override fun openAccessPoint(flow: CameraSetupMode) {
        // Both values must be set first; connectedFlow is true only when both are non-empty, and
        // requireNotNull throws if either is null.
        store.dispatch(
            NavigationAction.ShowFullScreen(
                Destination.CameraSetupQRCode(
                    flow = flow,
                    ssid = requireNotNull(ssidTextState.value),
                    password = requireNotNull(wifiPasswordState.value)
                )
            )
        )
    }

    override fun dismissDialog() {
        StreamFlowLogger.trace()
        // Starts registration in the store before navigating, so the next screen sees the
        // registering state.
        store.dispatch(
            CameraV2SetupAction.StartRegistering()
        )
        store.dispatch(
            NavigationAction.ShowFullScreen(Destination.ProfileEdit)
        )
    }

    /**
     * Example: two other devices whose names start with the camera prefix and no name for this
     * device give count 4, so the label number is "4".
     */
    override val setupMode: UiState.DeviceName get() {
        val profile = store.stateFlow.value.core.firebaseDatabase
        val devices = profile.devices
        val id = deviceId

        // Counting starts at 2 and rises once per other device whose name starts with the fixed
        // prefix, ignoring case; entries with a null value are skipped.
        var count = 2
        var name = ""
        devices.entries.forEach {
            it.value?.let { device ->
                if (it.key != id && device.name.startsWith("Owlet Cam", true)) count++
                if (it.key == id) name = it.value?.name ?: ""
            }
        }
        // A stored name for this device wins; an empty or missing one falls back to the count.
        name = if (name.isEmpty()) count.toString() else name
        return UiState.DeviceName(R.string.owlet_cam_with_number, name)
    }

    override fun getPassword(): String? {
        StreamFlowLogger.trace()
        // Returns the QR value generated in the store's setup state, or null if there is none.
        return store.stateFlow.value.cam.cameraV2SetupState.qrGenerated
    }

    override fun cancelSetup() {
        // resetState sets loading false, so loading is set true only after it returns.
        resetState()
        loadingValue.value = true
    }

    override fun resetSetup() {
        store.dispatch(
            NavigationAction.ShowFullScreen(
                Destination.CameraSetupPairing(CameraSetupMode.SETUP_AND_REGISTRATION)
            )
        )
    }

    /**
     * JvmName keeps this method's JVM signature apart from the accessor generated for the
     * delegated previousBrightness property, which would have the same name and parameter.
     */
    @JvmName("storePreviousBrightness") private fun setPreviousBrightness(value: Float) {
        previousBrightness = value
    }

    override fun isWifiEnabled(): Boolean {
        return wifiCanBeSetup
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setProgress(value: Int) {
        StreamFlowLogger.trace(value)
        progressState.value = value
    }

    private fun resetState() {
        // Local state is cleared first, then the old children are cancelled, then fresh observers
        // are launched, so their first emissions land on clean state.
        setProgress(0)
        setupErrorState.value = DeviceSetupResult.ApiError.UnknownError
        loadingValue.value = false
        ssidState.value = null
        passwordState.value = null
        connectingState.value = true
        registrationState.value = true
        _setup.value = false
        setOtaErrorState(BenignErrorState.Dormant)
        // Cancelling before relaunching keeps a single copy of each observer and stops a running
        // progress loop.
        scope.cancelChildren()

        observeServiceKey()
        observeSetupErrors()
        observeOtaState()

        // The lambda given to SetupTimeout dispatches a setup failure with AuthError.
        SetupTimeout {
            store.dispatch(
                CameraV2SetupAction.FailureSetupV2Setup(DeviceSetupResult.ApiError.AuthError)
            )
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setOtaErrorState(otaErrorState: BenignErrorState) {
        StreamFlowLogger.trace(otaErrorState)
        this.otaErrorState.value = otaErrorState
    }

    private fun observeOtaState() {
        // distinctUntilChanged stops the same error state being set again on every app state; the
        // job lives in scope and ends with cancelChildren.
        OtaErrorStateFlow(OtaErrorFlow(OtaCameraFilterFlow(store.stateFlow, this)))
            .distinctUntilChanged().onEach {
                setOtaErrorState(it)
            }.launchIn(scope)
    }

    private fun observeServiceKey() {
        // Each new service-key value marks the dsn ready and sends the key to the store; repeated
        // equal values are skipped.
        ServiceFlow(DsnFlow(store.stateFlow), this).distinctUntilChanged().onEach {
            dsnReadyState.value = true
            store.dispatch(
                DeviceSetupAction.SetServiceKey(it.id)
            )
        }.launchIn(scope)
    }

    private fun observeSetupErrors() {
        // Errors are taken from setup states with UnknownError states dropped, and deduplicated,
        // so one error navigates only once until it changes.
        CameraErrorFlow(
            NonFatalErrorFlow(CameraV2SetupFlow(store.stateFlow))
        )
            .distinctUntilChanged()
            .onEach {
                // A non-null error is logged with its value and sends the user to the
                // profile-saved screen; null skips both.
                if (it != null) {
                    LogRouter.logInfo(
                        "CameraSetupError",
                        withEvent(AnalyticsEvent.CameraSetupError, hashMapOf<String, Any>("setup_error" to it))
                    )
                    store.dispatch(
                        NavigationAction.ShowFullScreen(Destination.ProfileSaved)
                    )
                }
                // Stored whether null or not, so an error-free state clears the previous error.
                setupErrorState.value = it
            }.launchIn(scope)
    }

    private fun saveWifiCredentials(ssid: String?, password: String?, save: Boolean) {
        // When saving is not requested, an empty password is stored with the SSID instead of the
        // real one.
        val psk = if (!save) "" else password
        val credentials = store.state.core.sharedPreferencesState
        // requireNotNull throws IllegalArgumentException if the SSID is null, or if the password
        // is null while saving is requested.
        credentials.setWifiCredentials(requireNotNull(ssid), requireNotNull(psk))
    }
}

class StateToMonitoreeCollector(
    private val collector: FlowCollector<FirebaseDatabase2>
) : FlowCollector<AppState2> {

    /**
     * Passes on the core database part of every app state, unfiltered and not deduplicated.
     */
    override suspend fun emit(value: AppState2) {
        collector.emit(value.core.database)
    }
}

/**
 * Cold mapping of app states to their core database; each collect subscribes to the upstream
 * again.
 */
class StateToMonitoreeFlow(private val flow: Flow<AppState2>)
    : Flow<FirebaseDatabase2> {

    override suspend fun collect(collector: FlowCollector<FirebaseDatabase2>) {
        flow.collect(StateToMonitoreeCollector(collector))
    }
}

class MonitoreeNameFlow(
        private val flow: Flow<FirebaseDatabase2>,
        private val viewModel: SetupViewModelBase
    ) : Flow<String> {

        override suspend fun collect(collector: FlowCollector<String>) {
            flow.collect(MonitoreeNameCollector(collector, viewModel))
        }
}

class MonitoreeNameCollector(
    private val collector: FlowCollector<String>,
    private val viewModel: SetupViewModelBase
) : FlowCollector<FirebaseDatabase2> {

    override suspend fun emit(value: FirebaseDatabase2) {
        // Finds the first service for the view model's deviceId, then the monitoree by that
        // service's id; a missing service or monitoree gives an empty name.
        val service = value.findFirstServiceForDevice(viewModel.deviceId)
        val firstName = findMonitoreeByServiceKey(value, service?.id)?.firstName ?: ""
        // Emits on every database value, even when the name is unchanged.
        collector.emit(firstName)
    }
}

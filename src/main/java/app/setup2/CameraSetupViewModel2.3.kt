package app.setup2

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.galbelia.cam.core.CameraV2SetupAction
import com.galbelia.cam.core.DeviceSetupResult
import com.galbelia.galbelia.R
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
import app.logging3.EventName
import app.logging3.LogRouter
import app.camera.debug.cancelChildren
import app.util.childScope
import camera.BenignErrorState
import camera.ConnectionEvent
import camera.RegistrationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

/**
 * View model for camera v2 setup. UI state lives in MutableStateFlows exposed read-only, and
 * actions go to the store. Store-watching observers run in a child scope and are restarted by
 * cancelSetup.
 */
class CameraSetupViewModel2(
    store: Store<AppState>,
    serviceUseCaseFactory: DeviceApi
) : SetupViewModelBase(store, serviceUseCaseFactory) {

    /**
     * Read from the store on every access, so it always reflects the current setup DSN rather than
     * a snapshot.
     */
    private val dsn: String get() = store.stateFlow.value.cam.cameraV2SetupState.dsn
    private val setupCamera get() = store.stateFlow.value.cam.cameraServiceState.setupCamera
    /**
     * False when there is no setup camera, or when its password has not been set successfully.
     */
    private val wifiCanBeSetup get() = setupCamera?.setupState is RegistrationState.CameraPasswordSetSuccessState
    /**
     * A child of viewModelScope, so cancelChildren can stop the observers without cancelling the
     * view model's own scope.
     */
    private val scope = viewModelScope.childScope()
    private val loadingState = MutableStateFlow(false)
    private val loadingFlow: StateFlow<Boolean> = loadingState

    private val ssidState = MutableStateFlow<String?>(null)
    private val ssidFlow: StateFlow<String?> = ssidState

    private val passwordState = MutableStateFlow<String?>(null)
    private val passwordFlow: StateFlow<String?> = passwordState

    /**
     * Seeded once from the store at construction. Later store changes to the device info are not
     * mirrored here.
     */
    private val deviceNameState = MutableStateFlow<String?>(store.state.core.cameraSetup.deviceInfo.deviceName)
    private val deviceNameFlow: StateFlow<String?> = deviceNameState

    private val wifiSsidState = MutableStateFlow<String?>(store.state.core.cameraSetup.deviceInfo.wifiSsid)
    private val wifiSsidFlow: StateFlow<String?> = wifiSsidState

    private val macAddressState = MutableStateFlow<String?>(store.state.core.cameraSetup.deviceInfo.macAddress)
    private val macAddressFlow: StateFlow<String?> = macAddressState

    private val modelState = MutableStateFlow<String?>(store.state.core.cameraSetup.deviceInfo.model)
    private val modelFlow: StateFlow<String?> = modelState

    private val titleState = MutableStateFlow<Int>(R.string.camera_v2_qr_title)
    private val titleFlow: StateFlow<Int> = titleState

    /**
     * Evaluated once at construction. If the flag holds anything other than an
     * ErrorCorrectionLevel, the cast throws and the view model cannot be built.
     */
    private val qrCorrectionLevel =
        store.state.cam.featureFlags.camV2QrCodeErrorCorrectionLevel.value as ErrorCorrectionLevel

    private val connectingState: MutableStateFlow<Boolean> = MutableStateFlow<Boolean>(true)
    private val connectingFlow: StateFlow<Boolean> = connectingState

    private val retryTextState = MutableStateFlow(R.string.cam_try_registration_again)
    private val retryTextFlow: StateFlow<Int> = retryTextState

    private val registrationState: MutableStateFlow<Boolean> =
        MutableStateFlow<Boolean>(true)
    private val registrationFlow: StateFlow<Boolean> = registrationState

    private val brightnessPairState = MutableStateFlow(Pair<Float?, Float?>(null, null))
    private val brightnessPairFlow: Flow<Pair<Float?, Float?>> = brightnessPairState

    private val defaultBrightness: Float = 1f

    /**
     * Reading this before setScreenBrightness has stored a value throws IllegalStateException, so
     * restoreScreenBrightness must follow setScreenBrightness.
     */
    private var previousBrightness: Float by Delegates.notNull()

    private val otaErrorState = MutableStateFlow<BenignErrorState>(BenignErrorState.Dormant)
    private val otaErrorFlow: Flow<ConnectionEvent> = OtaStateFlow(CameraFlow(store.stateFlow, this))
    private val errorFreeFlow = ErrorFreeFlow(CameraFlowMapper(store.stateFlow, this))
    /**
     * UnknownError is the resting value. resetState puts it back.
     */
    private val setupErrorState = MutableStateFlow<DeviceSetupResult>(DeviceSetupResult.UnknownError)

    private var progressValue: Int = 50

    private val downloadProgressFlow = DownloadProgressFlow(
        OtaDownloadFlow(
            store.stateFlow,
            this
        ), this
    )

    private val progressStateFlow = combine(
        downloadProgressFlow,
        errorFreeFlow,
        otaErrorState,
        PairingStatusLambda()
    )

    /**
     * _setup is declared further down. It is read only inside this transform, which runs when the
     * flow is collected, after construction. Reading it during initialisation would find it still
     * unset.
     */
    private val screenFlow = otaErrorFlow.combine(otaErrorState) { event, errorState ->
        when (errorState) {
            is BenignErrorState.Dormant -> {
                when (event) {
                    is ConnectionEvent.RestartSession -> CameraSetupUiState.ScreenState(
                        updatingTitle = R.string.updating_title_2,
                        updateInfo = CameraSetupUiState.PairingStatus(R.string.please_dont_unplug_2, true),
                        waitingInfo = CameraSetupUiState.PairingStatus(R.string.cam_update_rebooting, true),
                        disconnectedInfo = CameraSetupUiState.PairingStatus(R.string.cam_update_failure_notes, false),
                        restartSession = true,
                        faceResource = R.drawable.owl_face_happy
                    )

                    is ConnectionEvent.Retry -> {
                        CameraSetupUiState.ScreenState(
                            updatingTitle = if (_setup.value) R.string.cam_2_up_to_date_setup else R.string.cam_2_up_to_date,
                            updateInfo = CameraSetupUiState.PairingStatus(R.string.review_safety_2, _setup.value),
                            waitingInfo = CameraSetupUiState.PairingStatus(R.string.cam_update_rebooting, false),
                            disconnectedInfo = CameraSetupUiState.PairingStatus(R.string.cam_update_failure_notes, false),
                            restartSession = false,
                            faceResource = R.drawable.owl_face_happy
                        )
                    }

                    else -> {
                        CameraSetupUiState.ScreenState(
                            updatingTitle = R.string.updating_title_2,
                            updateInfo = CameraSetupUiState.PairingStatus(R.string.please_dont_unplug_2, true),
                            waitingInfo = CameraSetupUiState.PairingStatus(R.string.cam_update_rebooting, true),
                            disconnectedInfo = CameraSetupUiState.PairingStatus(R.string.cam_update_failure_notes, false),
                            restartSession = false,
                            faceResource = R.drawable.owl_face_happy
                        )
                    }
                }
            }
            else -> {
                CameraSetupUiState.ScreenState(
                    updatingTitle = R.string.cam_lost_connection,
                    updateInfo = CameraSetupUiState.PairingStatus(R.string.cam_ota_connection_failure, true),
                    waitingInfo = CameraSetupUiState.PairingStatus(R.string.cam_update_rebooting, false),
                    disconnectedInfo = CameraSetupUiState.PairingStatus(R.string.cam_update_failure_notes, true),
                    restartSession = false,
                    faceResource = R.drawable.owl_face_sleepy
                )
            }
        }
    }

    private val _setup = MutableStateFlow(false)

    private val doneButtonFlow = combine(errorFreeFlow, _setup, DoneStateLambda())
    private val navButtonFlow = combine(errorFreeFlow, _setup, NavButtonCombiner())

    private val stateToMonitoreeFlow = StateToMonitoreeFlow(store.stateFlow)

    private val monitoreeFlow = MonitoreeNameFlow(
        stateToMonitoreeFlow, this
    )

    /**
     * Emits true when either the SSID or the password is null or empty. Both source flows are
     * declared above, so they are set when this runs.
     */
    private val nonEmptyPairFlow = combine(
        getSsidTextState(),
        getWifiPasswordState()
    ) { ssidText, wifiText -> ssidText.isNullOrEmpty() || wifiText.isNullOrEmpty() }

    private val dsnReadyState = MutableStateFlow(false)

    private val otaCameraFlow: Flow<Boolean> = OtaCameraFlow(
        SetupStateFlow(store.stateFlow)
    )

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

    private val registrationErrorFlow: Flow<CameraSetupUiState.DeviceInfo> = SetupResultFlow(setupErrorState, store)

    /**
     * Always reports the device as online.
     */
    override fun isDeviceOnline(): Boolean {
        return true
    }

    override fun getDeviceNameFlow(): Flow<String> = monitoreeFlow

    override fun getSsidFlow(): StateFlow<String?> {
        return macAddressFlow
    }

    override fun getDeviceNameTextFlow(): StateFlow<String?> {
        return deviceNameFlow
    }

    override fun getModelFlow(): StateFlow<String?> {
        return modelFlow
    }

    override fun getStatusMessageFlow(): Flow<CameraSetupUiState.ProgressState> {
        return progressStateFlow
    }

    override fun getSsidTextState(): StateFlow<String?> {
        return ssidFlow
    }

    override fun getWifiPasswordState(): StateFlow<String?> {
        return passwordFlow
    }

    override fun getErrorFlow(): StateFlow<String?> {
        return wifiSsidFlow
    }

    override fun getScanResults(): Flow<CameraSetupUiState.ButtonState> {
        return navButtonFlow
    }

    override fun getAccessPointFlow(): Flow<CameraSetupUiState.ButtonState> {
        return nextButtonFlow
    }

    override fun getSetupEvents(): Flow<CameraSetupUiState.ScreenState> {
        return screenFlow
    }

    override fun getLoadingState(): StateFlow<Boolean> {
        return loadingFlow
    }

    override fun getSignalStrength(): StateFlow<Int> {
        return titleFlow
    }

    override fun getConnectedFlow(): Flow<Boolean> {
        return nonEmptyPairFlow
    }

    override fun getQrErrorLevel(): ErrorCorrectionLevel {
        return qrCorrectionLevel
    }

    override fun getRetryCount(): Flow<Int> = retryCountFlow

    override fun getAvailableNetworks(): Flow<CameraSetupUiState.ButtonState> {
        return doneButtonFlow
    }

    override fun getDeviceStatusEvents(): Flow<CameraSetupUiState.ProgressState> {
        return progressUiFlow
    }

    override fun getProgressUpdates(): Flow<CameraSetupUiState.PairingStatus> {
        return pairingStatusFlow
    }

    override fun showSetupHelp() {
        store.dispatch(
            NavigationAction.ShowFullScreen(Destination.DeviceSetupStart)
        )
    }

    override fun setConnectedSsid(connectionInfoSsid: String) {
        val cleanSsid = connectionInfoSsid.sanitizeSsid()
        ssidState.value = cleanSsid
        // The password is looked up under the sanitised SSID. It is empty when nothing is saved for
        // that network.
        passwordState.value = store.state.core.sharedPreferencesState.getWifiPassword(cleanSsid)
    }
    override fun getScreenBrightnessFlow(): Flow<Pair<Float?, Float?>> {
        return brightnessPairFlow
    }

    override fun connectDevice(dsn: String, fromSetup: Boolean) {
        StreamFlowLogger.trace()
        // Set before dispatching so the screen and button flows reflect the mode as soon as OTA
        // starts.
        _setup.value = fromSetup
        // In setup mode the DSN comes from the store's setup state and the argument is ignored.
        if (fromSetup) {
            store.dispatch(
                CameraV2SetupAction.StartOTA(store.stateFlow.value.cam.cameraV2SetupState.dsn)
            )
        } else {
            store.dispatch(
                CameraV2SetupAction.StartOTA(dsn)
            )
        }
    }

    override fun selectNetwork(flow: CameraSetupMode) {
        loadingState.value = false
        store.dispatch(
            NavigationAction.ShowFullScreen(Destination.CameraSetupPickWifi(flow))
        )
    }

    override fun getSetupResults(): Flow<CameraSetupUiState.DeviceInfo> {
        return registrationErrorFlow
    }

    override fun getProgressPercent(): StateFlow<Int> {
        return retryTextFlow
    }

    override fun getConnectivityFlow(): StateFlow<Boolean> {
        return connectingFlow
    }

    override fun startScan() {
        // Setup state is reset before navigating back to the pairing screen.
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
        setPreviousBrightness(previousScreenBrightness)
        // The first value is the brightness to apply (full, 1f) and the second the one to restore.
        // Here only the apply side is set.
        brightnessPairState.value = Pair(defaultBrightness, null)
    }

    override fun showPasswordPrompt() {
        // Observers and any progress loop are stopped before leaving the setup screens.
        scope.cancelChildren()
        store.dispatch(
            NavigationAction.ShowFullScreen(
                Destination.PairingSuccess
            )
        )
    }
    override fun hidePasswordPrompt() {
        store.dispatch(
            CameraV2SetupAction.ResetSetupV2Setup()
        )
        store.dispatch(
            NavigationAction.ShowFullScreen(Destination.DefaultState())
        )
    }

    override fun retryConnection() {
        // The DSN is read from the store when this runs.
        scope.cancelChildren()
        store.dispatch(
            NavigationAction.ShowFullScreen(
                Destination.CameraSetupWarnings(dsn)
            )
        )
    }

    override fun restoreScreenBrightness() {
        // Apply side cleared, restore side set to the brightness saved earlier.
        brightnessPairState.value = Pair(null, previousBrightness)
    }

    override fun disconnectDevice() {
        startScan()
    }

    override fun clearError() {
        val dsn = store.stateFlow.value.cam.cameraV2SetupState.dsn
        store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupCheckUpdates(dsn, true)))
    }
    override fun finishSetup() {
        loadingState.value = false
    }

    override fun getConnectedSsid(): String? {
        return getSsidTextState().value
    }
    override fun requestPermissions() {
        store.dispatch(NavigationAction.OpenIntent(DeepLinkAction.Done))
    }

    override fun updateSsid(ssid: String) {
        ssidState.value = ssid
    }

    override fun updatePassword(password: String) {
        passwordState.value = password
    }

    override fun continueWithCredentials(flow: CameraSetupMode, rememberPassword: Boolean) {
        // Credentials are saved before navigating. A null SSID here throws, and the screen change
        // does not happen.
        saveWifiCredentials(getSsidTextState().value, getWifiPasswordState().value, rememberPassword)
        store.dispatch(
            NavigationAction.ShowFullScreen(Destination.CameraSetupHowToScan(flow))
        )
    }

    override fun onBackPressed() {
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
        scope.launch {
            progressState.value = 0
            // Steps of 3 once a second from 0: 0, 3, …, 93, 96. The loop ends at 96 after about 32
            // seconds. It runs in the child scope, so cancelChildren stops it.
            while (progressState.value < 95) {
                kotlinx.coroutines.delay(1000)
                setProgress(progressState.value + 3)
            }
        }
    }

    override fun openAccessPoint(flow: CameraSetupMode) {
        store.dispatch(
            NavigationAction.ShowFullScreen(
                Destination.CameraSetupQRCode(
                    mode = flow,
                    ssid = requireNotNull(getSsidTextState().value),
                    pass = requireNotNull(getWifiPasswordState().value)
                )
            )
        )
    }

    override fun dismissDialog() {
        StreamFlowLogger.trace()
        store.dispatch(
            CameraV2SetupAction.StartRegistering()
        )
        store.dispatch(
            NavigationAction.ShowFullScreen(Destination.ProfileEdit)
        )
    }

    override fun getSetupMode(): CameraSetupUiState.DeviceNameState {
        val profile = store.stateFlow.value.core.profile
        val devices = profile.devices
        val id = deviceId

        // Counting starts at 2 and adds one for every other device whose name starts with "Owlet
        // Cam", ignoring case. With two such devices the count is 4. Null device entries are
        // skipped.
        var count = 2
        var name = ""
        devices.entries.forEach {
            it.value?.let { device ->
                if (it.key != id && device.name.startsWith("Owlet Cam", true)) count++
                if (it.key == id) name = it.value?.name ?: ""
            }
        }
        // The device's own stored name wins. Only when it has none does the number stand in.
        name = if (name.isEmpty()) count.toString() else name
        return CameraSetupUiState.DeviceNameState(R.string.owlet_cam_with_number, name)
    }

    override fun getPassword(): String? {
        StreamFlowLogger.trace()
        return store.stateFlow.value.cam.cameraV2SetupState.qrGenerated
    }

    override fun cancelSetup() {
        resetState()
        // resetState leaves loading false, so it is raised only after the reset and the new
        // observers are in place.
        loadingState.value = true
    }

    override fun resetSetup() {
        store.dispatch(
            NavigationAction.ShowFullScreen(
                Destination.CameraSetupPairing(CameraSetupMode.SETUP_AND_REGISTRATION)
            )
        )
    }

    private fun setPreviousBrightness(value: Float) {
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

    /**
     * Order matters: state is cleared and the old observers are cancelled before new ones start.
     * Cancelling after observing would stop the fresh observers too.
     */
    private fun resetState() {
        setProgress(0)
        setupErrorState.value = DeviceSetupResult.UnknownError
        loadingState.value = false
        ssidState.value = null
        passwordState.value = null
        connectingState.value = true
        registrationState.value = true
        _setup.value = false
        setOtaErrorState(BenignErrorState.Dormant)
        scope.cancelChildren()

        observeServiceKey()
        observeSetupErrors()
        observeOtaState()

        // The callback reports the setup as failed with AuthError.
        SetupTimeout {
            store.dispatch(
                CameraV2SetupAction.FailureSetupV2Setup(DeviceSetupResult.AuthError)
            )
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setOtaErrorState(otaErrorState: BenignErrorState) {
        StreamFlowLogger.trace(otaErrorState)
        this.otaErrorState.value = otaErrorState
    }

    private fun observeOtaState() {
        OtaErrorStateFlow(OtaErrorFlow(OtaCameraFilterFlow(store.stateFlow, this)))
            .distinctUntilChanged().onEach {
                setOtaErrorState(it)
            }.launchIn(scope)
    }

    private fun observeServiceKey() {
        // Each distinct service marks the DSN as ready, then hands its id to the store as the
        // service key.
        StateFlowService(DsnFlow(store.stateFlow), this).distinctUntilChanged().onEach {
            dsnReadyState.value = true
            store.dispatch(
                DeviceSetupAction.SetServiceKey(it.id)
            )
        }.launchIn(scope)
    }

    private fun observeSetupErrors() {
        CameraErrorFlow(
            NonFatalErrorFlow(CameraV2SetupFlow(store.stateFlow))
        )
            .distinctUntilChanged()
            .onEach {
                LogRouter.logInfo(
                    "CameraSetupError",
                    AnalyticsEvent.create(EventName.CameraSetupError, hashMapOf("setup_error" to it))
                )
                store.dispatch(
                    NavigationAction.ShowFullScreen(Destination.ProfileSaved)
                )
                setupErrorState.value = it
            }.launchIn(scope)
    }

    private fun saveWifiCredentials(ssid: String?, password: String?, save: Boolean) {
        // When the password is not to be remembered, an empty string is stored in its place. A
        // null SSID, or a null password when saving, throws IllegalArgumentException.
        val psk = if (!save) "" else password
        val credentials = store.state.core.sharedPreferencesState
        credentials.setWifiCredentials(requireNotNull(ssid), requireNotNull(psk))
    }
}

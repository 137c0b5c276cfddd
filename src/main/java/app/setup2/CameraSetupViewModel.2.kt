/*
 * Drives the camera setup and over-the-air update screens by turning the shared Store<AppState2>
 * into many UI flows, and user actions into dispatched store and navigation actions. Most screen
 * values are MutableStateFlows owned here. They are combined with flows derived from
 * store.stateFlow and exposed through the overridden properties near the end of the class.
 * Observers for service selection, setup errors and OTA errors run in a child scope of
 * viewModelScope. resetState cancels that scope's children and relaunches the observers, while
 * connectDevice launches the OTA observer for a given serial. cameraSerial keys the OTA and
 * device-name lookups, so those reads follow whichever camera refreshDevices or connectDevice
 * chose last.
 */
package app.setup2

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import camera.BenignErrorState
import camera.ConnectionEvent
import camera.RegistrationState
import camera.SetupError
import camera.CameraStatus
import app.camera.debug.cancelChildren
import app.camera.debug.newChildScope
import app.camera.setup.CameraSetupMode
import app.logging.StreamFlowLogger
import app.logging3.AnalyticsEvent
import app.logging3.withEvent
import app.logging3.LogRouter
import app.navigation.DeepLinkAction
import app.navigation.Destination
import app.remote.DeviceApi
import app.setup2.UiState.Button as ButtonState
import app.setup2.UiState.DeviceName
import app.setup2.UiState.TextView as PairingStatus
import app.setup2.UiState.OTAUIUpdates as ScreenState
import app.state2.Store
import app.state3.AppState2
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.galbelia.cam.core.CameraAction
import com.galbelia.cam.core.SetupCameraAction
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

/**
 * Constructor arguments go straight to SetupViewModelBase. Several fields below read store.state
 * once during construction, so they reflect the state at that moment only.
 */
class CameraSetupViewModel(
    store: Store<AppState2>,
    serviceUseCaseFactory: DeviceApi
) : SetupViewModelBase(store, serviceUseCaseFactory) {

    private var setupStarted = false

    /**
     * The observers and the skipSetup loop are launched here. resetState, showPasswordPrompt and
     * retryConnection call cancelChildren on this scope, and resetState then launches the
     * observers again in the same scope.
     */
    private val scope = viewModelScope.newChildScope()

    /**
     * cancelSetup sets this true after resetState has cleared it. selectNetwork, finishSetup and
     * resetState set it false.
     */
    private val progressVisible = MutableStateFlow(false)
    private val progressVisibleState: StateFlow<Boolean> = progressVisible.asStateFlow()

    /**
     * Null until setConnectedSsid or selectSsid fills it; resetState puts it back to null.
     */
    private val ssid = MutableStateFlow<String?>(null)
    private val ssidState: StateFlow<String?> = ssid.asStateFlow()

    /**
     * Filled by setConnectedSsid from saved preferences or by updatePassword; resetState puts it
     * back to null.
     */
    private val password = MutableStateFlow<String?>(null)
    private val passwordState: StateFlow<String?> = password.asStateFlow()

    /**
     * This and the three flows below are read once from remote config at construction and are not
     * written again in this class, so later config changes do not reach their state flows.
     */
    private val defaultSsid = MutableStateFlow(
        store.state.core.remoteConfigState.helpLinks.trouble_scanning_qr_code
    )
    private val defaultSsidState: StateFlow<String> = defaultSsid.asStateFlow()

    private val defaultPassword = MutableStateFlow(
        store.state.core.remoteConfigState.helpLinks.camera_status_light
    )
    private val defaultPasswordState: StateFlow<String> = defaultPassword.asStateFlow()

    private val passwordLabel = MutableStateFlow(
        store.state.core.remoteConfigState.helpLinks.camera_not_turning_on
    )
    private val passwordLabelState: StateFlow<String> = passwordLabel.asStateFlow()

    private val serialLabel = MutableStateFlow(
        store.state.core.remoteConfigState.helpLinks.camera_not_in_pairing_mode
    )
    private val serialLabelState: StateFlow<String> = serialLabel.asStateFlow()

    private val titleRes = MutableStateFlow(R.string.camera_v1_qr_title)
    private val titleResState: StateFlow<Int> = titleRes.asStateFlow()

    /**
     * Set by refreshDevices from the store's setup camera, or by connectDevice when not coming
     * from setup; cleared by resetState. observeOtaState, cameraNameFlow and setupMode read it
     * each time they run, not when they are created.
     */
    var cameraSerial: String = ""
        private set

    private var buttonEnabled = MutableStateFlow(true)
    private val buttonEnabledState: StateFlow<Boolean> = buttonEnabled.asStateFlow()

    private var retryTextRes = MutableStateFlow(R.string.cam_try_registration_again)
    private val retryTextResState: StateFlow<Int> = retryTextRes.asStateFlow()

    private var nextEnabled = MutableStateFlow(true)
    private val nextEnabledState: StateFlow<Boolean> = nextEnabled.asStateFlow()

    /**
     * The first value is the brightness to apply and the second the brightness to restore.
     * setScreenBrightness emits (1f, null) and restoreScreenBrightness emits (null, previous).
     */
    private val brightnessState = MutableStateFlow<Pair<Float?, Float?>>(Pair(null, null))
    private val brightnessFlow: Flow<Pair<Float?, Float?>> = brightnessState.asStateFlow()

    private val defaultBrightness = 1f

    /**
     * Delegates.notNull throws IllegalStateException if this is read before it is set, so
     * restoreScreenBrightness works only after setScreenBrightness has run.
     */
    private var previousBrightness: Float by Delegates.notNull()
    /**
     * Dormant means no OTA error. Any other value switches screenStateFlow to the lost-connection
     * layout. It is set from the store by observeOtaState and reset to Dormant by resetState.
     */
    private val otaErrorState =
        MutableStateFlow<BenignErrorState>(BenignErrorState.Dormant)

    /**
     * Each flow wraps its own CameraFlow over store.stateFlow. distinctUntilChanged keeps repeated
     * store emissions carrying the same event or flag out of the combines below.
     */
    private val updateStateFlow: Flow<ConnectionEvent> =
        OtaStateFlow(CameraFlow(store.stateFlow, this)).distinctUntilChanged()

    private val cameraConnectedFlow: Flow<Boolean> =
        ErrorFlagFlow(CameraFlow(store.stateFlow, this)).distinctUntilChanged()

    /**
     * Kept across every collection of progressFlow and not reset by resetState. Starting at 50,
     * three non-download phase emissions give 55, 60 and 65; once it reaches 95 it stays there.
     */
    private var progressLimit = 50

    // Downloads report real progress; the other update phases advance progressLimit by 5 up to 95.
    private val progressFlow: Flow<Int> = OtaCameraFlow(store.stateFlow, this).map { ota ->
        when (ota.otaState) {
            // Connect passes downloadProgress through unchanged. States other than the four listed
            // map to 0, and distinctUntilChanged then drops repeats such as consecutive zeros.
            ConnectionEvent.Connect -> ota.downloadProgress
            ConnectionEvent.Disconnect, ConnectionEvent.Reconnect, ConnectionEvent.RestartSession -> {
                if (progressLimit < 95) progressLimit += 5
                progressLimit
            }
            else -> 0
        }
    }.distinctUntilChanged()

    /**
     * combine waits until all three sources have emitted once, then re-evaluates whenever any of
     * them changes. A new PairingStatusLambda is built for each emission.
     */
    private val setupStateFlow = combine(
        progressFlow,
        cameraConnectedFlow,
        otaErrorState
    ) { progress, connected, ota ->
        PairingStatusLambda()(progress, connected, ota)
    }

    /**
     * The OTA error check comes first, so an error wins over any connection event. isFromSetup is
     * read as a snapshot, so changing it alone does not re-emit this flow.
     */
    private val screenStateFlow = updateStateFlow.combine(otaErrorState) { event, ota ->
        val fromSetup = isFromSetup.value
        when {
            ota !is BenignErrorState.Dormant ->
                ScreenState(
                    R.string.cam_lost_connection,
                    PairingStatus(R.string.cam_ota_connection_failure, true),
                    PairingStatus(R.string.cam_update_rebooting, false),
                    PairingStatus(R.string.cam_update_failure_notes, true),
                    false,
                    R.drawable.owl_face_sleepy
                )
            // Retry shows the up-to-date layout. The setup title variant and a visible first text
            // apply only when the screen was entered from setup.
            event is ConnectionEvent.Retry ->
                ScreenState(
                    if (fromSetup) R.string.cam_up_to_date_setup else R.string.cam_up_to_date,
                    PairingStatus(R.string.review_safety, fromSetup),
                    PairingStatus(R.string.cam_update_rebooting, false),
                    PairingStatus(R.string.cam_update_failure_notes, false),
                    false,
                    R.drawable.owl_face_happy
                )
            // This branch differs from the default layout only in the fifth argument, true instead
            // of false.
            event is ConnectionEvent.RestartSession ->
                ScreenState(
                    R.string.updating_title,
                    PairingStatus(R.string.please_dont_unplug, true),
                    PairingStatus(R.string.cam_update_rebooting, true),
                    PairingStatus(R.string.cam_update_failure_notes, false),
                    true,
                    R.drawable.owl_face_happy
                )
            else ->
                ScreenState(
                    R.string.updating_title,
                    PairingStatus(R.string.please_dont_unplug, true),
                    PairingStatus(R.string.cam_update_rebooting, true),
                    PairingStatus(R.string.cam_update_failure_notes, false),
                    false,
                    R.drawable.owl_face_happy
                )
        }
    }

    /**
     * Set by connectDevice and cleared by resetState. It picks the button labels and the
     * up-to-date title.
     */
    private var isFromSetup = MutableStateFlow(false)

    /**
     * The label is Done when started from setup and Next otherwise. The button is enabled only
     * when started from setup and the camera flag is true, so fromSetup=false always gives a
     * disabled Next.
     */
    private val primaryButtonFlow = cameraConnectedFlow.combine(isFromSetup) { connected, fromSetup ->
        ButtonState(
            when (fromSetup) {
                true -> R.string.done
                false -> R.string.navigate_next
            },
            fromSetup && connected
        )
    }

    /**
     * Built the same way as primaryButtonFlow and exposed as scanResults.
     */
    private val secondaryButtonFlow = cameraConnectedFlow.combine(isFromSetup) { connected, fromSetup ->
        ButtonState(
            when (fromSetup) {
                true -> R.string.done
                false -> R.string.navigate_next
            },
            fromSetup && connected
        )
    }

    /**
     * isNullOrEmpty treats null as empty. For example, ssid "Home" with password "" yields false,
     * and two non-empty values yield true.
     */
    private val canSubmitFlow = ssidTextState.combine(wifiPasswordState) { ssid, password ->
        !ssid.isNullOrEmpty() && !password.isNullOrEmpty()
    }

    /**
     * observeServiceSelection sets this true once a service key is dispatched, and resetState sets
     * it false. Together with cameraReadyFlow, it gates the pairing texts and the next button.
     */
    private val configuringState = MutableStateFlow(false)

    /**
     * True only while the setup camera reports CameraPasswordSetSuccessState; with no setup camera
     * the result is false.
     */
    private val cameraReadyFlow: Flow<Boolean> = store.stateFlow.map { state ->
        state.cam.cameraServiceState.getSetupCamera()?.setupState is RegistrationState.CameraPasswordSetSuccessState
    }.distinctUntilChanged()

    /**
     * Written by setProgressPercent and the skipSetup loop; resetState puts it back to 0.
     */
    private val progressPercentValue = MutableStateFlow(0)

    private var progressStateFlow = progressPercentValue.combine(cameraReadyFlow) { percent, ready ->
        CamStatusLambda()(percent, ready)
    }

    /**
     * Starts at SetupError.Unknown rather than null. observeSetupError stores null when the status
     * carries no error.
     */
    private val setupErrorState =
        MutableStateFlow<SetupError?>(SetupError.Unknown)

    /**
     * Defaults to the pairing-wait text, shown active. It switches to the next-update text,
     * inactive, only when the camera is ready and configuring and the setup camera is in
     * SETUP_AND_REGISTRATION mode. setupFlow is read at emission time, so a mode change alone does
     * not re-emit.
     */
    private val pairingStatusFlow = cameraReadyFlow.combine(configuringState) { ready, configuring ->
        var title = R.string.please_wait_while_pairing
        var isActive = true
        if (ready && configuring && setupFlow == CameraSetupMode.SETUP_AND_REGISTRATION) {
            isActive = false
            title = R.string.next_update
        }
        PairingStatus(title, isActive)
    }

    /**
     * NEW_WIFI_NETWORK uses the add-network titles. Every other mode, including the case with no
     * setup camera, uses the registration titles.
     */
    private val pairingTitleFlow = cameraReadyFlow.combine(configuringState) { ready, configuring ->
        when (setupFlow) {
            CameraSetupMode.NEW_WIFI_NETWORK ->
                when {
                    ready && configuring -> R.string.camera_add_network_ready
                    else -> R.string.camera_adding_network_title
                }
            else ->
                when {
                    ready && configuring -> R.string.pairing_success
                    else -> R.string.camera_registration_title
                }
        }
    }

    /**
     * Enabled only when the camera is ready and configuring. The label is Done for
     * NEW_WIFI_NETWORK and Next otherwise.
     */
    private var nextButtonFlow = cameraReadyFlow.combine(configuringState) { ready, configuring ->
        ButtonState(
            when (setupFlow) {
                CameraSetupMode.NEW_WIFI_NETWORK -> R.string.done
                else -> R.string.navigate_next
            },
            ready && configuring
        )
    }

    /**
     * The code is "0" followed by the error's ordinal, so ordinal 3 gives "03" and ordinal 12
     * gives "012". A null error gives a null code.
     */
    private val errorScreenFlow = setupErrorState.map { error ->
        UiState.RegistrationError(error?.let { "0${it.ordinal}" }, R.string.cam_registration_failed, R.string.cam_registration_failed_subtext)
    }

    private val userFlow = store.stateFlow.map { state ->
        state.core.user
    }

    /**
     * An unknown serial or a device without a name yields an empty string.
     */
    private val cameraNameFlow = userFlow.map { user ->
        user.devices[cameraSerial]?.name ?: ""
    }

    private val passwordLabelFlow = store.stateFlow.map {
        passwordLabel.value
    }.distinctUntilChanged()

    private val serialLabelFlow = passwordLabelFlow.map {
        serialLabel.value
    }.distinctUntilChanged()

    /**
     * Read once from the feature flags at construction.
     */
    override val qrErrorLevel: ErrorCorrectionLevel =
        store.state.cam.featureFlags.camV1QrCodeErrorCorrectionLevel.value

    /**
     * On each store emission, looks up the OTA camera by the current cameraSerial. Null results
     * are skipped, so a missing camera or a null error leaves otaErrorState unchanged. Each call
     * launches a separate collector in scope, and only cancelChildren stops them.
     */
    private fun observeOtaState() {
        store.stateFlow
            .map { it.cam.cameraServiceState.getOTACamera(cameraSerial)?.otaErrorState }
            .filterNotNull()
            .distinctUntilChanged()
            .onEach { setOtaErrorState(it) }
            .launchIn(scope)
    }

    /**
     * There is no distinctUntilChanged here, so every store emission whose setup camera is in an
     * error status logs again and navigates again (ReadyStatus is filtered out upstream).
     */
    private fun observeSetupError() {
        // The wrapping flows do the filtering. Each emission logs the error, navigates to the
        // failure screen and then stores the error, in that order.
        FilteredSetupStateFlow(SetupErrorStateFlow(SetupCameraFlow2(store.stateFlow)))
            .onEach {
                // A status that is not an ErrorStatus gives a null setupError, which is logged as
                // "none" and stored as null.
                val errorState = it as? CameraStatus.ErrorStatus
                val setupError = errorState?.error
                LogRouter.log(
                    "CameraSetupError",
                    withEvent(
                        AnalyticsEvent.CameraSetupError,
                        hashMapOf<String, Any>("setup_error" to (setupError ?: "none"))
                    )
                )
                store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupFailed))
                setupErrorState.value = setupError
            }
            .launchIn(scope)
    }

    private fun observeServiceSelection() {
        // For each distinct service matched to the setup camera's serial, this sets configuring to
        // true and dispatches the service id as the key, which is what lets the
        // ready-and-configuring states above appear.
        ServiceByIdFlow(SetupCameraFlow2(store.stateFlow).map { it.serialNumber }, this)
            .distinctUntilChanged()
            .onEach {
                setDeviceNameFlag(true)
                store.dispatch(DeviceSetupAction.SetServiceKey(it.id))
            }
            .launchIn(scope)
    }

    // Clears all setup state and restarts the observers on a fresh scope.
    private fun resetState() {
        cameraSerial = ""
        setProgressPercent(0)
        setupErrorState.value = SetupError.Unknown
        progressVisible.value = false
        ssid.value = null
        password.value = null
        buttonEnabled.value = true
        nextEnabled.value = true
        isFromSetup.value = false
        setOtaErrorState(BenignErrorState.Dormant)
        setDeviceNameFlag(false)
        // Cancelling before relaunching keeps the previous observers from running alongside the
        // new ones.
        scope.cancelChildren()
        observeServiceSelection()
        observeSetupError()
        observeOtaState()
        // The callback marks setup as failed in the store; SetupTimeout decides when it runs.
        SetupTimeout {
            store.dispatch(SetupCameraAction.SetupCameraFailed)
        }
    }

    override fun openAccessPoint(flow: CameraSetupMode) {
        // requireNotNull throws IllegalArgumentException when either value is null.
        val ssid = requireNotNull(ssidTextState.value)
        val password = requireNotNull(wifiPasswordState.value)
        store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupQRCode(flow, ssid, password)))
    }

    override fun dismissDialog() {
        StreamFlowLogger.trace()
        store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupIntro))
    }

    /**
     * True only when the setup camera's state is CameraPasswordSetSuccessState, the same test that
     * cameraReadyFlow applies.
     */
    override fun isWifiEnabled(): Boolean {
        val result = getSetupCamera()?.setupState
        return result is RegistrationState.CameraPasswordSetSuccessState
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setProgressPercent(value: Int) {
        StreamFlowLogger.trace(value)
        progressPercentValue.value = value
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setDeviceNameFlag(value: Boolean) {
        StreamFlowLogger.trace(value)
        configuringState.value = value
    }

    override fun startScan() {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.SetupCameraSetupPairing("camera-setup-pairing-fragment")))
    }

    override fun setScreenBrightness(previousScreenBrightness: Float) {
        // Saves the brightness to restore later, then asks for defaultBrightness.
        previousBrightness = previousScreenBrightness
        brightnessState.value = Pair(defaultBrightness, null)
    }

    override fun showPasswordPrompt() {
        // Cancelling first stops observeSetupError from navigating away from the success screen.
        scope.cancelChildren()
        store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupPairingSuccess))
    }

    override fun hidePasswordPrompt() {
        // Marks setup as failed in the store before showing the password failure screen.
        store.dispatch(SetupCameraAction.SetupCameraFailed)
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DeviceSetupPasswordFailed()))
    }

    override fun retryConnection() {
        scope.cancelChildren()
        store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupWarnings(cameraSerial)))
    }

    override fun selectNetwork(flow: CameraSetupMode) {
        progressVisible.value = false
        store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupPickWifi(flow)))
    }

    override fun finishSetup() {
        progressVisible.value = false
    }

    override fun cancelSetup() {
        // resetState sets progressVisible to false, so it must run first for the true on the next
        // line to hold.
        resetState()
        progressVisible.value = true
    }

    override fun connectWithPassword(flow: CameraSetupMode, rememberPassword: Boolean) {
        // When rememberPassword is false, an empty password is stored in place of the entered one.
        saveWifiCredentials(ssidTextState.value, wifiPasswordState.value, rememberPassword)
        store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupHowToScan(flow)))
    }

    override fun resetSetup() {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupPairing(CameraSetupMode.SETUP_AND_REGISTRATION)))
    }

    override fun setConnectedSsid(connectionInfoSsid: String) {
        // The sanitized SSID is both stored and used as the key for the saved password lookup.
        val safeSsid = connectionInfoSsid.sanitizeSsid()
        this.ssid.value = safeSsid
        this.password.value = store.state.core.sharedPreferencesState.getWifiPassword(safeSsid)
    }

    override fun disconnectDevice() {
        store.dispatch(SetupCameraAction.SetupCameraFailed)
        startScan()
    }

    override fun refreshDevices() {
        // Read once, so the serial copy and the mode choice below use the same snapshot.
        val setupCamera = store.state.cam.cameraServiceState.getSetupCamera()
        StreamFlowLogger.trace(setupCamera?.flow)
        setupCamera?.let { cameraSerial = it.serialNumber }
        // NEW_WIFI_NETWORK dispatches the pending owlSetNextAction, or the pairing success screen
        // when there is none. No setup camera, or any other mode, throws IllegalStateException,
        // and the !! holds because that branch requires a non-null flow.
        when (setupCamera?.flow) {
            CameraSetupMode.NEW_WIFI_NETWORK ->
                store.dispatch(
                    store.state.app.navigationState.deviceSetupState.owlSetNextAction
                        ?: NavigationAction.ShowFullScreen(Destination.CameraSetupPairingSuccess)
                )
            CameraSetupMode.SETUP_AND_REGISTRATION ->
                store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupCheckUpdates(setupCamera!!.serialNumber, true)))
            else -> throw IllegalStateException("Unexpected state $setupCamera ${setupCamera?.flow}")
        }
    }

    override fun connectDevice(dsn: String, fromSetup: Boolean) {
        StreamFlowLogger.trace(dsn, fromSetup)
        isFromSetup.value = fromSetup
        // From setup, the update targets the setup camera, and cameraSerial and the OTA observer
        // are left as they are. Otherwise dsn becomes cameraSerial before observeOtaState starts,
        // so the observer looks up that camera.
        if (fromSetup) {
            store.dispatch(SetupCameraAction.StartCameraUpdate())
        } else {
            cameraSerial = dsn
            observeOtaState()
            store.dispatch(CameraAction.StartCameraUpdate(dsn))
        }
    }

    override fun startSetup(ssid: String, password: String, isSetup: CameraSetupMode) {
        StreamFlowLogger.trace()
        store.dispatch(SetupCameraAction.SetupQRCode(ssid, password, isSetup))
    }

    override val setupMode: DeviceName get() {
        val devices = store.stateFlow.value.core.user.devices
        val deviceSerial = cameraSerial
        // Counts other devices whose names start with Example Camera, ignoring case and skipping
        // null names, then adds one. For example, two such devices and an unnamed current camera
        // give "3"; a named camera keeps its own name.
        val numDevices = devices.entries.filter { (serial, view) ->
            view?.name?.startsWith("Example Camera", ignoreCase = true) == true && serial != deviceSerial }.size + 1
        val name = devices[deviceSerial]?.name ?: ""
        val deviceName = name.ifEmpty { "$numDevices" }
        return DeviceName(R.string.owlet_cam_with_number, deviceName)
    }

    override fun getPassword(): String? {
        StreamFlowLogger.trace()
        // Null when there is no setup camera.
        return store.stateFlow.value.cam.cameraServiceState.getSetupCamera()?.getQrCode()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getSetupCamera() = store.stateFlow.value.cam.cameraServiceState.getSetupCamera()

    /**
     * Read fresh from store.state on every access.
     */
    private val setupFlow: CameraSetupMode?
        get() = store.state.cam.cameraServiceState.getSetupCamera()?.flow

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setOtaErrorState(otaErrorState: BenignErrorState) {
        this.otaErrorState.value = otaErrorState
    }

    /**
     * Each override below hands out an existing flow under the base class's name, so the UI
     * receives, for example, primaryButtonFlow as accessPointFlow.
     */
    override val accessPointFlow get() = primaryButtonFlow
    override val connectivityFlow get() = buttonEnabledState
    override val connectionEvents get() = setupStateFlow
    override val deviceStatusEvents get() = progressStateFlow
    override val deviceNameFlow get() = cameraNameFlow
    override val ssidFlow get() = defaultSsidState
    override val scanResults get() = secondaryButtonFlow
    override val signalStrength get() = titleResState
    override val progressPercent get() = retryTextResState
    override val setupResults get() = errorScreenFlow
    override val progressUpdates get() = pairingStatusFlow
    override val retryCount get() = pairingTitleFlow
    override val ssidTextState get() = ssidState
    override val wifiPasswordState get() = passwordState
    override val connectedFlow get() = canSubmitFlow
    override val errorFlow get() = passwordLabelState
    override val statusMessageFlow get() = serialLabelState
    override val availableNetworks get() = nextButtonFlow
    override val setupEvents get() = screenStateFlow
    override val loadingState get() = progressVisibleState
    override fun isDeviceOnline() = setupStarted
    override fun observeDeviceName() = defaultPasswordState
    override val screenBrightnessFlow get() = brightnessFlow

    override fun stopScan() {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DeviceSetupPasswordFailed()))
    }

    override fun restoreScreenBrightness() {
        // Emits the brightness captured by setScreenBrightness; it throws if that method never
        // ran.
        brightnessState.value = Pair(null, previousBrightness)
    }

    override fun getConnectedSsid() =
        getSetupCamera()?.wifiPairingParameters?.networkSSID

    override fun selectSsid(ssid: String) {
        this.ssid.value = ssid
    }

    override fun clearError() {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupError))
    }

    override fun skipSetup() {
        // Starts from 0 and adds 5 every 2 seconds until it reaches 95, which takes nineteen steps
        // or about 38 seconds. Because it runs in scope, cancelChildren stops it.
        scope.launch {
            progressPercentValue.value = 0
            while (progressPercentValue.value < 95) {
                delay(2000)
                setProgressPercent(progressPercentValue.value + 5)
            }
        }
    }

    override fun updatePassword(password: String) {
        this.password.value = password
    }

    override fun requestPermissions() {
        store.dispatch(NavigationAction.OpenIntent(DeepLinkAction.Done))
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun saveWifiCredentials(ssid: String?, password: String?, rememberPassword: Boolean) {
        // When rememberPassword is false, an empty string replaces the password. requireNotNull
        // then throws for a null ssid, or for a null password when rememberPassword is true.
        val safePassword = when (rememberPassword) {
            true -> password
            false -> ""
        }
        val prefs = store.state.core.sharedPreferencesState
        prefs.setWifiCredentials(requireNotNull(ssid), requireNotNull(safePassword))
    }

}

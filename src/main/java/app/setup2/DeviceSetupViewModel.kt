package app.setup2

import app.camera.setup.CameraSetupMode
import app.navigation.Destination
import app.remote.DeviceApi
import app.state2.Store
import app.state3.AppState2
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow

@Suppress("UNUSED_VARIABLE")
class DeviceSetupViewModel(
    store: Store<AppState2>,
    serviceUseCaseFactory: DeviceApi,
) : SetupViewModelBase(store, serviceUseCaseFactory) {

    override val ssidTextState =
        MutableStateFlow(null)

    override val deviceName = MutableStateFlow("")
    override val ssidFlow  = MutableStateFlow("")
    override val wifiPasswordState = MutableStateFlow(null)
    override val statusMessageFlow = MutableStateFlow("")
    override val scanResults =
        MutableStateFlow(CameraSetupUiState.ButtonState(R.string.done, false))
    override val nextButtonState =
        MutableStateFlow(CameraSetupUiState.ButtonState(R.string.navigate_next, false))
    override val availableNetworks =
        flow<CameraSetupUiState.ButtonState> { CameraSetupUiState.ButtonState(R.string.next_update, false) }
    override val connectionEvents =
        MutableStateFlow(CameraSetupUiState.ProgressState(R.string.finding_tree, 0, false ))
    override val setupEvents  =
        MutableStateFlow(CameraSetupUiState.ScreenState(
            titleRes = R.string.updating_title,
            statuses =  CameraSetupUiState.PairingStatus(R.string.please_dont_unplug, true),
            firmwareVersion = CameraSetupUiState.PairingStatus(R.string.cam_update_rebooting, true),
            error = CameraSetupUiState.PairingStatus(R.string.cam_update_failure_notes, false),
            loading = false,
            imageRes = R.drawable.owl_face_happy,
        ))
    override val loading = MutableStateFlow(false)
    override val ssid = MutableStateFlow("")
    override val password = MutableStateFlow("")
    override val connectivityFlow = MutableStateFlow(false)
    override val connected = MutableStateFlow(false)
    private val inProgress = MutableStateFlow(false)
    override val signalStrength = flow<Int> { }
    override val updateProgress = flow<Int> { }
    override val progressPercent = MutableStateFlow(R.string.ok)
    /**
     * H is ZXing's highest error-correction level, recovering roughly 30% of a damaged code at the
     * cost of a denser QR image.
     */
    override val qrErrorCorrectionLevel = ErrorCorrectionLevel.H

    /**
     * Always null here, so callers that need a DSN must handle its absence.
     */
    override val dsn: String? get() = null

    private val observeDeviceName = MutableStateFlow("")
    override val deviceStatusEvents = flow<CameraSetupUiState.ProgressState> {  CameraSetupUiState.ProgressState(R.string.cam_status_connecting_wifi, 0)}

    override val progressUpdates = flow<CameraSetupUiState.PairingStatus> {  CameraSetupUiState.PairingStatus(R.string.please_wait_while_pairing, false)}
    /**
     * Declared with a getter, so every access builds a new flow holding only this initial
     * DeviceInfo.
     */
    override val registrationEvents: Flow<CameraSetupUiState.DeviceInfo>
        get() = MutableStateFlow(
            CameraSetupUiState.DeviceInfo(
                "",
                R.string.cam_connection_lost_registration,
                R.string.cam_offline_subtext
            )
        )

    override val deviceTitle: CameraSetupUiState.DeviceTitle
        get() = CameraSetupUiState.DeviceTitle(R.string.owlet_cam_with_number, "")

    /**
     * Both values start null, meaning no brightness has been recorded yet.
     */
    private val screenBrightnessFlow =
        MutableStateFlow<Pair<Float?, Float?>>(Pair(null, null))
    /**
     * Exposed read-only so only this class can change the brightness pair.
     */
    override val screenBrightnessEvents: Flow<Pair<Float?, Float?>> =
        screenBrightnessFlow.asStateFlow()

    override fun resetSetup() {
    }

    override fun clearError() {
    }

    override fun setScreenBrightness(previousScreenBrightness: Float) {
    }

    override fun restoreScreenBrightness() {
    }

    override fun disconnectDevice() {
    }

    override fun selectSsid(ssid: String) {
    }

    /**
     * Always null here.
     */
    override fun getConnectedSsid(): String? {
        return null
    }

    override fun requestPermissions() {
    }

    override fun showPasswordPrompt() {
    }

    override fun hidePasswordPrompt() {
    }

    override fun connectDevice(dsn: String, fromSetup: Boolean) {
    }

    /**
     * Always false here.
     */
    override fun isWifiEnabled(): Boolean {
return false
    }

    override fun retryConnection() {
    }

    override fun cancelSetup() {
    }

    override fun refreshDevices() {
    }

    override fun isDeviceOnline(): Boolean {
        return isRegistered
    }

    override fun dismissDialog() {
    }

    override fun finishSetup() {
    }

    override fun startSetup(ssid: String, password: String, isSetup: CameraSetupMode) {
    }

    /**
     * Sends the user back to the "device-which-device-fragment" named state rather than starting a
     * scan inside this view model.
     */
    override fun startScan()  {
        store.dispatch(
            NavigationAction.ShowFullScreen(Destination.BackToNamedState("device-which-device-fragment"))
        )
    }

    override fun stopScan() {

    }

    override fun openAccessPoint(flow: CameraSetupMode) {
    }

    override fun connectNetwork(flow: CameraSetupMode, rememberPassword: Boolean) {
    }

    override fun selectNetwork(flow: CameraSetupMode) {
    }

    override fun skipSetup() {
    }

    override fun setConnectedSsid(connectionInfoSsid: String) {
    }

    override fun updatePassword(password: String) {
    }

    /**
     * Starts false and nothing in this class changes it, so isDeviceOnline reports false.
     */
    private var isRegistered = false

    /**
     * Constructing this view model immediately runs startScan, so creating it dispatches the
     * navigation back to the named state before any screen input.
     */
    init {
        startScan()

    }

}

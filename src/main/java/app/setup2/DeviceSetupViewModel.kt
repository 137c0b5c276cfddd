/*
 * Fulfils the SetupViewModelBase contract with fixed values: state flows start at constant
 * string-resource buttons, progress bars, text views and flags, query methods return fixed
 * answers, and most action methods do nothing. The one side effect is in startScan, which
 * dispatches a full-screen navigation back to the named state "device-which-device-fragment"
 * through the store inherited from the base class. The init block calls startScan, so constructing
 * this view model navigates at once.
 */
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

    /**
     * The type is inferred from the null argument as MutableStateFlow<Nothing?>, so this flow can
     * only ever hold null; wifiPasswordState below is built the same way.
     */
    override val ssidTextState =
        MutableStateFlow(null)

    override val deviceNameFlow = MutableStateFlow("")
    override val ssidFlow  = MutableStateFlow("")
    override val wifiPasswordState = MutableStateFlow(null)
    override val statusMessageFlow = MutableStateFlow("")
    override val scanResults =
        MutableStateFlow(UiState.Button(R.string.done, false))
    override val accessPointFlow =
        MutableStateFlow(UiState.Button(R.string.navigate_next, false))
    override val availableNetworks =
        flow<UiState.Button> { UiState.Button(R.string.next_update, false) }
    override val connectionEvents =
        MutableStateFlow(UiState.ProgressBar(R.string.finding_tree, 0, false ))
    override val setupEvents  =
        MutableStateFlow(UiState.OTAUIUpdates(
            titleResource = R.string.updating_title,
            subTitle =  UiState.TextView(R.string.please_dont_unplug, true),
            camRebootInfo = UiState.TextView(R.string.cam_update_rebooting, true),
            failureNotes = UiState.TextView(R.string.cam_update_failure_notes, false),
            restartingAnimation = false,
            owletLoadingDrawable = R.drawable.owl_face_happy,
        ))
    override val loadingState = MutableStateFlow(false)
    override val errorFlow = MutableStateFlow("")
    override fun getPassword(): String? = ""
    override val connectivityFlow = MutableStateFlow(false)
    override val connectedFlow = MutableStateFlow(false)
    private val inProgress = MutableStateFlow(false)
    override val signalStrength = flow<Int> { }
    override val retryCount = flow<Int> { }
    override val progressPercent = MutableStateFlow(R.string.ok)
    /**
     * H is ZXing's highest QR error-correction level, able to recover roughly 30% of damaged
     * codewords at the cost of a denser code for the same data.
     */
    override val qrErrorLevel = ErrorCorrectionLevel.H

    /**
     * A getter with no backing field, so every read yields null.
     */
    val dsn: String? get() = null

    private val observeDeviceName = MutableStateFlow("")
    /**
     * Hands out the private flow under the read-only Flow type, so callers can collect it but
     * cannot set values; Kotlin lets the property and the function share a name.
     */
    override fun observeDeviceName(): Flow<String> = observeDeviceName
    override val deviceStatusEvents = flow<UiState.ProgressBar> {  UiState.ProgressBar(R.string.cam_status_connecting_wifi, 0)}

    override val progressUpdates = flow<UiState.TextView> {  UiState.TextView(R.string.please_wait_while_pairing, false)}
    /**
     * The getter builds a new MutableStateFlow on every access, so each read gets an independent
     * flow that starts at this registration-error value with an empty first argument.
     */
    override val setupResults: Flow<UiState.RegistrationError>
        get() = MutableStateFlow(
            UiState.RegistrationError(
                "",
                R.string.cam_connection_lost_registration,
                R.string.cam_offline_subtext
            )
        )

    override val setupMode: UiState.DeviceName
        get() = UiState.DeviceName(R.string.owlet_cam_with_number, "")

    private val screenBrightnessState =
        MutableStateFlow<Pair<Float?, Float?>>(Pair(null, null))
    /**
     * asStateFlow gives a read-only view, so only this class can change the brightness pair, which
     * starts as (null, null).
     */
    override val screenBrightnessFlow: Flow<Pair<Float?, Float?>> =
        screenBrightnessState.asStateFlow()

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

    override fun isWifiEnabled(): Boolean {
return false
    }

    override fun retryConnection() {
    }

    override fun cancelSetup() {
    }

    override fun refreshDevices() {
    }

    /**
     * Reports the private isRegistered flag, which starts false and is not assigned anywhere in
     * this class.
     */
    override fun isDeviceOnline(): Boolean {
        return isRegistered
    }

    override fun dismissDialog() {
    }

    override fun finishSetup() {
    }

    override fun startSetup(ssid: String, password: String, isSetup: CameraSetupMode) {
    }

    override fun startScan()  {
        store.dispatch(
            NavigationAction.ShowFullScreen(Destination.BackToNamedState("device-which-device-fragment"))
        )
    }

    override fun stopScan() {

    }

    override fun openAccessPoint(flow: CameraSetupMode) {
    }

    override fun connectWithPassword(flow: CameraSetupMode, rememberPassword: Boolean) {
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
     * Kotlin runs property initializers and init blocks in declaration order, so this flag already
     * holds false when init calls startScan.
     */
    private var isRegistered = false

    /**
     * The base-class constructor has already run here, so the inherited store is ready for the
     * dispatch in startScan.
     */
    init {
        startScan()

    }

}

/*
 * Abstract base for device setup view models, declaring the flows and actions that each setup
 * screen implementation must supply for Wi-Fi selection, connection progress, QR display and
 * registration results. Subclasses hold all the setup behaviour. The base itself only resolves the
 * current user's device from the store and validates a new device name through the device API.
 * Both helpers read store state at call time, so they reflect whatever the store holds when they
 * are invoked.
 */
package app.setup2

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

import app.remote.DeviceApi
import app.remote.ApiResult
import app.state2.Store
import app.state3.AppState2
import app.camera.setup.CameraSetupMode
import app.util.ServiceQueries as DeviceSelectors
import app.setup2.UiState.Button as Button2
import app.setup2.UiState.DeviceName
import app.setup2.UiState.OTAUIUpdates
import app.setup2.UiState.ProgressBar as ProgressBar2
import app.setup2.UiState.RegistrationError
import app.setup2.UiState.TextView as TextView2

// Shared state and actions for the device setup screens
abstract class SetupViewModelBase(
    val store: Store<AppState2>,
    private val serviceUseCaseFactory: DeviceApi,
) : ViewModel() {

    abstract fun getPassword(): String?
    abstract val ssidFlow: Flow<String>
    abstract val deviceNameFlow: Flow<String>
    abstract val scanResults: Flow<Button2>
    abstract val accessPointFlow: Flow<Button2>
    abstract val connectionEvents: Flow<ProgressBar2>
    abstract val setupEvents: Flow<OTAUIUpdates>
    abstract val connectivityFlow: Flow<Boolean>
    /**
     * This is the error correction level a subclass picks for the QR code it renders. Higher
     * levels tolerate more damage, but they produce denser codes.
     */
    abstract val qrErrorLevel: ErrorCorrectionLevel
    abstract fun openAccessPoint(flow: CameraSetupMode)
    abstract fun dismissDialog()
    abstract fun isWifiEnabled():Boolean
    abstract fun isDeviceOnline():Boolean
    abstract fun startScan()
    abstract fun stopScan()
    abstract fun setScreenBrightness(previousScreenBrightness: Float)
    abstract fun restoreScreenBrightness()

    abstract fun showPasswordPrompt()
    abstract fun hidePasswordPrompt()
    abstract fun retryConnection()
    abstract fun selectNetwork(flow: CameraSetupMode)
    abstract fun finishSetup()
    abstract fun cancelSetup()
    abstract fun connectWithPassword(flow: CameraSetupMode, rememberPassword: Boolean)
    abstract fun resetSetup()
    abstract fun observeDeviceName(): Flow<String>
    abstract val retryCount: Flow<Int>
    abstract val availableNetworks: Flow<Button2>
    abstract val deviceStatusEvents: Flow<ProgressBar2>
    abstract val screenBrightnessFlow: Flow<Pair<Float?, Float?>>
    abstract val setupResults: Flow<RegistrationError>
    abstract val statusMessageFlow: Flow<String>
    abstract val errorFlow: Flow<String>
    abstract val setupMode: DeviceName
    abstract val progressPercent: Flow<Int>
    abstract val wifiPasswordState: StateFlow<String?>
    abstract val ssidTextState: StateFlow<String?>
    abstract val loadingState: StateFlow<Boolean>
    abstract val signalStrength: Flow<Int>
    abstract val progressUpdates: Flow<TextView2>
    abstract val connectedFlow: Flow<Boolean>
    abstract fun setConnectedSsid(connectionInfoSsid: String)

    abstract fun getConnectedSsid(): String?
    abstract fun disconnectDevice()

    abstract fun refreshDevices()
    abstract fun selectSsid(ssid: String)
    abstract fun clearError()
    abstract fun connectDevice(dsn: String, fromSetup: Boolean)

    abstract fun startSetup(ssid: String, password: String, isSetup: CameraSetupMode)
    abstract fun skipSetup()

    abstract fun updatePassword(password: String)
    abstract fun requestPermissions()

    /**
     * Recomputed on every read from the core state. It looks up the device for the current user
     * id, using an empty id when the user id is missing, and yields an empty string when no device
     * matches.
     */
    @get:VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    val deviceId: String
        get() = DeviceSelectors.findDevice(
            store.state.core,
            store.state.core.userId.orEmpty()
        )?.id ?: ""

    /**
     * Subclasses may also reach the store through this.
     */
    protected val store_: Store<AppState2>
        get() = store

    /**
     * Checks a name by actually sending a rename request, so a true result means the rename call
     * succeeded. It returns false without any request when the device or the account id is absent.
     * It also returns false for any result that is not a success.
     */
    open suspend fun isDeviceNameValid(finalDeviceName: String): Boolean {
        val device = store.state.core.firebaseDatabase.devices[deviceId]
        val accountId = store.state.core.userId

        if (device == null || accountId == null)
            return false

        val result = serviceUseCaseFactory.renameDevice(device, accountId, finalDeviceName).execute()

        return result is ApiResult.Success
    }

}

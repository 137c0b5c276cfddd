/*
 * Tests the camera 1 and camera 2 setup view models (CameraSetupViewModel and
 * CameraSetupViewModel2), and also RegistrationErrorFlow. Each runs against a fresh store from
 * store(); its reducer returns the state unchanged and its middleware appends every action to
 * `dispatched`. The assertions read the recorded navigation and setup actions, or the first value
 * of each view model's help-link flows. Every view model gets a DeviceApi dynamic proxy whose
 * handler throws on any method call.
 */
package app.setup2

import android.os.Looper
import app.camera.setup.CamState
import app.camera.setup.CameraSetupMode
import app.camera.setup.CameraV2SetupState
import app.navigation.Destination
import app.remote.DeviceApi
import app.state2.Action
import app.state2.AppPreferences
import app.state2.CoreState
import app.state2.SharedPreferencesReducer
import app.state2.Store
import app.state2.StoreMiddleware
import app.state3.AppState
import app.state3.AppState2
import app.videoclips.VideoClipState
import camera.CameraManager
import com.galbelia.cam.core.CameraV2SetupAction
import com.galbelia.cam.core.DeviceSetupResult
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.core.HelpLinks
import com.galbelia.owletcore.redux.SharedPreferencesAction
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sock.state.SockState
import java.lang.reflect.Proxy

/** The camera setup screens' view models (camera 1 and camera 2): what they dispatch and show. */
@RunWith(RobolectricTestRunner::class)
class CameraSetupFlowTest {

    /**
     * One list serves every store made within a test, so actions from all the view models built in
     * that test land here together; a new test instance starts with an empty list.
     */
    private val dispatched = mutableListOf<Action>()

    // Only isDeviceNameValid uses it; these tests never reach it.
    private val deviceApi = Proxy.newProxyInstance(DeviceApi::class.java.classLoader, arrayOf(DeviceApi::class.java)) { _, _, _ ->
        error("not used")
    } as DeviceApi

    /**
     * setupDsn becomes the dsn of the camera 2 setup state. Only the OTA test passes one; the
     * other tests keep the default.
     */
    private fun store(setupDsn: String = "") = Store<AppState2>(
        { _, s -> s },
        AppState2(
            AppState(),
            CoreState(sharedPreferencesState = SharedPreferencesReducer.reduce(SharedPreferencesAction.CreateSharedPreferences(RuntimeEnvironment.getApplication()), AppPreferences())),
            SockState(),
            CamState(cameraServiceState = CameraManager { error("no camera") }, cameraV2SetupState = CameraV2SetupState(dsn = setupDsn)),
            VideoClipState(),
        ),
        StoreMiddleware { _, action, next ->
            dispatched += action
            // Actions go on unchanged after they are recorded.
            next.dispatch(action)
        })

    /**
     * Runs every task queued on the Robolectric main looper, so work the view models post there is
     * finished before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun camera2UpdateStartsForTheSetupCameraWhenComingFromSetup() {
        val viewModel = CameraSetupViewModel2(store(setupDsn = "SETUP-DSN"), deviceApi)

        viewModel.connectDevice("OTHER-DSN", fromSetup = true)
        // With fromSetup = true the OTA targets the setup state's dsn (SETUP-DSN) rather than the
        // argument. With false it targets the argument (OTHER-DSN). `started` keeps the call
        // order.
        viewModel.connectDevice("OTHER-DSN", fromSetup = false)
        idle()

        val started = dispatched.filterIsInstance<CameraV2SetupAction.StartOTA>().map { it.dsn }
        assertEquals(listOf("SETUP-DSN", "OTHER-DSN"), started)
        // True after connectDevice, with no camera or API behind it.
        assertTrue(viewModel.isDeviceOnline())
    }

    @Test
    fun setupScreensOpenTheHelpLinksOfTheirCamera() = runBlocking {
        // A default HelpLinks supplies the expected values, and each flow is checked by its first
        // emission only.
        val links = HelpLinks()
        val camera2 = CameraSetupViewModel2(store(), deviceApi)
        val camera1 = CameraSetupViewModel(store(), deviceApi)

        // The same four flows give the camera 2 links here and the camera 1 links on
        // CameraSetupViewModel, so the version is chosen by the view model class and not by the
        // flow.
        assertEquals(links.cam2_trouble_scanning_qr_code, camera2.ssidFlow.first())
        assertEquals(links.camera2_not_turning_on, camera2.errorFlow.first())
        assertEquals(links.cam2_not_in_pairing_mode, camera2.statusMessageFlow.first())
        assertEquals(links.camera_status_light_v2, camera2.observeDeviceName().first())
        assertEquals(links.trouble_scanning_qr_code, camera1.ssidFlow.first())
        assertEquals(links.camera_not_turning_on, camera1.errorFlow.first())
        assertEquals(links.camera_not_in_pairing_mode, camera1.statusMessageFlow.first())
        assertEquals(links.camera_status_light, camera1.observeDeviceName().first())
    }

    @Test
    fun wifiCredentialsAreNeededBeforeTheQrCodeScreen() {
        val viewModel = CameraSetupViewModel2(store(), deviceApi)

        // With no ssid or password the call throws before it navigates, so the only recorded
        // screen comes from the later call.
        assertThrows(IllegalArgumentException::class.java) { viewModel.openAccessPoint(CameraSetupMode.NEW_WIFI_NETWORK) }
        viewModel.selectSsid("home")
        viewModel.updatePassword("secret")
        viewModel.openAccessPoint(CameraSetupMode.NEW_WIFI_NETWORK)

        val shown = dispatched.filterIsInstance<NavigationAction.ShowFullScreen>().map { it.selectedFullscreen }
        // The QR code destination carries the mode, ssid and password exactly as they were
        // entered.
        assertEquals(listOf(Destination.CameraSetupQRCode(CameraSetupMode.NEW_WIFI_NETWORK, "home", "secret")), shown)
    }

    @Test
    fun camera1WifiStepsPickTheNetworkBeforeTheScanHelp() {
        val viewModel = CameraSetupViewModel(store(), deviceApi)

        viewModel.selectNetwork(CameraSetupMode.SETUP_AND_REGISTRATION)
        viewModel.selectSsid("home")
        viewModel.updatePassword("secret")
        viewModel.connectWithPassword(CameraSetupMode.SETUP_AND_REGISTRATION, rememberPassword = false)

        // Only two screens are recorded, so selectSsid and updatePassword dispatch no full-screen
        // navigation. selectNetwork opens the Wi-Fi picker and connectWithPassword opens the scan
        // help.
        val shown = dispatched.filterIsInstance<NavigationAction.ShowFullScreen>().map { it.selectedFullscreen }
        assertEquals(
            listOf(Destination.CameraSetupPickWifi(CameraSetupMode.SETUP_AND_REGISTRATION), Destination.CameraSetupHowToScan(CameraSetupMode.SETUP_AND_REGISTRATION)),
            shown
        )
    }

    @Test
    fun camera1RefreshWithoutASetupCameraFails() {
        val viewModel = CameraSetupViewModel(store(), deviceApi)

        // The default store has no setup camera, and refreshDevices throws IllegalStateException
        // then.
        assertThrows(IllegalStateException::class.java) { viewModel.refreshDevices() }
    }

    @Test
    fun registrationErrorsNavigateAndPickTheirSubtext() = runBlocking {
        // toList collects the mapped flow until the two-item flowOf source completes.
        val errors = RegistrationErrorFlow(flowOf(DeviceSetupResult.ApiError.NetworkError, DeviceSetupResult.ApiError.AuthError), store()).toList()

        assertEquals(
            listOf(
                UiState.RegistrationError("20", R.string.cam_2_registration_error_title, R.string.cam_2_check_led_status_subtext),
                UiState.RegistrationError("23", R.string.cam_2_registration_error_title, R.string.cam_2_try_again_subtext),
            ),
            errors
        )
        // Each error also navigates to ProfileSaved, once per error.
        assertEquals(2, dispatched.filterIsInstance<NavigationAction.ShowFullScreen>().count { it.selectedFullscreen == Destination.ProfileSaved })
    }
}

/*
 * Tests the Smart Sock setup view models one by one. Each is built on a Store whose reducer
 * changes nothing unless it receives a Replace action. A middleware records every dispatched
 * action in order before passing it on, so each test checks what a view model dispatched and,
 * through the last ShowFullScreen, where it navigated. State is set up by the state helper, which
 * puts the Ayla setup step, the device type and the sock setup and Firebase data into an
 * AppState2. The final case uses the full app to check which activities are started.
 */
package app.setup2

import android.os.Looper
import android.provider.Settings
import app.camera.debug.NetworkState
import app.camera.debug.WifiStateProvider
import app.camera.setup.CamState
import app.models.AccessPoint
import app.models.AylaState
import app.models.NetworkSetupError
import app.models.SetupDevice
import app.models.SetupResult
import app.models.SetupState
import app.models.WifiSecurity
import app.navigation.DeviceSetupState
import app.navigation.Destination
import app.navigation.NavigationState
import app.network.DispatcherProvider
import app.network.NetworkInfo
import app.state.AccountState
import app.state.SockFlavor
import app.state2.Action
import app.state2.CoreState
import app.state2.Store
import app.state2.StoreMiddleware
import app.state3.AppState
import app.state3.AppState2
import app.state3.SockSetupState
import app.videoclips.VideoClipState
import backend.LoopbackBackend
import camera.CameraManager
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.smartsocksetupv2.OpenWifiSettingsAction
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.notifications.NotificationsAction
import com.galbelia.owletcore.firebase.AccountManagementAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.galbelia.start.AppStart
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sock.state.SockState
import app.state.AppState as FirebaseDatabase

/** The Smart Sock setup screens' view models (Wi-Fi steps, registration) and the sock profile: what each shows and dispatches. */
@RunWith(RobolectricTestRunner::class)
class SockSetupFlowTest {
    /**
     * The loopback backend is installed once for the whole class, before any test runs.
     */
    companion object {
        @JvmStatic @BeforeClass fun backend() { LoopbackBackend.use() }
    }

    /**
     * Every action passing through any store made by store(), in dispatch order. JUnit builds a
     * new test instance for each test, so this list starts empty in each one. Within a single
     * test, though, it gathers actions from every store that test creates.
     */
    private val dispatched = mutableListOf<Action>()

    /** Replaces the whole state, as the middlewares' results would. */
    private class Replace(val state: AppState2) : Action()

    /**
     * Two API version states: v3 carries a default SockFlavor, and it is the value the
     * registration case treats as a non-Dream sock.
     */
    private val v2 = AccountState.ApiVersionState.V2State
    private val v3 = AccountState.ApiVersionState.V3State(SockFlavor())
    /**
     * The base found during the scan, reused as the setup device in the later steps.
     */
    private val device = SetupDevice("Owlet-3-AB12", "b1", WifiSecurity.WPA2)
    /**
     * The router the base reports and the user picks.
     */
    private val home = AccessPoint("home", "b2", WifiSecurity.WPA2, 3, -50)

    /**
     * Every argument has a default: idle setup, no device type, empty sock setup state and empty
     * Firebase data. A test sets only what its screen reads.
     */
    private fun state(
        setup: SetupState = SetupState.Idle,
        deviceType: AccountState? = null,
        sockSetup: SockSetupState = SockSetupState(),
        firebase: FirebaseDatabase = FirebaseDatabase(),
    ) = AppState2(
        AppState(
            navigationState = NavigationState(deviceSetupState = DeviceSetupState(deviceType = deviceType)),
            sockSetupState = sockSetup,
        ),
        CoreState(firebaseDatabase = firebase),
        SockState(aylaState = AylaState(aylaSetupState = setup)),
        CamState(cameraServiceState = CameraManager { error("no camera") }),
        VideoClipState(),
    )

    /**
     * The reducer keeps the state unless it receives a Replace, in which case it swaps in the
     * whole new state. This lets a test feed new state to view models already listening to the
     * store.
     */
    private fun store(state: AppState2) = Store({ action, s -> (action as? Replace)?.state ?: s }, state, StoreMiddleware { _, action, next ->
        dispatched += action
        // Recording happens before forwarding, so the list order is the order of dispatch, not of
        // reduction.
        next.dispatch(action)
    })

    /**
     * Runs pending main-looper work so that view models collecting the store have published their
     * state.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The destination of the most recent full-screen navigation. It throws if no ShowFullScreen
     * has been dispatched yet.
     */
    private fun lastScreen() = dispatched.filterIsInstance<NavigationAction.ShowFullScreen>().last().selectedFullscreen

    @Test
    fun baseListKeepsOnlyTheSsidsOfTheSockTypeBeingSetUp() {
        // Three found bases, with the middle one having a different SSID pattern from the other
        // two.
        val found = SetupState.DevicesFound(arrayOf(device, SetupDevice("Owlet-XY", "b3", WifiSecurity.WPA2), SetupDevice("Owlet-S-CD", "b4", WifiSecurity.WPA2)))
        val wifi = object : WifiStateProvider { override fun networkState() = NetworkState.Connected("home") }

        // With the v3 device type, the first and third SSIDs are kept in scan order.
        val forV3 = SockSetupViewModel4(store(state(found, v3)), wifi)
        idle()
        assertEquals(listOf("Owlet-3-AB12", "Owlet-S-CD"), (forV3.uiState.value.content as SockSetupViewModel4.UiContent.DevicesFound).devices.map { it.ssid })

        val forV2 = SockSetupViewModel4(store(state(found, v2)), wifi)
        idle()
        // With v2, only the middle SSID remains, so the two versions pick disjoint sets here.
        assertEquals(listOf("Owlet-XY"), (forV2.uiState.value.content as SockSetupViewModel4.UiContent.DevicesFound).devices.map { it.ssid })
    }

    @Test
    fun routerListShowsTheBaseAccessPointsAndPickingOneStoresItBeforeNavigating() {
        val vm = SockSetupViewModel5(store(state(SetupState.DeviceHasAccessPoints(device, listOf(home)), v2)))
        idle()
        // The base's access point list, as found in the DeviceHasAccessPoints step, becomes the
        // screen state.
        assertEquals(SockSetupViewModel5.SockSetupState.AccessPointsFound(listOf(home)), vm.state.value)

        vm.selectAccessPoint(home)
        // Nothing was dispatched while the model was being built, so the selection's two actions
        // are at indexes 0 and 1. The access point is stored first, then the invalid-credentials
        // flag is cleared.
        assertEquals(SockSetupAction.UpdateAccessPoint(home), dispatched[0])
        assertEquals(SockSetupAction.UpdateInvalidCredentials(false), dispatched[1])
        // Navigation to ReviewSent happens after both updates.
        assertEquals(Destination.ReviewSent, lastScreen())

        // A base that found no routers, and a failed search, both show the empty screen.
        val none = SockSetupViewModel5(store(state(SetupState.DeviceHasAccessPoints(device, emptyList()))))
        idle()
        // An empty access point list gives the Empty state.
        assertEquals(SockSetupViewModel5.SockSetupState.Empty, none.state.value)
    }

    @Test
    fun wifiConnectStartsOnCreationAndAWrongPasswordSendsTheUserBackToThePassword() {
        // The setup step is already an error carrying InvalidCredentials for network "home".
        val failed = SetupState.Error(SetupResult.NetworkFailure(device, NetworkInfo("home", "pw"), NetworkSetupError.InvalidCredentials))
        // Sock setup state holds the device, the access point and the password, which the connect
        // request needs, plus invalidCredentials set to true.
        val setup = SockSetupState(setupDevice = device, accessPoint = home, networkInfo = NetworkInfo("home", "pw"), invalidCredentials = true)
        val vm = SockSetupViewModel2(store(state(failed, v3, setup)))
        idle()
        // Building the model dispatches the connect request. The password comes from networkInfo,
        // and the device and access point come from the sock setup state.
        assertTrue(AylaSetupAction.ConnectDeviceToNetwork(device, home, "pw") in dispatched)
        assertEquals(SockSetupViewModel2.ViewState.Failed(R.string.wifi_connection_failed_message), vm.state.value)
        // A wrong password shows the failure text and is recorded as invalid credentials.
        assertTrue(SockSetupAction.UpdateInvalidCredentials(true) in dispatched)

        vm.retryWifiPassword()
        assertTrue(AylaSetupAction.WaitForWifiPasswordRetry in dispatched)
        // Retrying pops back to the named password screen rather than pushing a new one.
        assertEquals(Destination.BackToNamedState("PrileNixSetupWifiPasswordFragment"), lastScreen())

        // Without the access point chosen earlier the screen cannot start.
        assertThrows(IllegalStateException::class.java) { SockSetupViewModel2(store(state(sockSetup = SockSetupState(setupDevice = device)))) }
    }

    @Test
    fun registrationWaitsForTheSocksServiceThenStoresItsKey() {
        // Registration finished with DSN "D3" on v3.
        val done = SetupState.RegistrationCompleted("D3", v3, "base1", "model1")
        val st = store(state(done))
        val vm = SockSetupViewModel3(isCareApp = false, isDreamApp = false, store = st)
        idle()
        // The DSN is stored at once, but the state stays Idle while Firebase has no service for
        // it.
        assertTrue(SockSetupAction.UpdateDsn("D3") in dispatched)
        assertEquals(SockSetupViewModel3.SetupState.Idle, vm.state.value)

        // The service shows up in Firebase later; the next store update finds it.
        val firebase = FirebaseDatabase(
            devices = hashMapOf("dev1" to Reference.Device(id = "dev1", dsn = "D3")),
            services = hashMapOf("svc1" to Reference.Service(id = "svc1", deviceKey = "dev1")),
        )
        // The service is found in two steps. First the DSN matches a device ("dev1"), then a
        // service whose deviceKey is that device's id ("svc1"). Replace swaps in this data, and
        // the already-built model reacts to the store change.
        st.dispatch(Replace(state(done, firebase = firebase)))
        idle()
        assertEquals(SockSetupViewModel3.SetupState.Registered, vm.state.value)
        assertTrue(SockSetupAction.UpdateSockServiceKey("svc1") in dispatched)
        // The service key is written both to sock setup and to device setup.
        assertTrue(DeviceSetupAction.SetServiceKey("svc1") in dispatched)

        // The Dream app cannot finish a Care (non-Dream) v3 sock: it reports an error and leaves.
        val dreamApp = SockSetupViewModel3(isCareApp = false, isDreamApp = true, store = store(state(done)))
        idle()
        assertEquals(SockSetupViewModel3.SetupState.Error, dreamApp.state.value)
        // The error also navigates to the empty state.
        assertEquals(Destination.EmptyState, lastScreen())
    }

    @Test
    fun sockProfileShowsTheSockAndRemovesItFromTheSignedInAccount() {
        // A signed-in account with one sock device and the service linked to it.
        val firebase = FirebaseDatabase(
            user = Reference.User(id = "acct1"),
            devices = hashMapOf("dev1" to Reference.Device(id = "dev1", dsn = "S1", type = "smartSock3")),
            services = hashMapOf("svc1" to Reference.Service(id = "svc1", deviceKey = "dev1")),
        )
        val vm = SockSetupViewModel(store(state(firebase = firebase)), DispatcherProvider())
        // The profile is chosen by device id and service key, and the state is read after idling.
        vm.setDeviceAndService("dev1", "svc1")
        idle()
        val ui = vm.state.value as SockSetupViewModel.UiState.UiUpdates
        assertEquals(R.string.device_profile_sock_title, ui.pageTitle)
        // The DSN comes from the device record.
        assertEquals("S1", ui.currentDsn)
        // Sensitivity settings are a v2 feature; wellness alerts stay hidden while their flag is off.
        assertEquals(false, ui.isNotificationSensitivityEnabled)
        // Notification sensitivity is off and wellness alerts are Invisible for this sock.
        assertEquals(SockSetupViewModel.WellnessAlertState.Invisible, ui.wellnessAlerts)

        vm.removeDeviceFromAccount()
        // Removal first drops the service's notifications.
        assertTrue(NotificationsAction.Remove("svc1") in dispatched)
        // It then asks to remove the device, passing the user's id, the service key, the v3
        // version state, the device id and the DSN.
        assertTrue(AccountManagementAction.RemoveDeviceFromAccount("acct1", "svc1", v3, "dev1", "S1") in dispatched)
    }

    /** On the main screen, where setup runs: "Go to Wi-Fi settings" opens the phone's Wi-Fi settings, and a setup link its address. */
    @Test
    fun wifiSettingsAndSetupLinksOpenFromTheMainScreen() {
        // Signs in and launches the real main activity, since these actions start activities from
        // it.
        AppStart.signInWithChildAndDevice()
        val activity = AppStart.launch()
        // Idles, then drains every activity started since the last call, so each assertion sees
        // only the starts caused by the step before it.
        val started = { idle(); generateSequence { shadowOf(activity).nextStartedActivity }.toList() }
        // Throws away whatever the launch itself started.
        started()
        // Constructing the action is enough to open the phone's Wi-Fi settings.
        OpenWifiSettingsAction()
        assertEquals(listOf(Settings.ACTION_WIFI_SETTINGS), started().map { it.action })
        // The pairing help link is read from the remote config in the app store, and it is opened
        // as the intent's data.
        SockPairingViewModel(GalbeLiaApp.store).openIntent()
        assertEquals(listOf(GalbeLiaApp.store.state.core.remoteConfigState.helpLinks.dream_sock_pairing_help), started().map { it.dataString })
    }
}

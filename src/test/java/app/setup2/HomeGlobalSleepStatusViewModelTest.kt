/*
 * Tests HomeGlobalSleepStatusViewModel over a fixed state that links child "c1" to device "d1"
 * through service "s1": the service lists the child in serviceUserKeys and names the device in
 * deviceKey. The device record carries dsn "D1", which matches the registry's sock, and an Ayla
 * SmartSockDevice module is attached to that sock. status() builds the view model on a store that
 * never changes, drains the main looper and returns the resulting state value. Each assertion
 * therefore sees the status derived from one fixed state.
 */
package app.setup2

import android.os.Looper
import app.ayla.store.PropertySetter
import app.camera.debug.ChildAlert
import app.camera.debug.SockStatusProvider
import app.camera.setup.CamState
import app.models.DeviceProperty
import app.models.PropertyType
import app.models.SmartSockDevice
import app.navigation.NavigationState
import app.network.TimeProvider
import app.state.AccountState
import app.state.DeviceRegistry
import app.state.SockFlavor
import app.state2.CoreState
import app.state2.Store
import app.state3.AppState
import app.state3.AppState2
import app.telemetry.embrace.SockListener
import app.videoclips.VideoClipState
import camera.CameraManager
import com.galbelia.owletcore.firebase.Reference
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sock.state.CloudBackend
import sock.state.SockDevice2
import sock.state.SockState
import app.state.AppState as FirebaseData

/** The Dream home sleep status: the selected child's Dream sock, found through its service and device. */
@RunWith(RobolectricTestRunner::class)
class HomeGlobalSleepStatusViewModelTest {

    /**
     * `selected` decides whether the navigation state's selected monitoree is the child or null.
     * `deviceType` sets both the device record's type and the Dream flavor, which is true only for
     * "smartSock3Sleep". `reported` runs on the module after the hardware version is set, so a
     * test can add properties to it.
     */
    private fun status(selected: Boolean, deviceType: String, reported: SmartSockDevice.() -> Unit = {}): HomeGlobalSleepStatusViewModel.SleepStatusUiState {
        val child = Reference.Monitoree.ChildMonitoree().apply { id = "c1"; firstName = "Ada" }
        val service = Reference.Service(id = "s1", serviceUserKeys = hashMapOf("c1" to true), deviceKey = "d1")
        val device = Reference.Device(id = "d1", dsn = "D1", type = deviceType)
        val sock = SockDevice2("D1", AccountState.ApiVersionState.V3State(SockFlavor(isDream = deviceType == "smartSock3Sleep")))
        // The Ayla module as AylaDeviceSyncManager attaches it; its hardware version tells sleep tracking is supported.
        val module = SmartSockDevice("D1", object : PropertySetter { override suspend fun setProperty(propertyName: String, value: Any?) = true },
            object : SockListener { override fun onSockStarted(sockDsn: String, isColdStart: Boolean) {}
                override fun onSockStopped(sockDsn: String) {}; override fun onAllSocksStopped() {} })
        module.updateProperty(DeviceProperty(PropertyType.HARDWARE_VERSION, "obs4", Date()))
        module.reported()
        // The module is attached under the CloudBackend.Ayla key of the sock's results.
        sock.resultsByKey[CloudBackend.Ayla] = module
        val state = AppState2(
            AppState(navigationState = NavigationState(selectedMonitoree = child.takeIf { selected })),
            CoreState(firebaseDatabase = FirebaseData(services = hashMapOf("s1" to service), devices = hashMapOf("d1" to device))),
            SockState(smartSocks = DeviceRegistry(sock)),
            CamState(cameraServiceState = CameraManager { error("no camera") }),
            VideoClipState()
        )
        val viewModel = HomeGlobalSleepStatusViewModel(Store({ _, s -> s }, state), TimeProvider, SockStatusProvider(true))
        // Drains the main looper so the state the view model computes and posts is ready before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.state.value
    }

    @Test
    fun onlyTheSelectedChildsDreamSockGivesAStatus() {
        // A Dream sock with no heart reading yet is not monitoring.
        assertEquals(HomeGlobalSleepStatusViewModel.SleepStatusUiState.NotMonitoring("Ada"), status(true, "smartSock3Sleep"))
        // An unselected child gives IdleState even when its Dream sock is present.
        assertEquals(HomeGlobalSleepStatusViewModel.SleepStatusUiState.IdleState, status(false, "smartSock3Sleep"))
        // A Smart Sock 3 (not Dream) shows no sleep status.
        assertEquals(HomeGlobalSleepStatusViewModel.SleepStatusUiState.IdleState, status(true, "smartSock3"))
    }

    @Test
    fun aMonitoringDreamSockShowsTheSleepStageOfItsSleepState() {
        // One timestamp is shared by all the properties; app activity is 30 000 ms (30 s) before
        // it.
        val now = Date()
        val state = status(true, "smartSock3Sleep") {
            updateProperty(DeviceProperty(PropertyType.APP_ACTIVE, 1, Date(now.time - 30_000)))
            updateProperty(DeviceProperty(PropertyType.CONNECTION_STATUS, "Online", now))
            updateProperty(DeviceProperty(PropertyType.OTA_STATUS, 0, now))
            // A normal reading in deep sleep (ss 12) with a smoothed movement bucket of 2.
            updateProperty(DeviceProperty(PropertyType.REAL_TIME_VITALS, """{"bso":1,"btt":300,"hw":"obs4","mst":1,"ss":12,"mvb":2}""", now))
        }
        // The cast fails if the status is not Monitoring, so it also checks that these properties
        // count as monitoring.
        assertEquals(ChildAlert.DEEP_SLEEP, (state as HomeGlobalSleepStatusViewModel.SleepStatusUiState.Monitoring).monitoreeStatus)
    }
}

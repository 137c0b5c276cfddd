package app.setup2

import app.ayla.store.PropertySetter
import app.camera.debug.MediaUrlResolver
import app.camera.setup.CamState
import app.models.DeviceProperty
import app.models.PropertyType
import app.models.SmartSockDevice
import app.network.DispatcherProvider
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
import com.galbelia.galbelia.R
import com.galbelia.owletcore.firebase.Reference
import java.util.Date
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sock.state.CloudBackend
import sock.state.SockDevice2
import sock.state.SockState
import app.state.AppState as FirebaseData

/** E6: a practice alarm that the sock acknowledges and plays, then health notifications switched on. */
@RunWith(RobolectricTestRunner::class)
class WellnessAlertViewModelTest {
    private val sent = mutableListOf<String>()
    private val module = SmartSockDevice("D1", object : PropertySetter { override suspend fun setProperty(propertyName: String, value: Any?) = sent.add(propertyName) },
        object : SockListener { override fun onSockStarted(sockDsn: String, isColdStart: Boolean) {}
            override fun onSockStopped(sockDsn: String) {}; override fun onAllSocksStopped() {} })

    private fun report(type: PropertyType, value: Any, at: Date = Date()) = module.updateProperty(DeviceProperty(type, value, at))

    @Test
    fun previewThenEnable() {
        report(PropertyType.HARDWARE_VERSION, "obs4")
        val sock = SockDevice2("D1", AccountState.ApiVersionState.V3State(SockFlavor(isDream = true))).also { it.resultsByKey[CloudBackend.Ayla] = module }
        val device = Reference.Device(id = "d1", dsn = "D1", type = "smartSock3Sleep")
        val state = AppState2(AppState(), CoreState(firebaseDatabase = FirebaseData(devices = hashMapOf("d1" to device))),
            SockState(smartSocks = DeviceRegistry(sock)), CamState(cameraServiceState = CameraManager { error("no camera") }), VideoClipState())
        val images = object : MediaUrlResolver {
            override suspend fun getMonitoreeUrl(monitoree: Reference.Monitoree): String? = null
            override suspend fun getGifUrl(gifReference: com.galbelia.owletcore.firebase.GifReference): String? = null
        }
        val viewModel = WellnessAlertViewModel(Store({ _, s -> s }, state), images,
            DispatcherProvider(ioDispatcher = Dispatchers.Unconfined, mainDispatcher = Dispatchers.Unconfined))
        viewModel.enable("d1")

        viewModel.preview()
        assertEquals(listOf("APP_CMD_REQUEST"), sent)
        // The sock acknowledges the command, then its next vitals come in after the alarm played.
        report(PropertyType.APP_CMD_RESPONSE, """{"cmd":"alarm_preview","ts":${Date().time / 1000}}""")
        report(PropertyType.REAL_TIME_VITALS, 0, Date(Date().time + 5000))
        assertEquals(true, (viewModel.stateFlow.value as WellnessAlertViewModel.ViewState.Content).isEnableButtonEnabled)

        viewModel.confirm()
        assertEquals(listOf("APP_CMD_REQUEST", "SETTINGS_CMD"), sent)
        report(PropertyType.WELLNESS_ALERT, 3)
        assertEquals(WellnessAlertViewModel.ViewState.Completed(R.string.wellness_alert_success_snackbar), viewModel.stateFlow.value)
    }
}

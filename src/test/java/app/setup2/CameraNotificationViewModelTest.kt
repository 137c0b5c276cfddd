package app.setup2

import android.os.Looper
import app.camera.debug.ConfigurationLocales
import app.camera.setup.CamState
import app.state2.Action
import app.state2.CoreState
import app.state2.Store
import app.state2.StoreMiddleware
import app.state3.AppState
import app.state3.AppState2
import app.videoclips.VideoClipState
import camera.CameraEvent
import camera.CameraManager
import camera.ConnectionState
import camera.EventType
import camera.NotificationSettings
import camera.PowerMode
import camera.PowerState
import com.galbelia.cam.core.CameraAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sock.state.SockState

/** H3: the camera's alert settings screen shows each alert's own settings and saves a change under that alert. */
@RunWith(RobolectricTestRunner::class)
class CameraNotificationViewModelTest {

    private fun alert(type: EventType, on: PowerState, threshold: Int) =
        CameraEvent.EventNotificationEvent(type, on, NotificationSettings(threshold, 0, 0, 60, 0, false))

    @Test
    fun eachAlertShowsItsOwnSettingsAndAMovedSliderIsSavedInvertedUnderThatAlert() {
        val manager = CameraManager { error("no control channel in this test") }
        manager.addCamera("CAM1", "2.0.0", "UID1", "pwd", null, CameraEvent.AudioStateEvent(PowerMode.On), null, false)
        val camera = manager.getLiveCamera("CAM1")!!
        listOf(alert(EventType.Sound, PowerState.On, 30), alert(EventType.Motion, PowerState.Off, 60),
            alert(EventType.HighTemp, PowerState.On, 25), alert(EventType.LowTemp, PowerState.On, 18),
            alert(EventType.HighHumidity, PowerState.On, 65), alert(EventType.LowHumidity, PowerState.On, 30),
            CameraEvent.HumidityEvent(40)).forEach(camera::propertyUpdated)
        camera.state = ConnectionState.Connected
        val dispatched = mutableListOf<Action>()
        val store = Store<AppState2>({ _, s -> s },
            AppState2(AppState(), CoreState(), SockState(), CamState(cameraServiceState = manager), VideoClipState()),
            StoreMiddleware { _, action, next -> dispatched += action; next.dispatch(action) })

        val model = CameraNotificationViewModel("CAM1", store, ConfigurationLocales(RuntimeEnvironment.getApplication().resources.configuration))
        shadowOf(Looper.getMainLooper()).idle()

        val content = model.state.value as ScreenState.Content
        assertEquals(listOf(true, false), listOf(content.soundConfig!!.isOn, content.motionConfig!!.isOn))
        assertEquals(listOf(70, 40), listOf(content.soundConfig!!.currentValue, content.motionConfig!!.currentValue))
        assertEquals(listOf(65, 30), listOf(content.roomComfortConfig!!.currentHighHumidity, content.roomComfortConfig!!.currentLowHumidity))

        model.setThreshold(AlertType.Sound, 80)
        val saved = dispatched.filterIsInstance<CameraAction.SaveNotificationThreshold>().single()
        assertEquals(Triple("CAM1", EventType.Sound, 20), Triple(saved.dsn, saved.type, saved.threshold))
    }
}

package app.setup2

import android.os.Looper
import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import app.camera.debug.ConfigurationLocales
import app.navigation.Destination
import app.state.BackendStage
import app.camera.setup.CamState
import app.state2.Action
import app.state2.CoreState
import app.state2.Store
import app.state2.StoreMiddleware
import app.state3.AppState
import app.state3.AppState2
import app.videoclips.VideoClipState
import backend.LoopbackBackend
import camera.CameraEvent
import camera.CameraManager
import camera.ConnectionState
import camera.EventType
import camera.NotificationSettings
import camera.PowerMode
import camera.PowerState
import com.galbelia.cam.core.CameraAction
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.Screen.tap
import com.galbelia.galbelia.fragments.Screen.until
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.start.AppStart
import com.galbelia.galbelia.start.CameraStart
import com.galbelia.galbelia.start.DrawerFlags
import com.galbelia.galbelia.ui.BottomNavTab
import com.galbelia.galbelia.ui.LabeledSeekbar
import com.galbelia.galbelia.ui.LabeledSeekbarView
import com.google.android.material.slider.RangeSlider
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.tutk.IOTC.Cameras
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import sock.state.SockState

/** The camera's alert settings screen shows each alert's own settings and saves a change under that alert. */
@RunWith(RobolectricTestRunner::class)
class CameraNotificationViewModelTest {
    companion object {
        /** As the start example: the flag SDK reads the splits file, so camera commands go through the queued control service. */
        @JvmStatic @BeforeClass fun backend() { LoopbackBackend.use(); DrawerFlags.useSplitsFile() }
    }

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

    @Test
    fun aRefusedChangeShowsUnableToChangeOnceAndTheSettingsAgainAfterIt() {
        val manager = CameraManager { error("no control channel in this test") }
        manager.addCamera("CAM1", "2.0.0", "UID1", "pwd", null, CameraEvent.AudioStateEvent(PowerMode.On), null, false)
        val camera = manager.getLiveCamera("CAM1")!!
        camera.propertyUpdated(alert(EventType.Sound, PowerState.On, 30))
        camera.state = ConnectionState.Connected
        // Each tab change is a new app state, as any unrelated store update.
        val store = Store<AppState2>({ action, s ->
            if (action is NavigationAction.TabNavigationAction) s.copy(app = s.app.copy(navigationState = s.app.navigationState.copy(selectedTab = action.tabSelected))) else s
        }, AppState2(AppState(), CoreState(), SockState(), CamState(cameraServiceState = manager), VideoClipState()))
        val model = CameraNotificationViewModel("CAM1", store, ConfigurationLocales(RuntimeEnvironment.getApplication().resources.configuration))
        val update = { tab: BottomNavTab -> store.dispatch(NavigationAction.TabNavigationAction(tab)); shadowOf(Looper.getMainLooper()).idle() }
        shadowOf(Looper.getMainLooper()).idle()

        camera.setErrorProperty(alert(EventType.Sound, PowerState.Off, 30))
        update(BottomNavTab.HISTORY)
        assertEquals(ScreenState.Empty, model.state.value)

        for (tab in listOf(BottomNavTab.HOME, BottomNavTab.HISTORY, BottomNavTab.HOME)) {
            update(tab)
            assertTrue(model.state.value is ScreenState.Content)
        }
    }

    /** The camera's sound alert settings (0x600FA): type 1, on or off, threshold 30, 60 s between alerts. */
    private fun soundAlert(on: Boolean) = CameraStart.bytes(32) { putInt(1); putInt(if (on) 1 else 0); putInt(30); putInt(0); putInt(0); putInt(60) }

    /** In the running app: a switched alert reaches the camera, the phone's preference is kept on the backend, reopening from the camera's profile after a back shows the alert on, and a time between alerts picked from its menu reaches the camera. */
    @Test
    fun aSwitchedAlertReachesTheCameraAndShowsAgainOnReopening() {
        CameraStart.signInWithCamera()
        Cameras.reply(CameraStart.UID, 0x600F9, 0x600FA, soundAlert(on = false))
        Cameras.reply(CameraStart.UID, 0x600F5, 0x600F6, CameraStart.bytes(4) { putInt(0) })
        val activity = CameraStart.openChildHome()
        // Opened from the camera's profile, by its "Notification customization" row.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.DeviceCameraProfile(CameraStart.DSN)))
        val open = { activity.tap(R.id.notificationsLayout) }
        val sound = { activity.findViewById<CompoundButton>(R.id.soundOnSwitch) }
        open()
        assertTrue(until { sound()?.isEnabled == true })
        assertFalse(activity.findViewById<View>(R.id.connectingText).isShown)

        sound().performClick()
        assertTrue(until { Cameras.sent(CameraStart.UID).any { it.type == 0x600F5 } })
        Cameras.reply(CameraStart.UID, 0x600F9, 0x600FA, soundAlert(on = true))
        val account = FirebaseAuth.getInstance(FirebaseApp.getInstance(BackendStage.Prod.named)).currentUser!!.uid
        val client = "v1/accounts/$account/services/service-1/clients/${GalbeLiaApp.store.state.core.sharedPreferencesState.clientId}"
        assertTrue(until { AppStart.backend(client).contains("\"cameraSoundNotificationPreference\"") })

        activity.onBackPressedDispatcher.onBackPressed()
        // The state follows the camera's profile that shows again, so its row opens the settings again.
        assertTrue(until { GalbeLiaApp.store.state.app.navigationState.fullScreen == Destination.BackToNamedState("camera-profile-fragment") })
        open()
        assertTrue(until { sound()?.isChecked == true })
        // The sound slider shows its own title, and not LabeledSeekbar's bar that shares its layout.
        val slider = activity.findViewById<View>(R.id.soundSeekBar)
        assertTrue(slider.findViewById<TextView>(R.id.title).run { isShown && text.toString() == activity.getString(R.string.notification_sensitivity) } && !slider.findViewById<View>(R.id.sb).isShown)
        // Time between sound alerts: the menu's five minutes reach the camera's alert settings (0x600F7, seconds at 20).
        activity.tap(R.id.soundTimeButton)
        val times = ShadowPopupMenu.getLatestPopupMenu()
        // The menu names each time with its number and unit.
        assertEquals("5 min", times.menu.findItem(R.id.fiveMin).title.toString())
        shadowOf(times).onMenuItemClickListener.onMenuItemClick(times.menu.findItem(R.id.fiveMin))
        assertTrue(until { Cameras.sent(CameraStart.UID).any { it.type == 0x600F7 && ByteBuffer.wrap(it.data).order(ByteOrder.LITTLE_ENDIAN).getInt(20) == 300 } })
    }

    /** Both sliders built in code, without attributes, run the stop-touch callback assigned to them; the bar keeps its Sound range (20..80). */
    @Test
    fun slidersBuiltInCodeRunTheirStopTouchCallback() {
        // The app's context in the app's theme, as the screens give the sliders.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val stopped = mutableListOf<String>()
        val bar = LabeledSeekbar(context).apply { onStopTouch = { stopped += "bar" } }
        val sb = bar.findViewById<SeekBar>(R.id.sb)
        sb.progress = sb.max
        assertEquals(80, bar.progress)
        shadowOf(sb).onSeekBarChangeListener.onStopTrackingTouch(sb)

        val view = LabeledSeekbarView(context).apply { onStopTouch = { stopped += "view" } }
        val slider = view.findViewById<RangeSlider>(R.id.slider)
        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, 500, view.measuredHeight)
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            slider.dispatchTouchEvent(MotionEvent.obtain(now, now, action, slider.width / 2f, slider.height / 2f, 0))
        }
        assertEquals(listOf("bar", "view"), stopped)
    }
}

package app.setup2

import android.os.Looper
import app.camera.setup.CamState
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
import camera.PowerState
import com.galbelia.cam.core.CameraAction
import com.galbelia.owletcore.redux.SharedPreferencesAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sock.state.SockState

/** The camera settings screen: the notification master switch and the hidden HD toggle. */
@RunWith(RobolectricTestRunner::class)
class CameraSettingsViewModelTest {

    private val dispatched = mutableListOf<Action>()

    private val store = Store<AppState2>(
        { _, s -> s },
        AppState2(
            AppState(),
            CoreState(sharedPreferencesState = SharedPreferencesReducer.reduce(SharedPreferencesAction.CreateSharedPreferences(RuntimeEnvironment.getApplication()), AppPreferences())),
            SockState(), CamState(cameraServiceState = CameraManager { error("no camera") }), VideoClipState()),
        StoreMiddleware { _, action, next ->
            dispatched += action
            next.dispatch(action)
        })

    @Test
    fun notificationSwitchSendsSoundAndMotionButNotUnsetRoomComfortOrCry() {
        val viewModel = CameraSettingsViewModel(store)
        viewModel.setCameraDsn("CAM-1")

        viewModel.setCameraNotifications(true)

        val sent = dispatched.filterIsInstance<CameraAction.SetCameraNotificationPreferences>().single()
        assertEquals("CAM-1", sent.dsn)
        assertEquals(store.state.core.sharedPreferencesState.clientId, sent.clientID)
        assertEquals(store.state.core.sharedPreferencesState.clientKey, sent.clientKey)
        assertEquals(listOf(PowerState.On, PowerState.On, PowerState.Off, PowerState.Off), listOf(sent.sound, sent.motion, sent.roomComfort, sent.cry))
    }

    @Test
    fun onlyEveryThirdTapFlipsHdVideo() {
        val viewModel = CameraSettingsViewModel(store)
        val hd = viewModel.hdEnabled.value!!

        repeat(5) { viewModel.toggleVideoResolution() }
        shadowOf(Looper.getMainLooper()).idle()

        val flips = dispatched.filterIsInstance<SharedPreferencesAction.CameraVideoResolutionChange>()
        assertEquals(1, flips.size)
        assertEquals(!hd, viewModel.hdEnabled.value)
    }
}

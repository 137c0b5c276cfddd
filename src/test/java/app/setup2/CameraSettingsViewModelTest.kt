/*
 * Tests CameraSettingsViewModel against a store whose reducer returns the state unchanged, so
 * every check reads the actions a recording middleware captured rather than any new store state.
 * The first two tests build the view model directly on that store. The third drives the running
 * app through CameraStart and checks the command types that Cameras records as sent to the
 * camera's UID. The store and the `dispatched` list are instance fields, and JUnit 4 makes a new
 * test-class instance for each test, so actions never carry over from one test to the next.
 */
package app.setup2

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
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
import backend.LoopbackBackend
import camera.CameraEvent
import camera.CameraManager
import camera.PowerMode
import camera.PowerState
import camera.StreamingState
import camera.VideoQuality
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.Screen.until
import com.galbelia.galbelia.start.CameraStart
import com.galbelia.galbelia.ui.VideoToolbar
import com.galbelia.cam.core.CameraAction
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.tutk.IOTC.Cameras
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import sock.state.SockState

/** The camera settings screen: the notification master switch and the hidden HD toggle. */
@RunWith(RobolectricTestRunner::class)
class CameraSettingsViewModelTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { LoopbackBackend.use() }
    }

    /**
     * Holds every action in the order it was dispatched; tests filter it by type, so other actions
     * the view model dispatches do not change their counts.
     */
    private val dispatched = mutableListOf<Action>()

    /**
     * Only the shared-preferences part is built for real, from the Robolectric application.
     * Because the reducer returns its input, store.state stays this initial value for the whole
     * test. The lambda given to CameraManager throws when it is called.
     */
    private val store = Store<AppState2>(
        { _, s -> s },
        AppState2(
            AppState(),
            CoreState(sharedPreferencesState = SharedPreferencesReducer.reduce(SharedPreferencesAction.CreateSharedPreferences(RuntimeEnvironment.getApplication()), AppPreferences())),
            SockState(), CamState(cameraServiceState = CameraManager { error("no camera") }), VideoClipState()),
        StoreMiddleware { _, action, next ->
            dispatched += action
            // The action is recorded before it is passed on, so it is captured even if a later
            // stage throws.
            next.dispatch(action)
        })

    @Test
    fun notificationSwitchSendsSoundAndMotionButNotUnsetRoomComfortOrCry() {
        val viewModel = CameraSettingsViewModel(store)
        // The dsn must be set before the switch is used, since the sent action carries it
        // ("CAM-1").
        viewModel.setCameraDsn("CAM-1")

        viewModel.setCameraNotifications(true)

        // single() fails if switching dispatched no preferences action or more than one.
        val sent = dispatched.filterIsInstance<CameraAction.SetCameraNotificationPreferences>().single()
        assertEquals("CAM-1", sent.dsn)
        // Compared with the store's own preference values, so the check holds whatever values the
        // reduce produced.
        assertEquals(store.state.core.sharedPreferencesState.clientId, sent.clientID)
        assertEquals(store.state.core.sharedPreferencesState.clientKey, sent.clientKey)
        // In the order sound, motion, room comfort, cry: switching on sets the first two On and
        // leaves the other two Off.
        assertEquals(listOf(PowerState.On, PowerState.On, PowerState.Off, PowerState.Off), listOf(sent.sound, sent.motion, sent.roomComfort, sent.cry))
    }

    @Test
    fun onlyEveryThirdTapFlipsHdVideo() {
        val viewModel = CameraSettingsViewModel(store)
        // Read before any tap; `!!` fails if the live data has no value right after construction.
        val hd = viewModel.hdEnabled.value!!

        repeat(5) { viewModel.toggleVideoResolution() }
        // Drains the main looper so that any updates to hdEnabled posted there run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()

        val flips = dispatched.filterIsInstance<SharedPreferencesAction.CameraVideoResolutionChange>()
        // Five taps with a flip on every third tap give exactly one flip, at tap 3.
        assertEquals(1, flips.size)
        assertEquals(!hd, viewModel.hdEnabled.value)
    }

    /** Sound, talk (and its audio) and picture quality chosen on the live camera reach the camera. */
    @Test
    fun `sound talk and quality reach the camera`() {
        CameraStart.signInWithCamera()
        val activity = CameraStart.openChildHome()
        val camera = { GalbeLiaApp.store.state.cam.cameraServiceState.getLiveCamera(CameraStart.DSN) }
        // until polls the condition; the taps below need the live camera to be streaming first.
        assertTrue(until { camera()?.state == StreamingState.Streaming })
        // Granted before the microphone tap, which needs recording permission.
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)

        activity.findViewById<View>(R.id.audioButton).performClick()
        assertTrue(until { activity.findViewById<VideoToolbar>(R.id.videoToolbar).audioState == PowerMode.BackgroundOn })
        // This second tap happens only after the toolbar has reached BackgroundOn, so it acts on
        // audio that has already started.
        activity.findViewById<View>(R.id.audioButton).performClick()
        // Talk, through the phone's AAC encoder that the start sets up (AppStart.launch).
        activity.findViewById<View>(R.id.microphone).performClick()
        activity.findViewById<View>(R.id.videoQualityState).performClick()
        ShadowPopupMenu.getLatestPopupMenu().let { shadowOf(it).onMenuItemClickListener.onMenuItemClick(it.menu.findItem(R.id.low_def)) }

        // Audio stop (0x301), a talk channel (0x350) and the low resolution preset (0x600F1).
        val sent = { Cameras.sent(CameraStart.UID).map { it.type } }
        // The failure message lists the sent types in hex, which shows what did reach the camera.
        assertTrue(sent().map(Integer::toHexString).toString(), until { sent().containsAll(listOf(0x301, 0x350, 0x600F1)) })
        // A second choice soon after the first reaches the camera's record and the label too.
        activity.findViewById<View>(R.id.videoQualityState).performClick()
        ShadowPopupMenu.getLatestPopupMenu().let { shadowOf(it).onMenuItemClickListener.onMenuItemClick(it.menu.findItem(R.id.standard_def)) }
        // Waits for both the camera's stored resolution and the label, which is the SD title
        // followed by "▾".
        assertTrue(until { camera()?.property<CameraEvent.VideoResolutionEvent>()?.resolution == VideoQuality.Standard
            && activity.findViewById<TextView>(R.id.videoQualityState).text.toString() == activity.getString(R.string.sd_title) + "▾" })
        // Talk: the microphone's audio reaches the camera.
        assertTrue(until { Cameras.audio(CameraStart.UID) > 0 })
    }
}

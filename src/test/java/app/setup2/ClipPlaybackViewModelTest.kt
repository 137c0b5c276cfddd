package app.setup2

import android.os.Looper
import app.camera.setup.CamState
import app.clip.ClipInfo
import app.clip.ClipSettings
import app.clip.ClipStatus
import app.clip.ClipUrlState
import app.clip.EventName
import app.clip.EventType
import app.clip.ProfileId
import app.clip.VideoClip
import app.state2.Action
import app.state2.CoreState
import app.state2.Store
import app.state2.StoreMiddleware
import app.state3.AppState
import app.state3.AppState2
import app.videoclips.VideoClipState
import camera.CameraManager
import com.galbelia.videoclips.redux.VideoClipAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sock.state.SockState
import java.util.Date

/** D3: playing a clip asks for its URL, and the player state follows the clip held in the store. */
@RunWith(RobolectricTestRunner::class)
class ClipPlaybackViewModelTest {

    private val dispatched = mutableListOf<Action>()

    private fun clip(url: ClipUrlState, status: ClipStatus = ClipStatus.DEFAULT) = VideoClip(
        ProfileId("child1"), EventName("e1"), EventType.Cry, url, Date(0),
        ClipInfo.AWSClipInfo("stream", Date(0), Date(1), Date(2)), ClipSettings(isPortraitMode = false), status
    )

    private fun store(clip: VideoClip): Store<AppState2> {
        val state = AppState2(AppState(), CoreState(), SockState(), CamState(cameraServiceState = CameraManager { error("no camera") }),
            VideoClipState(videoClips = listOf(clip)))
        return Store({ action, s ->
            if (action is VideoClipAction) s.copy(videoClips = action.reduce(s.videoClips)) else s
        }, state, StoreMiddleware { _, action, next -> dispatched += action; next.dispatch(action) })
    }

    @Test
    fun aRetrievedUrlIsPlayedWithTheClipsOrientationAndSound() {
        val store = store(clip(ClipUrlState.UrlRetrieved("https://clip")))
        val viewModel = ClipPlaybackViewModel("e1", store)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(dispatched.first() is VideoClipAction.PlayVideoClip)
        assertEquals(PlayerState.ClipReady("https://clip", false, true, null), viewModel.uiState.value)

        viewModel.toggleSound()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, (viewModel.uiState.value as PlayerState.ClipReady).hasSoundOn)

        viewModel.reportPlaybackError(7)
        assertEquals(7, (viewModel.uiState.value as PlayerState.ClipReady).playerError)
    }

    @Test
    fun aPendingUrlStopsAndADownloadingClipIdles() {
        val pending = ClipPlaybackViewModel("e1", store(clip(ClipUrlState.UrlPending)))
        val downloading = ClipPlaybackViewModel("e1", store(clip(ClipUrlState.UrlRetrieved("https://clip"), ClipStatus.DOWNLOADING)))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(PlayerState.Stopped, pending.uiState.value)
        assertEquals(PlayerState.Idle, downloading.uiState.value)
    }
}

/*
 * Builds a store of AppState2 whose reducer hands each NavigationAction the navigation state to
 * reduce, and returns the state unchanged for every other action. With the video state starting at
 * MaximizedState for CAM1, the tests call VideoMaximizedViewModel methods and read the navigation
 * state back, or take the first value of uiState inside runBlocking. The CameraManager gets a
 * lambda that throws, so a test fails if that lambda is ever run.
 */
package presentation

import app.camera.setup.CamState
import app.navigation.NavigationState
import app.navigation.PictureInPictureState
import app.navigation.ViewState
import app.state2.CoreState
import app.state2.Store
import app.state3.AppState
import app.state3.AppState2
import app.videoclips.VideoClipState
import camera.CameraManager
import com.galbelia.galbelia.navigation.NavigationAction
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import sock.state.SockState

/** The maximized camera screen's back and picture-in-picture requests go through the navigation state. */
class VideoMaximizedViewModelTest {

    private fun store(): Store<AppState2> {
        val app = AppState(navigationState = NavigationState(videoState = ViewState.MaximizedState("CAM1")))
        val state = AppState2(app, CoreState(), SockState(), CamState(cameraServiceState = CameraManager { error("no camera") }), VideoClipState())
        return Store({ action, s ->
            if (action is NavigationAction) s.copy(app = s.app.copy(navigationState = action.reduce(s.app.navigationState))) else s
        }, state)
    }

    @Test
    fun backLeavesTheMaximizedVideoAndPictureInPictureFollowsTheSystem() {
        val store = store()
        val viewModel = VideoMaximizedViewModel(store, "CAM1", "child1", isMaximizedMode = true, isPictureInPictureSupported = true)

        // From the maximized state this sets videoState to MainState.
        viewModel.showFullScreenVideo()
        assertEquals(ViewState.MainState, store.state.app.navigationState.videoState)

        // The system's picture-in-picture flag is copied into pictureInPictureState in both
        // directions.
        viewModel.onPictureInPictureModeChanged(true)
        assertEquals(PictureInPictureState.PictureInPicture, store.state.app.navigationState.pictureInPictureState)
        viewModel.onPictureInPictureModeChanged(false)
        assertEquals(PictureInPictureState.NotPictureInPicture, store.state.app.navigationState.pictureInPictureState)
    }

    @Test
    fun pictureInPictureIsBegunOnlyWhenRequestedAndSupported() = runBlocking {
        val store = store()
        // Two view models on one store, differing only in isPictureInPictureSupported.
        val supported = VideoMaximizedViewModel(store, "CAM1", null, isMaximizedMode = true, isPictureInPictureSupported = true)
        val unsupported = VideoMaximizedViewModel(store, "CAM1", null, isMaximizedMode = true, isPictureInPictureSupported = false)

        assertFalse(supported.uiState.first().shouldBeginPictureInPicture)
        // The request goes through the store, so both view models see the same navigation state.
        store.dispatch(NavigationAction.BeginPictureInPicture)

        val state = supported.uiState.first()
        assertTrue(state.shouldBeginPictureInPicture)
        assertEquals("CAM1", state.cameraDsn)
        // The same request gives false when picture in picture is not supported.
        assertFalse(unsupported.uiState.first().shouldBeginPictureInPicture)
        // Without a sock for the monitoree there are no vitals to overlay.
        assertFalse(state.shouldShowLiveVitals)
        assertNull(state.cameraFullScreenSockState)
    }
}

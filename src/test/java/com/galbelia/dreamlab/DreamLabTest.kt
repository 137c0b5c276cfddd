/*
 * Checks the dreamLab selector on a root AppState2 and the reduceDreamLab reducer. root builds a
 * root state from a Dream Lab state and an optional user id, with the backend stage fixed to Dev
 * and a camera manager whose factory throws. The selector derives the page to show from the Dream
 * Lab state, the signed-in user and the stage. The reducer tracks which page was loaded or failed.
 */
package com.galbelia.dreamlab

import app.camera.setup.CamState
import app.state.BackendStage
import app.state.Configuration
import app.state2.CoreState
import app.state3.AppState
import app.state3.AppState2
import app.videoclips.VideoClipState
import camera.CameraManager
import com.galbelia.owletcore.firebase.Reference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sock.state.SockState
import app.state.AppState as FirebaseData

/** Dream Lab web content: the start page for a signed-in user and the page states the web view reports. */
@RunWith(RobolectricTestRunner::class)
class DreamLabTest {

    private fun root(dreamLab: DreamLabState, userId: String?) = AppState2(
        AppState(dreamLabState = dreamLab),
        CoreState(
            firebaseDatabase = FirebaseData(user = userId?.let { Reference.User(id = it) }),
            configuration = Configuration(environment = BackendStage.Dev)
        ),
        SockState(),
        CamState(cameraServiceState = CameraManager { error("no camera") }),
        VideoClipState()
    )

    @Test
    fun signedInUserOpensTheStagesStartPageAndPageEventsFollowTheWebView() {
        // Signed out, the selector gives an error with HTTP status 401 instead of content.
        assertEquals(
            DreamLabState.State.Error(DreamLabErrorInfo.Status(401)),
            root(DreamLabState.Unauthenticated, null).dreamLab()
        )
        val start = "https://dreamlab.dev.vendor.example"
        // A signed-in user with an unauthenticated Dream Lab state gets the Dev stage's start page
        // as Ready.
        assertEquals(DreamLabState.State.Content(WebContent.Ready(start)), root(DreamLabState.Unauthenticated, "u1").dreamLab())

        var state: DreamLabState = DreamLabState.Unauthenticated
        // After a page load, the selector shows that page as Cached.
        state = reduceDreamLab(DreamLabAction.LoadWebContent("$start/week-3"), state)
        assertEquals(DreamLabState.State.Content(WebContent.Cached("$start/week-3")), root(state, "u1").dreamLab())
        val error = WebError.Http(503, "Unavailable")
        state = reduceDreamLab(DreamLabAction.WebContentFailed("$start/week-3", error), state)
        // The failure is checked on the reducer's own state, which holds the URL and the error.
        assertEquals(DreamLabState.State.Content(WebContent.Failed("$start/week-3", error)), state)

        // Authenticate starts over from the session: the start page again.
        state = reduceDreamLab(DreamLabAction.Authenticate, state)
        assertEquals(DreamLabState.State.Content(WebContent.Ready(start)), root(state, "u1").dreamLab())
    }
}

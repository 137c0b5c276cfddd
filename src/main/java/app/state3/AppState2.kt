/*
 * Combines the app, core, sock, camera and video clip state slices into one root state value.
 */
package app.state3

import app.camera.setup.CamState
import app.state2.CoreState
import app.videoclips.VideoClipState
import sock.state.SockState

data class AppState2(
        val app: AppState,
        val core: CoreState,
        val sock: SockState,
        val cam: CamState,
        val videoClips: VideoClipState,
)

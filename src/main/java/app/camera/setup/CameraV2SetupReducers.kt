/*
 * Each CameraV2SetupAction computes the next setup state itself; other actions return it
 * unchanged.
 */
package app.camera.setup

import app.state2.Action
import com.galbelia.cam.core.CameraV2SetupAction

fun cameraV2SetupStateReducer(action: Action, state: CameraV2SetupState): CameraV2SetupState {
    return when (action) {
        is CameraV2SetupAction -> action.reduce(state)
        else -> state
    }
}

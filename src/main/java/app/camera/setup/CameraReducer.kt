/*
 * A CameraAction produces the next CameraController; any other action leaves it unchanged.
 */
package app.camera.setup

import app.state2.Action
import camera.CameraController
import com.galbelia.cam.core.CameraAction

internal fun cameraReducer(action: Action, cameraService: CameraController): CameraController = when (action) {
    is CameraAction -> action.reduce(cameraService)
    else -> cameraService
}

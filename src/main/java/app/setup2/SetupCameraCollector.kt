/*
 * Pulls the setup camera out of each app state and emits it, and emits nothing for states where
 * getSetupCamera returns null.
 */
package app.setup2

import app.state3.AppState2 as AppState
import camera.SetupCamera
import kotlinx.coroutines.flow.FlowCollector

class SetupCameraCollector<in T>(
    private val collector: FlowCollector<SetupCamera>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val state = value as AppState
        state.cam.cameraServiceState.getSetupCamera()?.let {
            collector.emit(it)
        }
    }
}

package app.setup2

import app.state3.AppState2 as AppState
import camera.CameraSession
import kotlinx.coroutines.flow.FlowCollector

class CameraCollector<in T>(
    private val collector: FlowCollector<CameraSession>,
    private val viewModel: CameraSetupViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val state = value as AppState
        // The serial is read on every state, so a changed serial applies from the next state.
        val camera = state.cam.cameraServiceState.getCamera(viewModel.cameraSerial)
        // States lacking this camera are skipped.
        if (camera != null) {
            collector.emit(camera)
        }
    }
}

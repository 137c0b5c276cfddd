package app.setup2

import app.state3.AppState2
import camera.CameraSession
import kotlinx.coroutines.flow.FlowCollector

class CameraCollector(
    private val collector: FlowCollector<CameraSession>,
    private val viewModel: CameraSetupViewModel2
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Uses viewModel.dsn as read on each emission; an absent camera emits nothing.
        val camera = (value as AppState2).cam.cameraServiceState.getCamera(viewModel.dsn)
        if (camera != null) {
            collector.emit(camera)
        }
    }
}

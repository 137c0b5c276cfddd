/*
 * For each app state, looks up the OTA camera for the view model's camera serial and emits it,
 * skipping states where none is found.
 */
package app.setup2

import app.state3.AppState2 as AppState
import camera.OtaCamera
import kotlinx.coroutines.flow.FlowCollector

class OtaCameraCollector<in T>(
    private val collector: FlowCollector<OtaCamera>,
    private val viewModel: CameraSetupViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not an AppState throws ClassCastException here.
        val state = value as AppState
        val otaCamera = state.cam.cameraServiceState.getOTACamera(viewModel.cameraSerial)
        if (otaCamera != null) collector.emit(otaCamera)
    }
}

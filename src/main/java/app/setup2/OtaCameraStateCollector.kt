/*
 * Picks the OTA camera that matches the view model's camera serial out of each app state and emits
 * it, emitting nothing when the lookup returns null.
 */
package app.setup2

import app.state3.AppState2 as AppState
import camera.OtaCamera
import kotlinx.coroutines.flow.FlowCollector

class OtaCameraStateCollector<in T>(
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

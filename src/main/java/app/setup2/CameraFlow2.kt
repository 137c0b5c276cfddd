/*
 * Turns a stream of app states into camera sessions by collecting upstream through a
 * CameraCollector built from the downstream collector and view model.
 */
package app.setup2

import app.state3.AppState2 as AppState
import camera.CameraSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CameraFlow2(
    private val flow: Flow<AppState>,
    private val viewModel: CameraSetupViewModel
) : Flow<CameraSession> {
    override suspend fun collect(collector: FlowCollector<CameraSession>) {
        flow.collect(CameraCollector(collector, viewModel))
    }
}

/*
 * Maps app states to the OTA camera for the view model's serial, by collecting upstream through
 * OtaCameraStateCollector each time it is collected.
 */
package app.setup2

import app.state3.AppState2 as AppState
import camera.OtaCamera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OtaCameraStateFlow(
    private val flow: Flow<AppState>,
    private val viewModel: CameraSetupViewModel
) : Flow<OtaCamera> {
    override suspend fun collect(collector: FlowCollector<OtaCamera>) {
        flow.collect(OtaCameraStateCollector(collector, viewModel))
    }
}

/*
 * Exposes the OTA camera for the view model's serial as a flow, by collecting app states through
 * OtaCameraCollector on each collection.
 */
package app.setup2

import app.state3.AppState2 as AppState
import camera.OtaCamera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OtaCameraFlow(
    private val flow: Flow<AppState>,
    private val viewModel: CameraSetupViewModel
) : Flow<OtaCamera> {
    override suspend fun collect(collector: FlowCollector<OtaCamera>) {
        flow.collect(OtaCameraCollector(collector, viewModel))
    }
}

package app.setup2

import camera.CameraSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a session for each upstream AppState2 in which that camera exists.
 */
class CameraFlow(
    private val flow: Flow<Any?>,
    private val viewModel: CameraSetupViewModel2
) : Flow<CameraSession> {
    override suspend fun collect(collector: FlowCollector<CameraSession>) {
        flow.collect(CameraCollector(collector, viewModel))
    }
}

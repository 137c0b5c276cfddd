/*
 * Derives a setup camera flow from app states, so that each collection runs the upstream through
 * SetupCameraCollector.
 */
package app.setup2

import app.state3.AppState2 as AppState
import camera.SetupCamera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetupCameraFlow2(
    private val flow: Flow<AppState>
) : Flow<SetupCamera> {
    override suspend fun collect(collector: FlowCollector<SetupCamera>) {
        flow.collect(SetupCameraCollector(collector))
    }
}

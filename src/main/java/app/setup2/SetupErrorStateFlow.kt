/*
 * Maps a setup camera flow to a stream of their setup error statuses by collecting upstream
 * through SetupErrorStateCollector.
 */
package app.setup2

import camera.CameraStatus
import camera.SetupCamera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetupErrorStateFlow(
    private val flow: Flow<SetupCamera>
) : Flow<CameraStatus> {
    override suspend fun collect(collector: FlowCollector<CameraStatus>) {
        flow.collect(SetupErrorStateCollector(collector))
    }
}

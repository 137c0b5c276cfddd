package app.setup2

import camera.CameraController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * An object used to extract the [CameraController], contained inside the
 * [app.state3.AppState2].
 *
 * @param flow The flow from which the [app.state3.AppState2] is yielded from.
 *
 * @see CameraServiceStateCollector
 */
class CameraServiceStateFlow(private val flow: Flow<Any?>) : Flow<CameraController> {
    /**
     * A new collector is made per collection, so every collector re-collects the upstream
     * independently.
     */
    override suspend fun collect(collector: FlowCollector<CameraController>) {
        flow.collect(CameraServiceStateCollector(collector))
    }
}

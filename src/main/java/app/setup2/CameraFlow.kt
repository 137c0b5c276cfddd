package app.setup2

import camera.CameraSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * An object used to extract a [CameraSession] from a [camera.CameraController].
 *
 * @param flow The flow from which the [app.state3.AppState2] is yielded from.
 * @property viewModel The [CameraSetupViewModel] in which operations are done.
 *
 * @see CameraCollector
 */
class CameraFlow(private val flow: Flow<Any?>,
                 private val newCollector: (FlowCollector<CameraSession>) -> CameraCollector) : Flow<CameraSession> {
    constructor(flow: Flow<Any?>, viewModel: CameraSetupViewModel) : this(flow, { CameraCollector(it, viewModel) })
    constructor(flow: Flow<Any?>, viewModel: CameraSetupViewModel2) : this(flow, { CameraCollector(it, viewModel) })

    /**
     * Each collection uses a new collector over a re-collected upstream; the serial is read from
     * the view model per emission.
     */
    override suspend fun collect(collector: FlowCollector<CameraSession>) {
        flow.collect(newCollector(collector))
    }
}

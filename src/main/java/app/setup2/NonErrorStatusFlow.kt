package app.setup2

import camera.OtaCamera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * An object used to filter the original [OtaCamera] emissions.
 *
 * @param flow The flow from which qualifying [OtaCamera] objects are yielded from.
 *
 * @see NonErrorStatusCollector
 */
class NonErrorStatusFlow(private val flow: Flow<Any?>) : Flow<OtaCamera> {
    /**
     * Fresh collector per collection; the upstream is re-collected each time with no shared state.
     */
    override suspend fun collect(collector: FlowCollector<OtaCamera>) {
        flow.collect(NonErrorStatusCollector(collector))
    }
}

package app.setup2

import app.state.AppState as FirebaseDatabase2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * An object used to extract the [FirebaseDatabase2] contained within each
 * [app.state3.AppState2] it is subscribed to.
 *
 * @property flow The flow from which the [app.state3.AppState2] is yielded from.
 *
 * @see DeviceExtractCollector
 */
class DeviceExtractFlow(private val flow: Flow<Any?>) : Flow<FirebaseDatabase2> {
    /**
     * A fresh collector per collection; the upstream is collected again each time, and nothing is
     * cached between runs.
     */
    override suspend fun collect(collector: FlowCollector<FirebaseDatabase2>) {
        flow.collect(DeviceExtractCollector(collector))
    }
}

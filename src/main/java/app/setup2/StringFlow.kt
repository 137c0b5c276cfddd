package app.setup2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom [Flow] for a [String] that passes every value through the [StringFlowCollector].
 */
class StringFlow(
    private val flow: Flow<String>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Values reach the collector unchanged and in source order.
        flow.collect(StringFlowCollector(collector))
    }
}

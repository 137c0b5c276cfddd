package app.setup2

import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom [FlowCollector] for a [String] that forwards every value unchanged.
 */
class StringFlowCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<String> {
    /**
     * Suspends until the downstream collector has taken the value.
     */
    override suspend fun emit(value: String) { collector.emit(value) }
}

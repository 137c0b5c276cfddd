/*
 * Wraps an untyped flow so collectors receive dsn strings, mapped per value by DsnCollector.
 */
package app.setup2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DsnFlow(private val flow: Flow<Any?>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(DsnCollector(collector))
    }
}

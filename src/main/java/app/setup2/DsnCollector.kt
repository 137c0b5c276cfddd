/*
 * Casts each upstream value to AppState2 and forwards its camera V2 setup dsn, possibly null.
 */
package app.setup2

import app.state3.AppState2
import kotlinx.coroutines.flow.FlowCollector

class DsnCollector(private val collector: FlowCollector<String?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val dsn = (value as AppState2).cam.cameraV2SetupState.dsn
        collector.emit(dsn)
    }
}

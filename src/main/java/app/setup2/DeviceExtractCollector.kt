package app.setup2

import app.state.AppState as FirebaseDatabase2
import app.state3.AppState2
import kotlinx.coroutines.flow.FlowCollector

/**
 * An object used to provide a [FlowCollector] to [DeviceExtractFlow] so that it can implement
 * [DeviceExtractFlow.collect].
 *
 * @param collector The downstream [FlowCollector] that receives the database of each [AppState2].
 */
class DeviceExtractCollector(private val collector: FlowCollector<FirebaseDatabase2>)
    : FlowCollector<Any?> {
    /**
     * One database per state, even when unchanged; a non-AppState2 value, null included, fails the
     * cast.
     */
    override suspend fun emit(value: Any?) = (value as AppState2).core.firebaseDatabase.let {
        collector.emit(it)
    }
}

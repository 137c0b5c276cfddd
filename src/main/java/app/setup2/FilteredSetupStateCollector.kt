/*
 * Passes each value to the wrapped collector, except CameraStatus.ReadyStatus values, which are
 * dropped and never emitted.
 */
package app.setup2

import camera.CameraStatus
import kotlinx.coroutines.flow.FlowCollector

class FilteredSetupStateCollector<in T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value !is CameraStatus.ReadyStatus) {
            collector.emit(value)
        }
    }
}

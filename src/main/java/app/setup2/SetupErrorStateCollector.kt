/*
 * Emits the setupErrorState of each setup camera, one status per upstream value; values that are
 * not SetupCamera throw ClassCastException.
 */
package app.setup2

import camera.CameraStatus
import camera.SetupCamera
import kotlinx.coroutines.flow.FlowCollector

class SetupErrorStateCollector<in T>(
    private val collector: FlowCollector<CameraStatus>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val state = (value as SetupCamera).setupErrorState
        collector.emit(state)
    }
}

package app.setup2

import camera.CameraSession
import camera.ConnectionEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom [Flow] that maps each [CameraSession] through the [OtaStateCollector]
 * to the [ConnectionEvent] it emits.
 */
class OtaStateFlow(
    private val flow: Flow<CameraSession>
) : Flow<ConnectionEvent> {
    /**
     * Each call collects the source flow again; nothing is cached or shared between collectors.
     */
    override suspend fun collect(collector: FlowCollector<ConnectionEvent>) {
        flow.collect(OtaStateCollector(collector))
    }
}

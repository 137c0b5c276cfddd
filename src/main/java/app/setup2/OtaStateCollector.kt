/*
 * Forwards each camera session downstream as its OTA connection event, with one emission for every
 * session received.
 */
package app.setup2

import camera.CameraSession
import camera.ConnectionEvent
import camera.OtaCamera
import kotlinx.coroutines.flow.FlowCollector

class OtaStateCollector(
    private val collector: FlowCollector<ConnectionEvent>
) : FlowCollector<CameraSession> {
    override suspend fun emit(value: CameraSession) {
        // Sessions that are not OTA cameras have no OTA state, so they are reported as Retry.
        val sent: ConnectionEvent =
            if (value is OtaCamera) value.otaState else ConnectionEvent.Retry
        collector.emit(sent)
    }
}

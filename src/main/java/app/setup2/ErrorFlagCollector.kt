package app.setup2

import camera.BenignErrorState
import camera.CameraSession
import camera.ConnectionEvent
import camera.OtaCamera
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each session into a flag; every non-OTA session yields true.
 */
class ErrorFlagCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<CameraSession> {
    override suspend fun emit(value: CameraSession) {
        // False only for an OTA camera whose state is not Retry and whose error state is Dormant.
        val sent: Boolean =
            !(value is OtaCamera &&
            value.otaState != ConnectionEvent.Retry &&
            value.otaErrorState is BenignErrorState.Dormant)
        // Equal consecutive flags are all forwarded.
        collector.emit(sent)
    }
}

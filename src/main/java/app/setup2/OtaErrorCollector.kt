package app.setup2

import camera.OtaCamera
import camera.BenignErrorState
import kotlinx.coroutines.flow.FlowCollector

class OtaErrorCollector(private val collector: FlowCollector<OtaCamera>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val otaCamera = value as OtaCamera
        // The resting (Dormant) error state is dropped; any other otaErrorState passes the camera through.
        if (otaCamera.otaErrorState !is BenignErrorState.Dormant) collector.emit(otaCamera)
    }
}

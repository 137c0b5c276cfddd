package app.setup2

import camera.OtaCamera
import camera.OtaErrorState
import kotlinx.coroutines.flow.FlowCollector

class OtaErrorCollector(private val collector: FlowCollector<OtaCamera>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val otaCamera = value as OtaCamera
        // Benign error states are dropped; any other otaErrorState passes the camera through.
        if (otaCamera.otaErrorState !is OtaErrorState.Benign) collector.emit(otaCamera)
    }
}

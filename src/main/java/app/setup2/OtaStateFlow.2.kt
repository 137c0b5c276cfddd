package app.setup2

import camera.CameraSession
import camera.OtaModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OtaStateFlow(private val upstream: Flow<CameraSession>) :
    Flow<OtaModel.ConnectionEvent> {
    override suspend fun collect(collector: FlowCollector<OtaModel.ConnectionEvent>) {
        upstream.collect(OtaStateCollector(collector))
    }

    /**
     * Emits exactly one event per session. Sessions that are not OtaCamera map to Retry.
     */
    private class OtaStateCollector(private val collector: FlowCollector<OtaModel.ConnectionEvent>) :
        FlowCollector<CameraSession> {
        override suspend fun emit(value: CameraSession) {
            val state = when (val model = value) {
                is OtaModel.OtaCamera -> model.otaState
                else -> OtaModel.ConnectionEvent.Retry
            }
            collector.emit(state)
        }
    }
}

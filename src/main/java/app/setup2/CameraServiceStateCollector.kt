package app.setup2

import app.state3.AppState2
import camera.CameraController
import kotlinx.coroutines.flow.FlowCollector

/**
 * An object used to provide a [FlowCollector] to [CameraServiceStateFlow] so that it can
 * implement [CameraServiceStateFlow.collect].
 *
 * @param collector The downstream [FlowCollector] that receives the camera service state of
 * each [AppState2].
 */
class CameraServiceStateCollector(private val collector: FlowCollector<CameraController>)
    : FlowCollector<Any?> {
    /**
     * Emits one controller per state, repeats included; a non-AppState2 value, null included,
     * fails the cast.
     */
    override suspend fun emit(value: Any?) = (value as AppState2).`cam`.`cameraServiceState`.let {
        collector.emit(it)
    }
}

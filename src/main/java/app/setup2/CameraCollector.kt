package app.setup2

import app.state3.AppState2
import camera.CameraSession
import kotlinx.coroutines.flow.FlowCollector

/**
 * An object used to provide a [FlowCollector] to [CameraFlow] so that it can implement
 * [CameraFlow.collect]. Nothing is emitted when no camera matches the view model's serial.
 *
 * @param collector The downstream [FlowCollector].
 */
class CameraCollector(private val collector: FlowCollector<CameraSession>,
                      private val serial: () -> String) : FlowCollector<Any?> {
    constructor(collector: FlowCollector<CameraSession>, viewModel: CameraSetupViewModel) : this(collector, { viewModel.cameraSerial })
    // The camera V2 setup reads its DSN (the setup state's) on each emission too.
    constructor(collector: FlowCollector<CameraSession>, viewModel: CameraSetupViewModel2) : this(collector, { viewModel.dsn })

    /**
     * The camera serial is read on each state, so a changed serial picks a different camera; no
     * match emits nothing.
     */
    override suspend fun emit(value: Any?) {
        (value as AppState2).`cam`.`cameraServiceState`
            .getCamera(serial())?.let { collector.emit(it) }
    }
}

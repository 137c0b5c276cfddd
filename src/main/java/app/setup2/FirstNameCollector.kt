package app.setup2

import app.state.AppState as FirebaseDatabase2
import app.util.findFirstServiceForDevice
import app.util.findMonitoreeByServiceKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * An object used to provide a [FlowCollector] to [FirstNameFlow] so that it can implement
 * [FirstNameFlow.collect].
 *
 * @param collector The downstream [FlowCollector] that receives the first names.
 */
class FirstNameCollector(private val collector: FlowCollector<String>,
                                  private val viewModel: CameraSetupViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = (value as FirebaseDatabase2).let {
        // The device id is read per emission, not when the collector is built.
        val serv = it.findFirstServiceForDevice(viewModel.`deviceId`)
        val monitoree = findMonitoreeByServiceKey(it, serv?.id)
        // Exactly one name per database, empty when no monitoree is found.
        collector.emit(monitoree?.firstName ?: "")
    }
}

package app.setup2

import app.state.AppState as FirebaseDatabase2
import app.state3.AppState2
import app.util.findFirstServiceForDevice
import app.util.findMonitoreeByServiceKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StateToMonitoreeCollector(
    private val collector: FlowCollector<FirebaseDatabase2>
) : FlowCollector<AppState2> {

    override suspend fun emit(value: AppState2) {
        collector.emit(value.core.database)
    }
}

/**
 * Each collect collects the source again and passes on only its core.database.
 */
class StateToMonitoreeFlow(private val flow: Flow<AppState2>)
    : Flow<FirebaseDatabase2> {

    override suspend fun collect(collector: FlowCollector<FirebaseDatabase2>) {
        flow.collect(StateToMonitoreeCollector(collector))
    }
}

class MonitoreeNameFlow(
        private val flow: Flow<FirebaseDatabase2>,
        private val viewModel: CameraSetupViewModel
    ) : Flow<String> {

        override suspend fun collect(collector: FlowCollector<String>) {
            flow.collect(MonitoreeNameCollector(collector, viewModel))
        }
}

class MonitoreeNameCollector(
    private val collector: FlowCollector<String>,
    private val viewModel: CameraSetupViewModel
) : FlowCollector<FirebaseDatabase2> {

    /**
     * A missing service or monitoree emits an empty name instead of skipping, so each database
     * update yields exactly one value. deviceId is read anew each time.
     */
    override suspend fun emit(value: FirebaseDatabase2) {
        val service = value.findFirstServiceForDevice(viewModel.deviceId)
        val firstName = findMonitoreeByServiceKey(value, service?.id)?.firstName ?: ""
        collector.emit(firstName)
    }
}

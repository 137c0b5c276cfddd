/*
 * Turns a stream of OtaCamera updates into a stream of progress integers. Each collect wraps the
 * downstream collector in a private collector that maps every camera value to one number and emits
 * it. While connected, the camera's own downloadProgress passes through. In the three other
 * connection states, the view model's progressValue is shared across events and stepped forward.
 */
package app.setup2

import camera.ConnectionEvent
import camera.OtaCamera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadProgressFlow(
    private val upstream: Flow<OtaCamera>,
    private val viewModel: CameraSetupViewModel2?
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(DownloadProgressCollector(collector, viewModel))
    }

    private class DownloadProgressCollector(
        private val collector: FlowCollector<Int>,
        private val viewModel: CameraSetupViewModel2?
    ) : FlowCollector<OtaCamera> {
        override suspend fun emit(value: OtaCamera) {
            val newProbe =
                when (value.otaState) {
                    ConnectionEvent.Connect -> {
                        value.downloadProgress
                    }

                    // No real progress is reported in these states, so advance it by 5 per event, stopping below 100
                    ConnectionEvent.Disconnect,
                    ConnectionEvent.Reconnect,
                    ConnectionEvent.RestartSession -> {
                        // viewModel must be non-null once one of these states arrives, or the !!
                        // throws; from 93 the value goes to 98 and then stays 98.
                        if (viewModel!!.progressValue < 95) {
                            viewModel.progressValue += 5
                        }
                        viewModel.progressValue
                    }

                    else -> {
                        // Any other state emits 0 but leaves progressValue untouched, so a later
                        // step resumes from the stored value.
                        0
                    }
                }

            collector.emit(newProbe)
        }
    }
}

/*
 * Maps each CameraSession to a Boolean flag, one per upstream value. Only an OtaCamera can yield
 * false; every other session type yields true.
 */
package app.setup2

import camera.CameraSession
import camera.BenignErrorState
import camera.ConnectionEvent
import camera.OtaCamera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorFreeFlow(private val upstream: Flow<CameraSession>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ErrorFreeCollector(collector))
    }

    private class ErrorFreeCollector(private val collector: FlowCollector<Boolean>) :
        FlowCollector<CameraSession> {
        override suspend fun emit(value: CameraSession) {
            val notError = when (val cam = value) {
                is OtaCamera -> {
                    // False only when the error state is Dormant and otaState is anything but
                    // Retry; a Retry state or any non-Dormant error state gives true.
                    !(cam.otaState != ConnectionEvent.Retry
                            && cam.otaErrorState is BenignErrorState.Dormant)
                }

                else -> true
            }
            collector.emit(notError)
        }
    }
}

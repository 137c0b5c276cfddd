package app.setup2

import camera.CameraSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom [Flow] that maps each [CameraSession] through the [ErrorFlagCollector]
 * to a [Boolean] flag.
 */
class ErrorFlagFlow(
    private val flow: Flow<CameraSession>
) : Flow<Boolean> {
    /**
     * Emits exactly one flag per session, in source order, without dropping repeats.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(ErrorFlagCollector(collector))
    }
}

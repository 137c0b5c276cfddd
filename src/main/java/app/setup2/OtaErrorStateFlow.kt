package app.setup2

import camera.BenignErrorState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * An object used to extract the [camera.OtaCamera.otaErrorState] value.
 *
 * @param flow The flow from which the [camera.OtaCamera] is yielded from.
 *
 * @see OtaErrorStateCollector
 */
class OtaErrorStateFlow(private val flow: Flow<Any?>) : Flow<BenignErrorState> {
    /**
     * Collecting again re-collects the upstream through a new collector; no error state is cached.
     */
    override suspend fun collect(collector: FlowCollector<BenignErrorState>) {
        flow.collect(OtaErrorStateCollector(collector))
    }
}

package app.setup2

import camera.BenignErrorState
import camera.OtaCamera
import kotlinx.coroutines.flow.FlowCollector

/**
 * An object used to provide a [FlowCollector] to [NonErrorStatusFlow] so that it can implement
 * [NonErrorStatusFlow.collect]. Cameras whose error state is [BenignErrorState.Dormant] are
 * skipped.
 *
 * @param collector The downstream [FlowCollector].
 */
class NonErrorStatusCollector(private val collector: FlowCollector<OtaCamera>) : FlowCollector<Any?> {
    /**
     * The camera itself is passed on, not its error state; only Dormant cameras are dropped, order
     * preserved.
     */
    override suspend fun emit(value: Any?) = (value as OtaCamera).otaErrorState.let {
        if (it !is BenignErrorState.Dormant)
            collector.emit(value)
    }
}

package app.setup2

import camera.BenignErrorState
import camera.OtaCamera
import kotlinx.coroutines.flow.FlowCollector

/**
 * An object used to provide a [FlowCollector] to [OtaErrorStateFlow] so that it can implement
 * [OtaErrorStateFlow.collect].
 *
 * @param collector The downstream [FlowCollector] that receives the error state of each
 * [OtaCamera].
 */
class OtaErrorStateCollector(private val collector: FlowCollector<BenignErrorState>) : FlowCollector<Any?> {
    /**
     * Every camera yields its error state, Dormant included, unlike the filtering in
     * NonErrorStatusCollector.
     */
    override suspend fun emit(value: Any?) = (value as OtaCamera).`otaErrorState`.let {
        collector.emit(it)
    }
}

/*
 * Wraps an untyped flow of OtaCamera values, passing collectors only cameras whose error state
 * isn't Dormant.
 */
package app.setup2

import camera.OtaCamera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OtaErrorFlow(private val flow: Flow<Any?>) : Flow<OtaCamera> {

    override suspend fun collect(collector: FlowCollector<OtaCamera>) {
        flow.collect(OtaErrorCollector(collector))
    }

}

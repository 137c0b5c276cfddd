/*
 * Wraps a camera status flow so that downstream collectors never receive ReadyStatus values, by
 * collecting upstream through FilteredSetupStateCollector.
 */
package app.setup2

import camera.CameraStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredSetupStateFlow(private val flow: Flow<CameraStatus>) : Flow<CameraStatus> {
    override suspend fun collect(collector: FlowCollector<CameraStatus>) {
        flow.collect(FilteredSetupStateCollector(collector))
    }
}

/*
 * Wraps an untyped flow of AppState2 values into a flow of CameraRegistrationState, extracted per
 * value by SetupStateCollector.
 */
package app.setup2

import app.camera.setup.CameraRegistrationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetupStateFlow(private val flow: Flow<Any?>) : Flow<CameraRegistrationState> {

    override suspend fun collect(collector: FlowCollector<CameraRegistrationState>) {
        flow.collect(SetupStateCollector(collector))
    }

}

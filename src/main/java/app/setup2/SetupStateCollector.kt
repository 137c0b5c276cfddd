/*
 * Casts each upstream value to AppState2 and forwards its camera V2 setup registration state.
 * Repeated states are forwarded again, since nothing filters out duplicates.
 */
package app.setup2

import app.camera.setup.CameraRegistrationState
import app.state3.AppState2
import kotlinx.coroutines.flow.FlowCollector

class SetupStateCollector(private val collector: FlowCollector<CameraRegistrationState>) : FlowCollector<Any?> {
    
    override suspend fun emit(value: Any?) {
        // Extract the setup state from the app state
        val setupState = (value as AppState2).cam.cameraV2SetupState.state
        collector.emit(setupState)
    }
}

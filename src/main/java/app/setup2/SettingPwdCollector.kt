/*
 * Maps each CameraRegistrationState to true when it equals SETTING_PWD and to false otherwise,
 * emitting for every value, not just on changes.
 */
package app.setup2

import app.camera.setup.CameraRegistrationState
import kotlinx.coroutines.flow.FlowCollector

class SettingPwdCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val setupState = value as CameraRegistrationState
        val emit = setupState == CameraRegistrationState.SETTING_PWD
        collector.emit(
            emit
        )
    }
}

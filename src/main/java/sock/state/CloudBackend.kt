/*
 * Maps each cloud backend to the reducer that applies actions to device module state; Ayla
 * delegates to ModuleReducer.
 */
package sock.state

import app.models.DeviceModule2
import app.models.ModuleReducer
import app.state2.Action

enum class CloudBackend {
    Ayla,
    ;

    fun reduce(
        action: Action,
        state: DeviceModule2
    ): DeviceModule2 =
        when (this) {
            Ayla -> ModuleReducer.reduce(action, state)
        }
}

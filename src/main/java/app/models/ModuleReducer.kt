/*
 * Routes module actions to sock modules and leaves every other module and action as it was.
 */
package app.models

import app.state2.Action
import com.galbelia.smartsock.ayla.state.AylaSmartSockModuleAction

object ModuleReducer {
    // Applies smart sock module actions to a sock device module
    fun reduce(action: Action, module: DeviceModule2): DeviceModule2 = when (module) {
        is SockDeviceModule -> when (action) {
            is AylaSmartSockModuleAction -> when (val moduleAction = action.moduleType) {
                is ModuleAction.PropertyUpdated -> module.apply {
                    // apply changes the module in place and returns the same instance, so callers
                    // get back the object they passed in.
                    updateProperty(moduleAction.property)
                }
                is ModuleAction.Reset -> module.apply {
                    // Reset is handled by the module's own reset, which for the Ayla module clears
                    // only the app-active time.
                    reset()
                }
                else -> module
            }
            else -> module
        }
        else -> module
    }
}

/*
 * Actions on a sock module: clear its state, or store one property update.
 */
package app.models

sealed class ModuleAction {
    object Reset : ModuleAction()
    data class PropertyUpdated(val property: DeviceProperty) : ModuleAction()
}

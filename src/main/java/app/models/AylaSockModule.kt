/*
 * Ayla-backed sock module that stores incoming properties by type and records when the app first
 * reported itself active. Properties arrive through the base class's updateProperty, which calls
 * putProperty here and then emits the update. After a reset, the next active report sets a fresh
 * start time.
 */
package app.models

import app.ayla.store.PropertySetter
import app.logging3.LogRouter
import sock.state.CloudBackend

class AylaSockModule(propertyWriter: PropertySetter) : SockDeviceModule(CloudBackend.Ayla, propertyWriter) {

    /**
     * Only the start time is cleared; stored properties stay until they are overwritten.
     */
    override fun reset() {
        LogRouter.logDebug("WTH -> Resetting app active", hashMapOf<String, String>())
        lastUpdated = null
    }

    override fun putProperty(property: DeviceProperty) {
        properties[property.type] = property
        if (property.type == PropertyType.APP_ACTIVE) {
            // Only an Int value of 1 counts, and only the first such report after a reset sets the
            // time. For example, active at 10:00 and again at 10:05 keeps 10:00.
            if ((property.value as? Int) == 1 && lastUpdated == null) {
                lastUpdated = property.updatedAt
            }
        }
    }

    /**
     * True when every stored key is among the enum's values; an empty map gives true.
     */
    fun hasOnlyKnownProperties(): Boolean {
        return PropertyType.values().toList().containsAll(properties.keys)
    }

    val alertSnsYlw get() = properties[PropertyType.ALRT_SNS_YLW]
    val alertSnsBle get() = properties[PropertyType.ALRT_SNS_BLE]
    val sockRecPlaced get() = properties[PropertyType.SOCK_REC_PLACED]
}

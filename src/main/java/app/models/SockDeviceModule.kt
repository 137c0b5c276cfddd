/*
 * Keeps the latest property of each type for a sock device and publishes every update to
 * collectors. Subclasses decide how a property is stored and what a reset clears. The time checks
 * compare property timestamps with lastUpdated or with a 20-second window from the current clock.
 * The typed getters read the same properties map.
 */
package app.models

import app.ayla.store.PropertySetter
import java.util.Date
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import sock.state.CloudBackend

abstract class SockDeviceModule(type: CloudBackend, protected val propertyWriter: PropertySetter) : DeviceModule2(type) {

    /**
     * One entry per property type; a newer update replaces the older one.
     */
    val properties: HashMap<PropertyType, DeviceProperty> = hashMapOf()

    var lastUpdated: Date? = null
        set(value) {
            field = value
        }

    /**
     * No replay and one buffer slot that drops the oldest value, so tryEmit never fails. A slow
     * collector sees only the newest pending update, and a new collector gets nothing from the
     * past.
     */
    private val mutableUpdates = MutableSharedFlow<DeviceProperty>(0, 1, BufferOverflow.DROP_OLDEST)
    val updates: SharedFlow<DeviceProperty> get() = mutableUpdates.asSharedFlow()

    protected abstract fun putProperty(property: DeviceProperty)
    abstract fun reset()

    /**
     * The property is stored before it is emitted, so a collector that reads properties on receipt
     * already finds the new value.
     */
    fun updateProperty(property: DeviceProperty) {
        putProperty(property)
        mutableUpdates.tryEmit(property)
    }

    fun isRecentlyUpdated(): Boolean {
        // With no start time, the module counts as recent.
        val last = lastUpdated ?: return true

        // recent while within ~20 seconds of the last update
        val cutoff = Date(last.time).also {
            // Last update at 10:00:00 gives a cutoff of 10:00:20; the check is true until then.
            it.time += 1000 * 20
        }

        return cutoff.after(Date())
    }

    fun isSockConnectedAfterBaseStation(): Boolean {
        // A missing base station value or a value of 0 means false.
        val intValue = baseStationOn?.value as Int? ?: return false
        if (intValue == 0) {
            return false
        }
        val updatedAt = baseStationOn?.updatedAt ?: return false
        val conUpdatedAt = sockConnection?.updatedAt ?: return false
        // Equal timestamps count as connected after the base station.
        return conUpdatedAt.time >= updatedAt.time
    }

    fun isSockConnectionAfterLastUpdate(): Boolean {
        val conUpdatedAt = sockConnection?.updatedAt ?: return false
        // Strictly later than lastUpdated; false when either time is missing.
        return conUpdatedAt.after(lastUpdated ?: return false)
    }

    fun isSockConnectionStale(): Boolean {
        val conUpdatedAt = sockConnection?.updatedAt ?: return true
        // Connection updated at 10:00:00 becomes stale after 10:00:20; no connection property at
        // all counts as stale.
        val soonestRefresh = Date(conUpdatedAt.time).also { it.time += (1000 * 20) }
        return Date().after(soonestRefresh)
    }

    fun isOtaUpdating(): Boolean {
        // Only the Int values 5, 7 and 11 count as updating; null or any other value gives false.
        return when (val otaStatus = otaStatus?.value as? Int) {
            5, 7, 11 -> true
            else -> false
        }
    }

    val movement get() = properties[PropertyType.MOVEMENT]
    val heartRate get() = properties[PropertyType.HEART_RATE]
    val oxygenLevel get() = properties[PropertyType.OXYGEN_LEVEL]
    val connectionStatus get() = properties[PropertyType.CONNECTION_STATUS]
    val sockConnection get() = properties[PropertyType.SOCK_CONNECTION]
    val battLevel get() = properties[PropertyType.BATT_LEVEL]
    val chargeStatus get() = properties[PropertyType.CHARGE_STATUS]
    val baseStationOn get() = properties[PropertyType.BASE_STATION_ON]
    val sockOff get() = properties[PropertyType.SOCK_OFF]
    val sockDisconAlrt get() = properties[PropertyType.SOCK_DISCON_ALRT]
    val lowHrAlrt get() = properties[PropertyType.LOW_HR_ALRT]
    val highHrAlrt get() = properties[PropertyType.HIGH_HR_ALRT]
    val lowOxAlrt get() = properties[PropertyType.LOW_OX_ALRT]
    val lowIntegRead get() = properties[PropertyType.LOW_INTEG_READ]
    val currentAlertsMask get() = properties[PropertyType.CURRENT_ALERTS_MASK]
    val otaStatus get() = properties[PropertyType.OTA_STATUS]

}

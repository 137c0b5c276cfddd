/*
 * sock() fills an AylaSockModule with properties that read as a normal sock and lets a test
 * override some of them by type. It then attaches the module to a SockDevice under
 * CloudBackend.Ayla, and each test reads the resulting status from loadState. The property writer
 * reports success for every write. The cases show which status wins when several properties each
 * point to one.
 */
package sock.state

import app.ayla.store.PropertySetter
import app.models.AylaSockModule
import app.models.DeviceProperty
import app.models.PropertyType
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

/** The v2 sock's status on Home, worked out from the Ayla device properties. */
class SockDeviceStatusTest {

    private val writer = object : PropertySetter {
        override suspend fun setProperty(propertyName: String, value: Any?) = true
    }

    private fun sock(vararg changes: Pair<PropertyType, Any>): SockDevice {
        val now = Date()
        val module = AylaSockModule(writer)
        // The app became active 30 s ago; the sock connection was reported just now.
        module.updateProperty(DeviceProperty(PropertyType.APP_ACTIVE, 1, Date(now.time - 30_000)))
        // Baseline giving NORMAL, as the first assertion shows; putAll then replaces entries of
        // the same type with the test's changes.
        val values = mutableMapOf<PropertyType, Any>(
            PropertyType.CONNECTION_STATUS to "Online", PropertyType.CHARGE_STATUS to 0,
            PropertyType.BASE_STATION_ON to 1, PropertyType.SOCK_DISCON_ALRT to 0, PropertyType.SOCK_OFF to 0,
            PropertyType.LOW_INTEG_READ to 0, PropertyType.LOW_OX_ALRT to 0, PropertyType.LOW_HR_ALRT to 0,
            PropertyType.HIGH_HR_ALRT to 0, PropertyType.SOCK_CONNECTION to 1, PropertyType.MOVEMENT to 0,
            PropertyType.SOCK_REC_PLACED to 0
        )
        values.putAll(changes)
        // Every property here shares the timestamp now, unlike APP_ACTIVE above.
        values.forEach { (type, value) -> module.updateProperty(DeviceProperty(type, value, now)) }
        // Without this entry loadState is NOT_LOADED, as the second test shows.
        return SockDevice("DSN1").also { it.resultsByKey[CloudBackend.Ayla] = module }
    }

    @Test
    fun statusFollowsThePropertiesInPriorityOrder() {
        assertEquals(SockStatus.NORMAL, sock().loadState)
        assertEquals(SockStatus.LOW_OXYGEN, sock(PropertyType.LOW_OX_ALRT to 1).loadState)
        // Charging outranks an active alert; an offline base outranks charging.
        assertEquals(SockStatus.SOCK_ATTACHED_CHARGING, sock(PropertyType.CHARGE_STATUS to 1, PropertyType.LOW_OX_ALRT to 1).loadState)
        assertEquals(SockStatus.BASE_OFFLINE, sock(PropertyType.CONNECTION_STATUS to "Offline", PropertyType.CHARGE_STATUS to 1).loadState)
        // BASE_STATION_ON 0 alone gives BASE_STATION_OFF, and MOVEMENT 1 alone gives KICKING.
        assertEquals(SockStatus.BASE_STATION_OFF, sock(PropertyType.BASE_STATION_ON to 0).loadState)
        assertEquals(SockStatus.KICKING, sock(PropertyType.MOVEMENT to 1).loadState)
    }

    @Test
    fun missingOrUnreportedPropertiesAreNotLoaded() {
        assertEquals(SockStatus.NOT_LOADED, SockDevice("DSN1").loadState)
        val module = AylaSockModule(writer)
        // A module holding only CONNECTION_STATUS still gives NOT_LOADED.
        module.updateProperty(DeviceProperty(PropertyType.CONNECTION_STATUS, "Online", Date()))
        assertEquals(SockStatus.NOT_LOADED, SockDevice("DSN1").also { it.resultsByKey[CloudBackend.Ayla] = module }.loadState)
    }
}

/*
 * Checks how camera event codes become CameraEventType values and how those values map to room
 * alerts. Readings from both versions of the code prefix must give the same room alert. Only types
 * in alertableEventTypes may give any alert, and a code the parser does not know becomes UNKNOWN.
 */
package alerts

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CameraEventAlertsTest {

    @Test
    fun bothCodeVersionsOfOneReadingGiveOneRoomAlert() {
        val pairs = mapOf(
            "TEMPERATURE_HIGH" to AlertType.HighRoomTemperature,
            "TEMPERATURE_LOW" to AlertType.LowRoomTemperature,
            "HUMIDITY_HIGH" to AlertType.HighRoomHumidity,
            "HUMIDITY_LOW" to AlertType.LowRoomHumidity,
        )
        // Each reading is tried under both prefixes. The reading is the assertion message, so a
        // failure names it.
        for ((reading, alert) in pairs) {
            val v1 = CameraEventType.fromEventTypeCode("SERVICE_EVENT_TYPE_CAMERA_$reading")
            val v2 = CameraEventType.fromEventTypeCode("EVENT_TYPE_SERVICE_CAMERA_$reading")
            assertEquals(reading, alert, v1.toRoomAlertType())
            assertEquals(reading, alert, v2.toRoomAlertType())
        }
    }

    @Test
    fun onlyAlertableEventsGiveARoomAlert() {
        for (type in CameraEventType.values()) {
            val alert = type.toRoomAlertType()
            // For every enum value, a non-null alert must come back exactly when the type is in
            // alertableEventTypes.
            assertEquals(type.name, type in CameraEventType.alertableEventTypes, alert != null)
        }
        // A code the parser does not know gives UNKNOWN, not null or an exception.
        assertEquals(CameraEventType.UNKNOWN, CameraEventType.fromEventTypeCode("EVENT_TYPE_SOMETHING_NEW"))
        // A known camera code outside the alertable set still parses, but it gives no room alert.
        assertNull(CameraEventType.fromEventTypeCode("EVENT_TYPE_SERVICE_CAMERA_CRYING").toRoomAlertType())
    }
}

/*
 * Identifies camera event kinds by string codes in two naming schemes, V1 prefixed
 * SERVICE_EVENT_TYPE_CAMERA_ and V2 prefixed EVENT_TYPE_SERVICE_CAMERA_. Incoming codes are
 * resolved through fromEventTypeCode, and alertableEventTypes lists the eight temperature and
 * humidity events, exactly the ones toRoomAlertType maps to a non-null alert.
 */
package alerts

enum class CameraEventType(val eventTypeCode: String) {
  V1_UNSPECIFIED("SERVICE_EVENT_TYPE_CAMERA_UNSPECIFIED"),
  V1_SOUND("SERVICE_EVENT_TYPE_CAMERA_SOUND"),
  V1_MOTION("SERVICE_EVENT_TYPE_CAMERA_MOTION"),
  V1_TEMPERATURE_HIGH("SERVICE_EVENT_TYPE_CAMERA_TEMPERATURE_HIGH"),
  V1_TEMPERATURE_LOW("SERVICE_EVENT_TYPE_CAMERA_TEMPERATURE_LOW"),
  V1_HUMIDITY_HIGH("SERVICE_EVENT_TYPE_CAMERA_HUMIDITY_HIGH"),
  V1_HUMIDITY_LOW("SERVICE_EVENT_TYPE_CAMERA_HUMIDITY_LOW"),

  V2_UNSPECIFIED("EVENT_TYPE_SERVICE_CAMERA_UNSPECIFIED"),
  V2_SOUND("EVENT_TYPE_SERVICE_CAMERA_SOUND"),
  V2_MOTION("EVENT_TYPE_SERVICE_CAMERA_MOTION"),
  V2_TEMPERATURE_HIGH("EVENT_TYPE_SERVICE_CAMERA_TEMPERATURE_HIGH"),
  V2_TEMPERATURE_LOW("EVENT_TYPE_SERVICE_CAMERA_TEMPERATURE_LOW"),
  V2_HUMIDITY_HIGH("EVENT_TYPE_SERVICE_CAMERA_HUMIDITY_HIGH"),
  V2_HUMIDITY_LOW("EVENT_TYPE_SERVICE_CAMERA_HUMIDITY_LOW"),
  V2_CRYING("EVENT_TYPE_SERVICE_CAMERA_CRYING"),

  UNKNOWN(""),
  ;

  companion object {

    /**
     * Linear search over all constants for an exact, case-sensitive code match, so
     * "EVENT_TYPE_SERVICE_CAMERA_SOUND" gives V2_SOUND, while any unmatched code falls back to
     * UNKNOWN.
     */
    fun fromEventTypeCode(eventTypeCode: String): CameraEventType {
      return values().find { it.eventTypeCode == eventTypeCode } ?: UNKNOWN
    }

    /**
     * The list of event types that should trigger an alert.
     */
    val alertableEventTypes: List<CameraEventType> = listOf(
        V1_TEMPERATURE_HIGH,
        V1_TEMPERATURE_LOW,
        V1_HUMIDITY_HIGH,
        V1_HUMIDITY_LOW,
        V2_TEMPERATURE_HIGH,
        V2_TEMPERATURE_LOW,
        V2_HUMIDITY_HIGH,
        V2_HUMIDITY_LOW,
    )
  }
}

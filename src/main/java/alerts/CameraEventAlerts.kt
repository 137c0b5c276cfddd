/*
 * Maps camera event types to room alert types: the V1 and V2 variants of each temperature and
 * humidity event map to the same alert, while sound, motion, crying, unspecified and unknown
 * events yield null.
 */
package alerts

fun CameraEventType.toRoomAlertType(): AlertType? = run {
  when (this) {
    CameraEventType.V1_TEMPERATURE_HIGH, CameraEventType.V2_TEMPERATURE_HIGH -> AlertType.HighRoomTemperature
    CameraEventType.V1_TEMPERATURE_LOW, CameraEventType.V2_TEMPERATURE_LOW -> AlertType.LowRoomTemperature
    CameraEventType.V1_HUMIDITY_HIGH, CameraEventType.V2_HUMIDITY_HIGH -> AlertType.HighRoomHumidity
    CameraEventType.V1_HUMIDITY_LOW, CameraEventType.V2_HUMIDITY_LOW -> AlertType.LowRoomHumidity
    CameraEventType.V1_UNSPECIFIED,
    CameraEventType.V1_SOUND,
    CameraEventType.V1_MOTION,
    CameraEventType.V2_UNSPECIFIED,
    CameraEventType.V2_SOUND,
    CameraEventType.V2_MOTION,
    CameraEventType.V2_CRYING,
    CameraEventType.UNKNOWN -> null
  }
}

/*
 * Alert kinds shared by all presenters; Moshi maps these constants by name, and the sock
 * presenters' exhaustive when expressions must cover any new one.
 */
package alerts

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AlertType {
  LowHeartLowOxygen,
  HighHeartLowOxygen,
  LowOxygen,
  HighHeart,
  LowHeart,
  SockOff,
  SockDisconnected,
  LowIntegrityRead,
  LowSensorBattery,
  Discomfort,
  HighRoomTemperature,
  LowRoomTemperature,
  HighRoomHumidity,
  LowRoomHumidity,
  BasePowerLoss,
}

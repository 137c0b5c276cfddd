/*
 * Pairs a service id with the camera event type it raised.
 */
package app.state3

import alerts.CameraEventType

data class AlertingCam(
  val serviceId: String,
  val eventType: CameraEventType
)

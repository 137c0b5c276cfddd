/*
 * Models the device behind a service as a closed set of variants. Each data variant holds optional
 * dsn and firmwareVersion strings and fixes deviceType to one DeviceType constant, so the type
 * comes from the subclass rather than from stored data. Unknown is a singleton whose strings are
 * null and whose type is DeviceType.UNKNOWN, and only the data variants carry Moshi annotations.
 */
package com.galbelia.api

import com.squareup.moshi.JsonClass
import app.api.DeviceType

sealed class ApiServiceDevice {

  abstract val dsn: String?
  abstract val deviceType: DeviceType
  abstract val firmwareVersion: String?

  @JsonClass(generateAdapter = true)
  data class Sock(
    override val dsn: String? = null,
    override val firmwareVersion: String? = null,
  ) : ApiServiceDevice() {
    // deviceType is declared in the body, not the constructor, so the JSON adapters neither read
    // nor write it.
    override val deviceType = DeviceType.SMARTSOCK
  }

  @JsonClass(generateAdapter = true)
  data class SockV3(
    override val dsn: String? = null,
    override val firmwareVersion: String? = null,
  ) : ApiServiceDevice() {
    override val deviceType = DeviceType.SMARTSOCK3
  }

  @JsonClass(generateAdapter = true)
  data class PrileNix(
    override val dsn: String? = null,
    override val firmwareVersion: String? = null,
  ) : ApiServiceDevice() {
    override val deviceType = DeviceType.PRILENIX
  }

  @JsonClass(generateAdapter = true)
  data class Camera(
    override val dsn: String? = null,
    override val firmwareVersion: String? = null,
  ) : ApiServiceDevice() {
    override val deviceType = DeviceType.CAMERA
  }

  @JsonClass(generateAdapter = true)
  data class CameraV2(
    override val dsn: String? = null,
    override val firmwareVersion: String? = null,
  ) : ApiServiceDevice() {
    override val deviceType = DeviceType.CAMERA_V2
  }

  /**
   * As an object, every Unknown reference is the same instance, so it has no per-device dsn or
   * firmwareVersion.
   */
  object Unknown : ApiServiceDevice() {
    override val dsn: String? = null
    override val firmwareVersion: String? = null
    override val deviceType = DeviceType.UNKNOWN
  }
}

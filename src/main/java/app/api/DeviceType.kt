/*
 * Maps the backend's device type strings to Kotlin constants through the @Json names, which Moshi
 * uses when reading or writing these values.
 */
package app.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class DeviceType {
    @Json(name = "DEVICE_TYPE_SMARTSOCK")
    SMARTSOCK,

    @Json(name = "DEVICE_TYPE_SMARTSOCK3")
    SMARTSOCK3,

    @Json(name = "DEVICE_TYPE_SMARTSOCK3_DREAMSAMD")
    SMARTSOCK3_MEDICAL,

    @Json(name = "DEVICE_TYPE_SMARTSOCK4_DREAMSAMD")
    SMARTSOCK4_MEDICAL,

    @Json(name = "DEVICE_TYPE_SMARTSOCK3_SLEEP")
    PRILENIX,

    @Json(name = "DEVICE_TYPE_CAMERA")
    CAMERA,

    @Json(name = "DEVICE_TYPE_CAMERA2")
    CAMERA_V2,

    UNKNOWN,
}

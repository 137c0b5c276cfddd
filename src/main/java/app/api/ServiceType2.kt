/*
 * Maps backend service type strings to constants; UNKNOWN has no @Json name.
 */
package app.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ServiceType2 {
    @Json(name = "SERVICE_TYPE_SOCK")
    SOCK,

    @Json(name = "SERVICE_TYPE_CAMERA")
    CAMERA,

    UNKNOWN,
}

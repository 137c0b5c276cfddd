/*
 * Holds one event record that Moshi maps through a generated adapter. profile, startTime and
 * eventType have no defaults and must be present in JSON, while the other properties fall back to
 * null or false when absent.
 */
package com.galbelia.api

import app.api.DeviceType
import app.api.ServiceType2
import com.squareup.moshi.JsonClass
import java.time.LocalDate

@JsonClass(generateAdapter = true)
data class ApiEvent(
    val name: String? = null,
    val profile: String,
    val eventTime: LocalDate? = null,
    val startTime: String,
    val endTime: String? = null,
    val isDiscrete: Boolean = false,
    val eventType: EventType,
    val notes: String? = null,
    val deviceType: DeviceType? = null,
    val isUserModified: Boolean = false,
    val profileType: ApiProfile.ProfileType? = null,
    val service: String? = null,
    val serviceType: ServiceType2? = null
) {
    /**
     * With no generated adapter, Moshi's standard enum handling matches JSON strings to these
     * constant names.
     */
    @JsonClass(generateAdapter = false)
    enum class EventType {
        EVENT_TYPE_SERVICE_SOCK_UNSPECIFIED,
        EVENT_TYPE_SERVICE_SOCK_HIGH_HR_ALRT,
        EVENT_TYPE_SERVICE_SOCK_LOW_BATT_ALRT,
        EVENT_TYPE_SERVICE_SOCK_LOW_HR_ALRT,
        EVENT_TYPE_SERVICE_SOCK_LOW_INTEG_READ,
        EVENT_TYPE_SERVICE_SOCK_LOW_OX_ALRT,
        EVENT_TYPE_SERVICE_SOCK_SOCK_DISCON_ALRT,
        EVENT_TYPE_SERVICE_SOCK_SOCK_OFF,
        EVENT_TYPE_SERVICE_CAMERA_UNSPECIFIED,
        EVENT_TYPE_SERVICE_CAMERA_SOUND,
        EVENT_TYPE_SERVICE_CAMERA_MOTION,
        EVENT_TYPE_PROFILE_SLEEP,
        EVENT_TYPE_UNKNOWN,
    }
}

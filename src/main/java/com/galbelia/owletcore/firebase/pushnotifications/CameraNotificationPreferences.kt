/*
 * Holds a camera's push-notification preferences, one string per alert kind, serialized by Moshi
 * under the camera-prefixed JSON keys.
 */
package com.galbelia.owletcore.firebase.pushnotifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * No property has a default or is nullable, so Moshi's generated adapter rejects JSON that lacks
 * any of the seven keys or holds null.
 */
@JsonClass(generateAdapter = true)
data class CameraNotificationPreferences(
    @Json(name = "cameraSoundNotificationPreference") var soundNotificationPref: String,
    @Json(name = "cameraMotionNotificationPreference") var motionNotificationPref: String,
    @Json(name = "cameraTemperatureHighNotificationPreference") var highTempNotificationPref: String,
    @Json(name = "cameraTemperatureLowNotificationPreference") var lowTempNotificationPref: String,
    @Json(name = "cameraHumidityHighNotificationPreference") var highHumidNotificationPref: String,
    @Json(name = "cameraHumidityLowNotificationPreference") var lowHumidNotificationPref: String,
    @Json(name = "cameraCryingNotificationPreference") var cryingNotificationPref: String
)

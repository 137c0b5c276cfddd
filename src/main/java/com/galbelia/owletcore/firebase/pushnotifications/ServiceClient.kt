package com.galbelia.owletcore.firebase.pushnotifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One client of a service (accounts/{account}/services/{service}/clients/{client}) with its camera
 * notification preferences.
 */
@JsonClass(generateAdapter = true)
data class ServiceClient(
    @Json(name = "name") val name: String? = null,
    @Json(name = "cameraNotificationPreferences") val cameraNotificationPreferences: CameraNotificationPreferences
)

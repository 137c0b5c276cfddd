package com.galbelia.owletcore.firebase.pushnotifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * PATCH body for a service client; updateMask names the fields the patch changes.
 */
@JsonClass(generateAdapter = true)
data class ServiceClientRequest(
    @Json(name = "client") val client: ServiceClient,
    @Json(name = "updateMask") val updateMask: String = "cameraNotificationPreferences"
)

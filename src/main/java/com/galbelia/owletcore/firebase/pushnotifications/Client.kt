/*
 * Describes a push-notification client registration, which a Moshi-generated adapter converts to
 * and from JSON.
 */
package com.galbelia.owletcore.firebase.pushnotifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so absent keys still parse; clientDeviceType and languageCode then
 * fall back to the Android constant and en-US.
 */
@JsonClass(generateAdapter = true)
data class Client(
    @Json(name = "name") var name: String? = null,
    @Json(name = "accountId") var accountId: String? = null,
    @Json(name = "pushTokenType") var pushTokenType: String? = null,
    @Json(name = "clientDeviceType") var clientDeviceType: String = "CLIENT_DEVICE_TYPE_ANDROID",
    @Json(name = "clientKey") var clientKey: String = "",
    @Json(name = "languageCode") var languageCode: String = "en-US",
    @Json(name = "pushToken") var pushToken: String? = null,
    @Json(name = "createTime") var createTime: String? = null,
    @Json(name = "updateTime") var updateTime: String? = null
)

/*
 * Six string fields that Moshi maps to the JSON keys shown. Each has a default, so missing keys
 * fall back to empty strings, or to the FCM push and token types.
 */
package com.galbelia.owletcore.firebase.pushnotifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoggedOutRemoveSockPushNotificationRequest(
    @Json(name = "push_token")
    val push_token: String = "",
    @Json(name = "suid")
    val suid: String = "",
    @Json(name = "account_key")
    val account_key : String = "",
    @Json(name = "env")
    val env : String = "",
    @Json(name = "push_type")
    val push_type: String = "push_android_fcm",
    @Json(name = "token_type")
    val token_type : String = "fcm"
)

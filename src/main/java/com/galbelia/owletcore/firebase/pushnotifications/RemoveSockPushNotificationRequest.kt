/*
 * Two strings, suid and account_key, serialized under the same JSON keys; each defaults to an
 * empty string when absent.
 */
package com.galbelia.owletcore.firebase.pushnotifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoveSockPushNotificationRequest(
    @Json(name = "suid")
    val suid: String = "",
    @Json(name = "account_key")
    val account_key : String = ""
)

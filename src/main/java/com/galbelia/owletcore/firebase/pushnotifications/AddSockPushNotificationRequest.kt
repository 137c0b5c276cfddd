/*
 * Holds the eight string fields of a push-notification request as a Moshi-serialisable value, with
 * each property bound to the JSON key of the same name.
 */
package com.galbelia.owletcore.firebase.pushnotifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults apply when a key is missing from parsed JSON: the first five become empty strings, and
 * the last three take fixed values for Android FCM.
 */
@JsonClass(generateAdapter = true)
data class AddSockPushNotificationRequest (@Json(name = "push_token") val push_token:String = "",
                                           @Json(name = "device_nickname") val device_nickname:String = "",
                                           @Json(name = "suid") val suid:String = "",
                                           @Json(name = "account_key") val account_key:String = "",
                                           @Json(name = "env") val env:String = "",
                                           @Json(name = "push_type") val push_type:String = "push_android_fcm",
                                           @Json(name = "nick_name") val nick_name:String = "my-android",
                                           @Json(name = "token_type") val token_type:String = "fcm")

/*
 * Holds one event record as nine required strings, each bound by @Json to the JSON key of the same
 * name; EventJsonAdapter reads and writes it, and @Keep keeps the class through code shrinking.
 */
package com.galbelia.owletcore.core

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Event(
    @Json(name = "createTime")
    val createTime: String,
    @Json(name = "deviceType")
    val deviceType: String,
    @Json(name = "startTime")
    val startTime: String,
    @Json(name = "eventType")
    val eventType: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "profile")
    val profile: String,
    @Json(name = "profileType")
    val profileType: String,
    @Json(name = "service")
    val service: String,
    @Json(name = "serviceType")
    val serviceType: String
)

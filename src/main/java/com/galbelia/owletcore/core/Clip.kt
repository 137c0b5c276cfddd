/*
 * Clip is a JSON model of a recorded video clip, read through a Moshi-generated adapter.
 */
package com.galbelia.owletcore.core

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Keep stops code shrinking from removing or renaming the class that this adapter relies on.
 */
@Keep
@JsonClass(generateAdapter = true)
data class Clip(
    @Json(name = "endTime") val endTime: String,
    @Json(name = "event") val event: Event,
    @Json(name = "expireTime") val expireTime: String,
    @Json(name = "kinesisVideoStream") val kinesisVideoStream: String,
    @Json(name = "name") val name: String,
    @Json(name = "profile") val profile: String,
    @Json(name = "service") val service: String,
    @Json(name = "startTime") val startTime: String
)

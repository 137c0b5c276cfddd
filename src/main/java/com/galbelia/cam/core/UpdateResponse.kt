/*
 * Holds an update reply's remaining count, URL and version. Missing keys give 0 and empty strings,
 * and url and version may also be null.
 */
package com.galbelia.cam.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class UpdateResponse(
    @Json(name = "remaining_updates")
    val remaining_updates: Int = 0,
    @Json(name = "url")
    val url: String? = "",
    @Json(name = "version")
    val version: String? = ""
)

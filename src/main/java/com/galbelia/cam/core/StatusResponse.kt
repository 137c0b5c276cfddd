/*
 * Holds a status reply's status and version strings; each is empty when its key is missing from
 * the JSON.
 */
package com.galbelia.cam.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class StatusResponse(
    @Json(name = "status")
    val status: String = "",
    @Json(name = "version")
    val version: String = "",
)

/*
 * Holds the mini_token string from JSON, which is empty when the field is missing.
 */
package com.galbelia.smartsock.ayla

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MiniResponse(
    @Json(name = "mini_token")
    var mini_token: String = ""
)

/*
 * Holds the optional URL under the JSON key "URL", defaulting to null.
 */
package com.galbelia.galbelia.navigation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LeanplumUrlAction(
    @Json(name = "URL")
    val url: String? = null,
)

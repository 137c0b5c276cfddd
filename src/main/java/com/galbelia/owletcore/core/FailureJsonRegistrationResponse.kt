/*
 * Holds an error response body with four required strings and an integer status, each bound by
 * @Json to the key of the same name and kept through shrinking by @Keep.
 */
package com.galbelia.owletcore.core

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class FailureJsonRegistrationResponse (
        @Json(name = "detail")
        val detail: String,
        @Json(name = "instance")
        val instance: String,
        @Json(name = "status")
        val status: Int,
        @Json(name = "title")
        val title: String,
        @Json(name = "type")
        val type: String
)

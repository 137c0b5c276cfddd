/*
 * Models a clip list reply as either Success, holding a possibly null list of clips, or Failure,
 * holding a numeric code and status text.
 */
package com.galbelia.owletcore.core

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
sealed class ClipListResponse {
    @JsonClass(generateAdapter = true)
    @Keep
    data class Success(@Json(name = "clips") val clips: List<Clip>?) : ClipListResponse()
    @JsonClass(generateAdapter = true)
    @Keep
    data class Failure(
        @Json(name = "code") val code: Int,
        @Json(name = "status") val status: String
    ) : ClipListResponse()
}

/*
 * Request payload pairing a profile with an optional request id.
 */
package com.galbelia.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCreateProfileRequest(
    val profile: ApiProfile,
    val requestId: String? = null
)

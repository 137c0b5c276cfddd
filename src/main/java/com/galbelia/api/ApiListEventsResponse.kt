/*
 * Holds a required list of ApiEvent under the key events, with a generated Moshi adapter.
 */
package com.galbelia.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiListEventsResponse(
    val events: List<ApiEvent>,
)

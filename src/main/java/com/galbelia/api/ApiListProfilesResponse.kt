/*
 * Holds the non-null profiles list read from or written as JSON.
 */
package com.galbelia.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiListProfilesResponse(
    val profiles: List<ApiProfile>
)

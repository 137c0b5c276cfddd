/*
 * Holds the services list that its paired JSON adapter reads and writes.
 */
package com.galbelia.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiListServicesResponse(
    val services: List<ApiService>
)

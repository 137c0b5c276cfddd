/*
 * Request payload for a service, with optional request id and registration token.
 */
package com.galbelia.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCreateServiceRequest(
    val service: ApiService,
    val requestId: String? = null,
    val registrationToken: String? = null
)

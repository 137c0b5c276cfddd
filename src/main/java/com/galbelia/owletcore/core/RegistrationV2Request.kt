/*
 * Holds a nullable registration token and request id that Moshi maps to same-named JSON keys.
 */
package com.galbelia.owletcore.core

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RegistrationV2Request(
    @Json(name = "registrationToken") val registrationToken: String?,
    @Json(name = "requestId") val requestId: String?
)

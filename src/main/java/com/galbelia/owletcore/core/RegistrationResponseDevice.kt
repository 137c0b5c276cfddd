/*
 * Device identity from a registration reply: two required strings, dsn and deviceType, handled by
 * RegistrationResponseDeviceJsonAdapter.
 */
package com.galbelia.owletcore.core

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RegistrationResponseDevice(
        @Json(name = "dsn")
        val dsn: String,
        @Json(name = "deviceType")
        val deviceType: String
)

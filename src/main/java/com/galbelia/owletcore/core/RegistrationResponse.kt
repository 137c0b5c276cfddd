/*
 * Registration reply holding one required device object, read and written by
 * RegistrationResponseJsonAdapter.
 */
package com.galbelia.owletcore.core

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RegistrationResponse(
        @Json(name = "device")
        val device: RegistrationResponseDevice
)

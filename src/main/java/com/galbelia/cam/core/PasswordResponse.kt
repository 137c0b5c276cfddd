/*
 * Moshi model of a password reply. Absent password or tutkid decode to empty strings, and an
 * absent authKey decodes to null.
 */
package com.galbelia.cam.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PasswordResponse(
    @Json(name = "password") var password: String = "",
    @Json(name = "tutkid") var tutkid: String = "",
    @Json(name = "authKey") var authKey: String? = null
)

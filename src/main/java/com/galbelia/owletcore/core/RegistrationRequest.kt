package com.galbelia.owletcore.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of a device registration: the Ayla environment the device lives in (may be null).
 */
@JsonClass(generateAdapter = true)
data class RegistrationRequest(
  @Json(name = "env")
  val env: String?
)

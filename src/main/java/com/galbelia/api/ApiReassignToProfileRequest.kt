/*
 * Request body holding an optional set of service strings, null by default.
 */
package com.galbelia.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiReassignToProfileRequest(
  val services: Set<String>? = null,
)

/*
 * Wraps the event body under one required event key for JSON.
 */
package com.galbelia.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCreateEventRequest(
  val event: ApiCreateEventRequestBody
)

/*
 * Holds the fields of an event to create; endTime and notes default to null when omitted.
 */
package com.galbelia.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCreateEventRequestBody(
  val startTime: String,
  val endTime: String? = null,
  val eventType: ApiEvent.EventType,
  val notes: String? = null,
  val profile: String
)

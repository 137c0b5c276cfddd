/*
 * Holds five event properties, each wrapped in a required FieldUpdate, and asks Moshi for a
 * generated adapter.
 */
package com.galbelia.api

import app.api.FieldUpdate
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiEventPatch(
    val startTime: FieldUpdate<String>,
    val endTime: FieldUpdate<String>,
    val eventType: FieldUpdate<ApiEvent.EventType>,
    val notes: FieldUpdate<String>,
    val profile: FieldUpdate<String>,
)

/*
 * Reads and writes the JSON object {"events": [...]} as ApiListEventsResponse, handing each
 * element to the ApiEvent adapter obtained from Moshi. fromJson scans the keys once, keeps events
 * and skips all others, then requires that key; toJson writes back only that key.
 */
package com.galbelia.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for ApiListEventsResponse.
 */
class ApiListEventsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiListEventsResponse>() {

    private val options = JsonReader.Options.of("events")

    private val eventsAdapter = moshi.adapter<List<ApiEvent>>(
        Types.newParameterizedType(List::class.java, ApiEvent::class.java),
        emptySet(),
        "events"
    )

    override fun fromJson(reader: JsonReader): ApiListEventsResponse {
        var events: List<ApiEvent>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "events". A repeated key overwrites the earlier list, and a JSON null
            // throws at once.
            when (reader.selectName(options)) {
                0 -> events = eventsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("events", "events", reader)
                -1 -> {
                    // Both the unknown name and its whole value, nested or not, must be consumed
                    // before the next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An absent key leaves events null, so reading fails as a missing property. An empty array
        // is accepted.
        return ApiListEventsResponse(
            events = events ?: throw Util.missingProperty("events", "events", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiListEventsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("events")
        eventsAdapter.toJson(writer, value.events)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiListEventsResponse)"
}

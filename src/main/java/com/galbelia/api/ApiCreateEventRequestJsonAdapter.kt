/*
 * Reads and writes the JSON wrapper object whose single event field holds a request body, handing
 * that value to the body adapter obtained from Moshi and skipping any other keys.
 */
package com.galbelia.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "UNCHECKED_CAST", "RedundantVisibilityModifier")
public class ApiCreateEventRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiCreateEventRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("event")

  private val bodyAdapter: JsonAdapter<ApiCreateEventRequestBody> =
      moshi.adapter(ApiCreateEventRequestBody::class.java, emptySet(), "event")

  public override fun fromJson(reader: JsonReader): ApiCreateEventRequest {
    var event: ApiCreateEventRequestBody? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null event value fails immediately, while an absent event key only fails after the
        // object is closed, when the constructor needs it.
        0 -> event = bodyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("event", "event", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiCreateEventRequest(
      event = event ?: throw Util.missingProperty("event", "event", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ApiCreateEventRequest?): Unit {
    // Null input is rejected rather than written as JSON null.
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("event")
    bodyAdapter.toJson(writer, value.event)
    writer.endObject()
  }

  /**
   * Capacity 43 matches the result: 21 prefix characters, 21 for the class name and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ApiCreateEventRequest").append(')') }
}

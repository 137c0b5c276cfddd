/*
 * Converts ApiEventPatch to and from JSON with Moshi, reading each of the five FieldUpdate
 * properties through an adapter built for the matching parameterized type. All five are required,
 * so fromJson calls the constructor directly without a default mask. toJson writes all five keys
 * in declaration order.
 */
package com.galbelia.api

import app.api.FieldUpdate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiEventPatchJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiEventPatch>() {
  /**
   * selectName returns positions in this list, and the when branches in fromJson rely on those
   * positions.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("startTime", "endTime", "eventType", "notes", "profile")

  /**
   * Built for FieldUpdate<String> and shared by startTime, endTime, notes and profile.
   */
  private val stringFieldAdapter: JsonAdapter<FieldUpdate<String>> =
      moshi.adapter(Types.newParameterizedType(FieldUpdate::class.java, String::class.java),
      emptySet(), "startTime")

  private val eventTypeFieldAdapter: JsonAdapter<FieldUpdate<ApiEvent.EventType>> =
      moshi.adapter(Types.newParameterizedType(FieldUpdate::class.java,
      ApiEvent.EventType::class.java), emptySet(), "eventType")

  /**
   * Unknown keys are skipped, and a repeated key keeps its last value. A null result from a
   * property adapter throws unexpectedNull at once, while a key that never appears throws
   * missingProperty only after the whole object is consumed.
   */
  override fun fromJson(reader: JsonReader): ApiEventPatch {
    var startTime: FieldUpdate<String>? = null
    var endTime: FieldUpdate<String>? = null
    var eventType: FieldUpdate<ApiEvent.EventType>? = null
    var notes: FieldUpdate<String>? = null
    var profile: FieldUpdate<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> startTime = stringFieldAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("startTime", "startTime", reader)
        1 -> endTime = stringFieldAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("endTime", "endTime", reader)
        2 -> eventType = eventTypeFieldAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("eventType", "eventType", reader)
        3 -> notes = stringFieldAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("notes", "notes", reader)
        4 -> profile = stringFieldAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("profile", "profile", reader)
        else -> {
        }
      }
    }
    reader.endObject()
    // The properties are checked in declaration order, so when several keys are missing and
    // startTime is among them, the error names startTime.
    return ApiEventPatch(
        startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
        endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
        eventType = eventType ?: throw Util.missingProperty("eventType", "eventType", reader),
        notes = notes ?: throw Util.missingProperty("notes", "notes", reader),
        profile = profile ?: throw Util.missingProperty("profile", "profile", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiEventPatch?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("startTime")
    stringFieldAdapter.toJson(writer, value_.startTime)
    writer.name("endTime")
    stringFieldAdapter.toJson(writer, value_.endTime)
    writer.name("eventType")
    eventTypeFieldAdapter.toJson(writer, value_.eventType)
    writer.name("notes")
    stringFieldAdapter.toJson(writer, value_.notes)
    writer.name("profile")
    stringFieldAdapter.toJson(writer, value_.profile)
    writer.endObject()
  }

  /**
   * The capacity of 35 is the length of GeneratedJsonAdapter(ApiEventPatch).
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ApiEventPatch").append(')')
  }
}

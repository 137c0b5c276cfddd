/*
 * Converts ApiSleepWindow values to and from JSON objects with the keys name, startTime and
 * endTime, all through one shared String adapter. fromJson holds each value in a nullable local
 * while it reads the keys in any order and skips unknown ones. It constructs the window only once
 * the object closes. An explicit null throws during reading, and a missing key throws after
 * endObject. toJson writes all three keys in a fixed order.
 */
package com.galbelia.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "CONFLICTING_OVERLOADS", "DEPRECATION",
    "DEPRECATION_ERROR", "OVERLOAD_RESOLUTION_AMBIGUITY", "RedundantVisibilityModifier",
    "SpellCheckingInspection", "UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER",
    "unused")
class ApiSleepWindowJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSleepWindow>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "startTime", "endTime")

  /**
   * One adapter serves all three fields because they share the String type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun fromJson(reader: JsonReader): ApiSleepWindow {
    var name: String? = null
    var startTime: String? = null
    var endTime: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> startTime = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("startTime", "startTime", reader)
        2 -> endTime = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("endTime", "endTime", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its value must be consumed, so the reader sits on the next
          // key when the loop continues.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"name":"n","startTime":"s"} reaches here with endTime still null, so
    // missingProperty is thrown for endTime.
    return ApiSleepWindow(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
        endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiSleepWindow?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("startTime")
    stringAdapter.toJson(writer, value_.startTime)
    writer.name("endTime")
    stringAdapter.toJson(writer, value_.endTime)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ApiSleepWindow").append(')')
    }
}

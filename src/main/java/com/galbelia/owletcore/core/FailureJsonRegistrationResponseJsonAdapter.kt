/*
 * Converts a failure body with five fields (detail, instance, status, title and type) between JSON
 * and FailureJsonRegistrationResponse. fromJson walks the object and stores each known field in
 * its own nullable local. It builds the value only after endObject, so all five fields must be
 * present and non-null. toJson writes the same five names in a fixed order through the shared
 * string and int adapters.
 */
package com.galbelia.owletcore.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FailureJsonRegistrationResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FailureJsonRegistrationResponse>() {
  /**
   * The index of each name here is what selectName returns and what the when in fromJson matches
   * on, so reordering these names would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("detail", "instance", "status",
      "title", "type")

  /**
   * One string adapter serves detail, instance, title and type; the "detail" argument only labels
   * it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "detail")

  private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "status")

  override fun fromJson(reader: JsonReader): FailureJsonRegistrationResponse {
    var detail: String? = null
    var instance: String? = null
    var status: Int? = null
    var title: String? = null
    var type: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice keeps its last value, and an explicit JSON null fails at once with a
      // JsonDataException naming the field.
      when (reader.selectName(options)) {
        0 -> detail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detail",
            "detail", reader)
        1 -> instance = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("instance",
            "instance", reader)
        2 -> status = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        4 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields are checked in argument order, so {"status":400,"title":"x"} fails on detail first.
    return FailureJsonRegistrationResponse(
        detail = detail ?: throw Util.missingProperty("detail", "detail", reader),
        instance = instance ?: throw Util.missingProperty("instance", "instance", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FailureJsonRegistrationResponse?) {
    // Null is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("detail")
    stringAdapter.toJson(writer, value_.detail)
    writer.name("instance")
    stringAdapter.toJson(writer, value_.instance)
    writer.name("status")
    integerAdapter.toJson(writer, value_.status)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("FailureJsonRegistrationResponse").append(')')
    }
}

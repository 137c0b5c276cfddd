/*
 * Converts NpsResponseRequest to and from a JSON object with Moshi. Reading puts each field into a
 * nullable local, chosen by its index in options. It then builds the object from notes and rating
 * and overwrites the three body properties only when the JSON supplied them. Writing emits all
 * five fields in a fixed order.
 */
package com.leanplum.appinbox

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class NpsResponseRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NpsResponseRequest>() {
  /**
   * selectName returns indices 0 to 4 in this order, and the when branches in fromJson depend on
   * it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("notes", "rating", "appVersion",
      "clientDeviceType", "submissionTime")

  /**
   * This one adapter is reused for every String field, not just notes.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "notes")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "rating")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("NpsResponseRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): NpsResponseRequest {
    var notes: String? = null
    var rating: Int? = null
    var appVersion: String? = null
    var clientDeviceType: String? = null
    var submissionTime: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here, while an absent key is only caught after the loop.
        0 -> notes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notes", "notes",
            reader)
        1 -> rating = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "rating",
            reader)
        2 -> appVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appVersion",
            "appVersion", reader)
        3 -> clientDeviceType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("clientDeviceType", "clientDeviceType", reader)
        4 -> submissionTime = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("submissionTime", "submissionTime", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the key and the value leaves the reader at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing notes or rating throws; for example, {"rating":9} fails on notes.
    return NpsResponseRequest(
        notes = notes ?: throw Util.missingProperty("notes", "notes", reader),
        rating = rating ?: throw Util.missingProperty("rating", "rating", reader)
    ).also {
        // Absent keys keep the defaults from construction, so a missing submissionTime becomes the
        // time of parsing.
        it.appVersion = appVersion ?: it.appVersion
        it.clientDeviceType = clientDeviceType ?: it.clientDeviceType
        it.submissionTime = submissionTime ?: it.submissionTime
    }
  }

  override fun toJson(writer: JsonWriter, value_: NpsResponseRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notes")
    stringAdapter.toJson(writer, value_.notes)
    writer.name("rating")
    intAdapter.toJson(writer, value_.rating)
    writer.name("appVersion")
    stringAdapter.toJson(writer, value_.appVersion)
    writer.name("clientDeviceType")
    stringAdapter.toJson(writer, value_.clientDeviceType)
    writer.name("submissionTime")
    stringAdapter.toJson(writer, value_.submissionTime)
    writer.endObject()
  }
}

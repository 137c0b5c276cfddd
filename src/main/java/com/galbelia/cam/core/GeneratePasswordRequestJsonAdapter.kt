/*
 * Moshi adapter that reads and writes GeneratePasswordRequest as a one-key JSON object. Unknown
 * keys are skipped. A null or absent serial number fails the read.
 */
package com.galbelia.cam.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GeneratePasswordRequestJsonAdapter(moshi: Moshi) : JsonAdapter<GeneratePasswordRequest>() {
  /**
   * Indexes names for selectName. Index 0 is "device_serial_number", and -1 means any other key.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("device_serial_number")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "device_serial_number")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("GeneratePasswordRequest").append(')') }

  override fun fromJson(reader: JsonReader): GeneratePasswordRequest {
    var device_serial_number: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> device_serial_number = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("device_serial_number", "device_serial_number", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Throws a missing-property error when the key never appeared, for example on input {}.
    return GeneratePasswordRequest(
      device_serial_number = device_serial_number ?:
          throw Util.missingProperty("device_serial_number", "device_serial_number", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GeneratePasswordRequest?) {
    // A null request is refused. The caller must wrap the adapter in nullSafe() to write JSON
    // null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("device_serial_number")
    stringAdapter.toJson(writer, value_.device_serial_number)
    writer.endObject()
  }
}

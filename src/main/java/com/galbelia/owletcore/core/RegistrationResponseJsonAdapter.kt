/*
 * Converts the top-level registration reply, an object with one "device" key, to and from
 * RegistrationResponse. The nested object is read and written by the RegistrationResponseDevice
 * adapter taken from the same Moshi instance, so that adapter's required-field rules apply inside.
 * Unknown top-level keys are skipped with their values.
 */
package com.galbelia.owletcore.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegistrationResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RegistrationResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("device")

  /**
   * Looked up once, when this adapter is built, and reused on every call.
   */
  private val deviceAdapter: JsonAdapter<RegistrationResponseDevice> =
      moshi.adapter(RegistrationResponseDevice::class.java, emptySet(), "device")

  override fun fromJson(reader: JsonReader): RegistrationResponse {
    var device: RegistrationResponseDevice? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A device value of JSON null is rejected here, while a malformed inner object fails
        // inside deviceAdapter.
        0 -> device = deviceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {} or an object with only unknown keys, this throws a missing-property error naming
    // device.
    return RegistrationResponse(
        device = device ?: throw Util.missingProperty("device", "device", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RegistrationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("device")
    deviceAdapter.toJson(writer, value_.device)
    writer.endObject()
  }

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RegistrationResponse").append(')')
    }
}

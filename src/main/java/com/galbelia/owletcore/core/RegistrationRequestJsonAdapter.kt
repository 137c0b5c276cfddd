/*
 * Converts RegistrationRequest to and from a JSON object holding one "env" string. Unlike the
 * other adapters here, fromJson neither rejects a JSON null nor requires the key, so {} yields a
 * request whose env is null. Other keys are skipped along with their values, and toJson always
 * writes the "env" name.
 */
package com.galbelia.owletcore.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RegistrationRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RegistrationRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("env")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "env")

  override fun fromJson(reader: JsonReader): RegistrationRequest {
    var env: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // With no null check here, an explicit null or a later duplicate key simply replaces env.
        0 -> env = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RegistrationRequest(
        env = env
    )
  }

  override fun toJson(writer: JsonWriter, value_: RegistrationRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("env")
    stringAdapter.toJson(writer, value_.env)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RegistrationRequest").append(')')
    }
}

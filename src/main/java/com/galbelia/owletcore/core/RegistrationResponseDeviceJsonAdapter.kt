/*
 * Converts the device part of a registration reply between JSON and RegistrationResponseDevice.
 * fromJson fills dsn and deviceType in whatever order their keys appear and skips any other key
 * along with its value. Only after endObject does it check that both were seen, so a partial
 * object fails at the end. toJson always writes dsn first, then deviceType.
 */
package com.galbelia.owletcore.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegistrationResponseDeviceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RegistrationResponseDevice>() {
  /**
   * Index 0 is dsn and 1 is deviceType, and the when in fromJson relies on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dsn", "deviceType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dsn")

  override fun fromJson(reader: JsonReader): RegistrationResponseDevice {
    var dsn: String? = null
    var deviceType: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails at once with a JsonDataException, and a key seen twice keeps its
        // last value.
        0 -> dsn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dsn", "dsn", reader)
        1 -> deviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType",
            "deviceType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"dsn":"a"}, this throws a missing-property error for deviceType.
    return RegistrationResponseDevice(
        dsn = dsn ?: throw Util.missingProperty("dsn", "dsn", reader),
        deviceType = deviceType ?: throw Util.missingProperty("deviceType", "deviceType", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RegistrationResponseDevice?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dsn")
    stringAdapter.toJson(writer, value_.dsn)
    writer.name("deviceType")
    stringAdapter.toJson(writer, value_.deviceType)
    writer.endObject()
  }

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("RegistrationResponseDevice").append(')')
    }
}

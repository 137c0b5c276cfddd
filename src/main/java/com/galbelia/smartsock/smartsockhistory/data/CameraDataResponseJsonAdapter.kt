/*
 * Converts CameraDataResponse to and from a JSON object with five keys, handing each field to a
 * Moshi adapter for its type that is looked up once when the adapter is built. fromJson accepts
 * the keys in any order: selectName matches each name against the options table and returns its
 * index, or -1 for a name not in the table, which is skipped. Each value waits in a nullable local
 * until the object closes. A JSON null for a key fails at once, and a key never seen fails when
 * the result is built. toJson writes all five keys in a fixed order and refuses a null value.
 */
package com.galbelia.smartsock.smartsockhistory.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CameraDataResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CameraDataResponse>() {
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * branches in fromJson: 0 is timeWindowStartTimes and 4 is brightness.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("timeWindowStartTimes",
      "temperature", "humidity", "noise", "brightness")

  /**
   * The element type is the boxed Integer class, because a List holds objects, not primitive ints.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "timeWindowStartTimes")

  private val vitalsDataTemperatureAdapter: JsonAdapter<VitalsDataTemperature> =
      moshi.adapter(VitalsDataTemperature::class.java, emptySet(), "temperature")

  private val vitalsDataHumidityAdapter: JsonAdapter<VitalsDataHumidity> =
      moshi.adapter(VitalsDataHumidity::class.java, emptySet(), "humidity")

  private val vitalsDataNoiseAdapter: JsonAdapter<VitalsDataNoise> =
      moshi.adapter(VitalsDataNoise::class.java, emptySet(), "noise")

  private val vitalsDataBrightnessAdapter: JsonAdapter<VitalsDataBrightness> =
      moshi.adapter(VitalsDataBrightness::class.java, emptySet(), "brightness")

  /**
   * The capacity of 40 is the exact length of the fixed label built below, so the builder never
   * grows.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CameraDataResponse").append(')') }

  override fun fromJson(reader: JsonReader): CameraDataResponse {
    // A null local means the key has not been read yet; all five keys are required, so none may
    // still be null after the loop.
    var timeWindowStartTimes: List<Int>? = null
    var temperature: VitalsDataTemperature? = null
    var humidity: VitalsDataHumidity? = null
    var noise: VitalsDataNoise? = null
    var brightness: VitalsDataBrightness? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, even if a later copy of the same key would
        // have held a value.
        0 -> timeWindowStartTimes = listOfIntAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timeWindowStartTimes", "timeWindowStartTimes", reader)
        1 -> temperature = vitalsDataTemperatureAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("temperature", "temperature", reader)
        2 -> humidity = vitalsDataHumidityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("humidity", "humidity", reader)
        3 -> noise = vitalsDataNoiseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("noise", "noise", reader)
        4 -> brightness = vitalsDataBrightnessAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("brightness", "brightness", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName consumes only the name. Without skipValue the reader would stay on the
          // unknown value, and the next hasNext and selectName would be out of step.
          reader.skipValue()
        }
      }
    }
    // Each beginObject must be matched by endObject, so the reader is left positioned after this
    // object.
    reader.endObject()
    // The checks run in argument order, so the first absent key is the one reported. For example,
    // input with only "temperature" fails on timeWindowStartTimes.
    return CameraDataResponse(
        timeWindowStartTimes = timeWindowStartTimes ?: throw
            Util.missingProperty("timeWindowStartTimes", "timeWindowStartTimes", reader),
        temperature = temperature ?: throw
            Util.missingProperty("temperature", "temperature", reader),
        humidity = humidity ?: throw Util.missingProperty("humidity", "humidity", reader),
        noise = noise ?: throw Util.missingProperty("noise", "noise", reader),
        brightness = brightness ?: throw Util.missingProperty("brightness", "brightness", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: CameraDataResponse?) {
    // The non-null type rejects null here, so a caller must wrap the adapter to write nulls.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output key order is always the same, whatever order the input was read in.
    writer.beginObject()
    writer.name("timeWindowStartTimes")
    listOfIntAdapter.toJson(writer, value_.timeWindowStartTimes)
    writer.name("temperature")
    vitalsDataTemperatureAdapter.toJson(writer, value_.temperature)
    writer.name("humidity")
    vitalsDataHumidityAdapter.toJson(writer, value_.humidity)
    writer.name("noise")
    vitalsDataNoiseAdapter.toJson(writer, value_.noise)
    writer.name("brightness")
    vitalsDataBrightnessAdapter.toJson(writer, value_.brightness)
    writer.endObject()
  }
}

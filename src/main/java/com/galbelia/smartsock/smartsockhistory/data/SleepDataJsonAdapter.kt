/*
 * Converts SleepData to and from a JSON object with the keys "data" and "sessions", handing each
 * value to a Moshi adapter for its nested type. Both fields are nullable, so fromJson accepts a
 * key that is missing or null and leaves that field null; names not in the options table are
 * skipped. toJson refuses a null SleepData and writes both keys in a fixed order.
 */
package com.galbelia.smartsock.smartsockhistory.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SleepDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SleepData>() {
  /**
   * Index 0 is "data" and index 1 is "sessions", matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "sessions")

  private val nullableSleepDataResponseAdapter: JsonAdapter<SleepDataResponse?> =
      moshi.adapter(SleepDataResponse::class.java, emptySet(), "data")

  private val nullableListOfSleepDataSessionAdapter: JsonAdapter<List<SleepDataSession>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SleepDataSession::class.java),
      emptySet(), "sessions")

  /**
   * The capacity of 31 is the exact length of the fixed label built below.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("SleepData").append(')') }

  override fun fromJson(reader: JsonReader): SleepData {
    var data: SleepDataResponse? = null
    var sessions: List<SleepDataSession>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here: a JSON null and a missing key both leave data as null. A
        // repeated key keeps the last value.
        0 -> data = nullableSleepDataResponseAdapter.fromJson(reader)
        1 -> sessions = nullableListOfSleepDataSessionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and then its value are both consumed, so the reader moves on to the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // There are no missingProperty checks, so an empty object {} gives SleepData(null, null).
    return SleepData(
        data = data,
        sessions = sessions
    )
  }

  override fun toJson(writer: JsonWriter, value_: SleepData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // The nullable field is passed straight to the nested adapter, whatever its value.
    nullableSleepDataResponseAdapter.toJson(writer, value_.data)
    writer.name("sessions")
    nullableListOfSleepDataSessionAdapter.toJson(writer, value_.sessions)
    writer.endObject()
  }
}

/*
 * Converts between a JSON object holding two integer lists and SleepDataResponse using Moshi, with
 * one list adapter shared by both fields. fromJson matches each key against the options table and
 * skips unknown keys. It rejects an explicit null as soon as it is read, and rejects an absent key
 * only after the object closes. toJson refuses a null value and writes both keys in a fixed order.
 */
package com.galbelia.smartsock.smartsockhistory.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class SleepDataResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SleepDataResponse>() {
  /**
   * selectName returns the position of the matched name, so 0 means sleepStates and 1 means
   * timeWindowStartTimes; reordering these strings changes which when branch each key reaches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sleepStates",
      "timeWindowStartTimes")

  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "sleepStates")

  /**
   * The capacity 39 is the exact result length: 21 characters for the prefix, 17 for the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SleepDataResponse").append(')') }

  override fun fromJson(reader: JsonReader): SleepDataResponse {
    var sleepStates: List<Int>? = null
    var timeWindowStartTimes: List<Int>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sleepStates = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sleepStates",
              "sleepStates", reader)
        }
        1 -> {
          timeWindowStartTimes = listOfIntAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("timeWindowStartTimes", "timeWindowStartTimes", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A list still null here means its key never appeared, e.g. {"sleepStates":[1]} throws
    // missingProperty for timeWindowStartTimes.
    val result = SleepDataResponse(
        sleepStates = sleepStates ?: throw Util.missingProperty("sleepStates", "sleepStates",
            reader),
        timeWindowStartTimes = timeWindowStartTimes ?: throw
            Util.missingProperty("timeWindowStartTimes", "timeWindowStartTimes", reader)
        )
    return result
  }

  override fun toJson(writer: JsonWriter, value_: SleepDataResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sleepStates")
    listOfIntAdapter.toJson(writer, value_.sleepStates)
    writer.name("timeWindowStartTimes")
    listOfIntAdapter.toJson(writer, value_.timeWindowStartTimes)
    writer.endObject()
  }
}

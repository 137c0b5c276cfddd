/*
 * Converts between a JSON object and SleepDataSession using Moshi, keeping one adapter per
 * distinct property type so the five integer fields share intAdapter. fromJson holds each field in
 * a nullable local that stays null until its key is read, and skips keys not in the options table.
 * It builds the session only after the object closes, throwing if any of the eight keys was absent
 * or read as null. toJson rejects a null session and writes all eight keys in declaration order.
 */
package com.galbelia.smartsock.smartsockhistory.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class SleepDataSessionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SleepDataSession>() {
  /**
   * The position in this list is the index selectName returns, so the when branches 0 to 7 depend
   * on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("startTime",
      "endTime", "sleepStateDurationsMinutes", "sleepOnsetMinutes", "sleepQuality",
      "wakingsCount", "longestSleepSegmentMinutes", "sessionType")

  /**
   * Built for the primitive int type and reused for startTime, endTime, sleepOnsetMinutes,
   * wakingsCount and longestSleepSegmentMinutes.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "startTime")

  /**
   * The map's value type uses the boxed Integer class because generic type arguments cannot be
   * primitive.
   */
  private val mapOfStringIntAdapter: JsonAdapter<Map<String, Int>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Int::class.javaObjectType), emptySet(), "sleepStateDurationsMinutes")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "sleepQuality")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sessionType")

  /**
   * The capacity 38 is the exact result length: 21 for the prefix, 16 for the class name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SleepDataSession").append(')') }

  override fun fromJson(reader: JsonReader): SleepDataSession {
    var startTime: Int? = null
    var endTime: Int? = null
    var sleepStateDurationsMinutes: Map<String, Int>? = null
    var sleepOnsetMinutes: Int? = null
    var sleepQuality: Float? = null
    var wakingsCount: Int? = null
    var longestSleepSegmentMinutes: Int? = null
    var sessionType: String? = null
    reader.beginObject()
    // A key seen twice overwrites the earlier local, so its last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          startTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
              "startTime", reader)
        }
        1 -> {
          endTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "endTime",
              reader)
        }
        2 -> {
          // A map adapter result of null throws unexpectedNull here rather than leaving the field
          // unset.
          sleepStateDurationsMinutes = mapOfStringIntAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("sleepStateDurationsMinutes", "sleepStateDurationsMinutes",
                  reader)
        }
        3 -> {
          sleepOnsetMinutes = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("sleepOnsetMinutes", "sleepOnsetMinutes", reader)
        }
        4 -> {
          sleepQuality = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sleepQuality",
              "sleepQuality", reader)
        }
        5 -> {
          wakingsCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wakingsCount",
              "wakingsCount", reader)
        }
        6 -> {
          longestSleepSegmentMinutes = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("longestSleepSegmentMinutes", "longestSleepSegmentMinutes",
                  reader)
        }
        7 -> {
          sessionType = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("sessionType", "sessionType", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so skipName must consume it before
          // skipValue discards the value, including any nested array or object.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every local must be non-null by now; for example, an object lacking sessionType throws
    // missingProperty naming that key, even if the other seven were read.
    val result = SleepDataSession(
        startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
        endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
        sleepStateDurationsMinutes = sleepStateDurationsMinutes ?: throw
            Util.missingProperty("sleepStateDurationsMinutes", "sleepStateDurationsMinutes", reader),
        sleepOnsetMinutes = sleepOnsetMinutes ?: throw
            Util.missingProperty("sleepOnsetMinutes", "sleepOnsetMinutes", reader),
        sleepQuality = sleepQuality ?: throw Util.missingProperty("sleepQuality", "sleepQuality",
            reader),
        wakingsCount = wakingsCount ?: throw Util.missingProperty("wakingsCount", "wakingsCount",
            reader),
        longestSleepSegmentMinutes = longestSleepSegmentMinutes ?: throw
            Util.missingProperty("longestSleepSegmentMinutes", "longestSleepSegmentMinutes", reader),
        sessionType = sessionType ?: throw Util.missingProperty("sessionType", "sessionType", reader)
        )
    return result
  }

  override fun toJson(writer: JsonWriter, value_: SleepDataSession?) {
    // Callers that may hold a null session must wrap this adapter with nullSafe, which writes JSON
    // null instead of reaching this throw.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table, though fromJson accepts them in any
    // order.
    writer.beginObject()
    writer.name("startTime")
    intAdapter.toJson(writer, value_.startTime)
    writer.name("endTime")
    intAdapter.toJson(writer, value_.endTime)
    writer.name("sleepStateDurationsMinutes")
    mapOfStringIntAdapter.toJson(writer, value_.sleepStateDurationsMinutes)
    writer.name("sleepOnsetMinutes")
    intAdapter.toJson(writer, value_.sleepOnsetMinutes)
    writer.name("sleepQuality")
    floatAdapter.toJson(writer, value_.sleepQuality)
    writer.name("wakingsCount")
    intAdapter.toJson(writer, value_.wakingsCount)
    writer.name("longestSleepSegmentMinutes")
    intAdapter.toJson(writer, value_.longestSleepSegmentMinutes)
    writer.name("sessionType")
    stringAdapter.toJson(writer, value_.sessionType)
    writer.endObject()
  }
}

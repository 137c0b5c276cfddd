/*
 * Reads and writes LoggingLevelsStrings as a JSON object with the keys firebase and crashlytics.
 * fromJson records which keys appeared in a bit mask. When both keys appear, it calls the plain
 * constructor. Otherwise it looks up the Kotlin defaults constructor by reflection and caches it,
 * so absent keys take their declared defaults. toJson always writes both keys, nulls included.
 */
package com.galbelia.logging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoggingLevelsStringsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoggingLevelsStrings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("firebase", "crashlytics")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "firebase")

  /**
   * Volatile so a constructor found on one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorCache: Constructor<LoggingLevelsStrings>? = null

  override fun fromJson(reader: JsonReader): LoggingLevelsStrings {
    var firebase: String? = null
    var crashlytics: String? = null
    // All bits start set. Bit 0 is cleared when firebase is read, and bit 1 when crashlytics is; a
    // set bit makes the defaults constructor use that parameter's default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          firebase = stringAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          crashlytics = stringAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFC is -1 with the low two bits cleared, meaning both keys were present. If only
    // firebase is present, the mask is 0xFFFFFFFE, so crashlytics becomes "debug". An explicit
    // JSON null still clears its bit and keeps null.
    if (mask == 0xFFFFFFFC.toInt()) {
      return LoggingLevelsStrings(
          firebase = firebase,
          crashlytics = crashlytics
      )
    } else {
      var localConstructor: Constructor<LoggingLevelsStrings>? = this.constructorCache
      if (localConstructor == null) {
        localConstructor =
            LoggingLevelsStrings::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorCache = localConstructor
      }
      return localConstructor.newInstance(
          firebase,
          crashlytics,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LoggingLevelsStrings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firebase")
    stringAdapter.toJson(writer, value_.firebase)
    writer.name("crashlytics")
    stringAdapter.toJson(writer, value_.crashlytics)
    writer.endObject()
  }

  override fun toString(): String {
    return buildString(42) {
          append("GeneratedJsonAdapter(").append("LoggingLevelsStrings").append(')')
        }
  }
}

/*
 * Reads and writes the seven camera notification preference strings as one JSON object, mapping
 * each JSON key, such as cameraSoundNotificationPreference, to its CameraNotificationPreferences
 * property. fromJson walks the object once, matching keys through the shared options table and
 * decoding every value with the single string adapter. Only after the object closes does it check
 * that all seven values arrived. toJson writes the same seven keys in the same order. Every
 * property is required and non-null, so there is no default-value path.
 */
package com.galbelia.owletcore.firebase.pushnotifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Camera notification preferences response that will be parsed by Moshi.
 *
 * @see CameraNotificationPreferences
 */
class CameraNotificationPreferencesJsonAdapter(moshi: Moshi) : JsonAdapter<CameraNotificationPreferences>() {
  /**
   * Key table for selectName. The position of each name is the index that the when branches in
   * fromJson switch on, so reordering these entries means reordering the branches too.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of(
          "cameraSoundNotificationPreference",
          "cameraMotionNotificationPreference",
          "cameraTemperatureHighNotificationPreference",
          "cameraTemperatureLowNotificationPreference",
          "cameraHumidityHighNotificationPreference",
          "cameraHumidityLowNotificationPreference",
          "cameraCryingNotificationPreference"
       )

  /**
   * One non-null String adapter serves all seven fields, both for reading and for writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "soundNotificationPref")

  /**
   * Capacity 51 is the exact output length: 21 characters for the prefix, 29 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(")
      append("CameraNotificationPreferences")
      append(')')
   }

  override fun fromJson(reader: JsonReader): CameraNotificationPreferences {
    reader.beginObject()
    // Each local stays null until its key is read, which is how an absent key is detected after
    // the loop.
    var soundNotificationPref: String? = null
    var motionNotificationPref: String? = null
    var highTempNotificationPref: String? = null
    var lowTempNotificationPref: String? = null
    var highHumidNotificationPref: String? = null
    var lowHumidNotificationPref: String? = null
    var cryingNotificationPref: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present key whose value is JSON null fails here with unexpectedNull, which is separate
        // from the missingProperty error raised later for an absent key. If a key appears twice,
        // the later value overwrites the earlier one.
        0 ->
            soundNotificationPref = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("soundNotificationPref",
            "cameraSoundNotificationPreference", reader)
        1 -> motionNotificationPref =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("motionNotificationPref",
            "cameraMotionNotificationPreference", reader)
        2 -> highTempNotificationPref =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("highTempNotificationPref",
            "cameraTemperatureHighNotificationPreference", reader)
        3 -> lowTempNotificationPref =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lowTempNotificationPref",
            "cameraTemperatureLowNotificationPreference", reader)
        4 -> highHumidNotificationPref =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("highHumidNotificationPref",
            "cameraHumidityHighNotificationPreference", reader)
        5 -> lowHumidNotificationPref =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lowHumidNotificationPref",
            "cameraHumidityLowNotificationPreference", reader)
        6 -> cryingNotificationPref =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cryingNotificationPref",
            "cameraCryingNotificationPreference", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed. skipName consumes the unrecognised key and skipValue consumes
          // its value, including any nested object or array, so the loop stays aligned on the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // The locals are checked in constructor argument order, and the first null one raises
    // missingProperty naming both the property and its JSON key. For example, an object lacking
    // only cameraCryingNotificationPreference fails on that key alone.
    return CameraNotificationPreferences(
      soundNotificationPref = soundNotificationPref ?:
      throw Util.missingProperty("soundNotificationPref",
        "cameraSoundNotificationPreference", reader),
      motionNotificationPref = motionNotificationPref ?:
      throw Util.missingProperty("motionNotificationPref",
        "cameraMotionNotificationPreference", reader),
      highTempNotificationPref = highTempNotificationPref ?:
      throw Util.missingProperty("highTempNotificationPref",
        "cameraTemperatureHighNotificationPreference", reader),
      lowTempNotificationPref = lowTempNotificationPref ?:
      throw Util.missingProperty("lowTempNotificationPref",
        "cameraTemperatureLowNotificationPreference", reader),
      highHumidNotificationPref = highHumidNotificationPref ?:
      throw Util.missingProperty("highHumidNotificationPref",
        "cameraHumidityHighNotificationPreference", reader),
      lowHumidNotificationPref = lowHumidNotificationPref ?:
      throw Util.missingProperty("lowHumidNotificationPref",
        "cameraHumidityLowNotificationPreference", reader),
      cryingNotificationPref = cryingNotificationPref ?:
      throw Util.missingProperty("cryingNotificationPref",
        "cameraCryingNotificationPreference", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value_: CameraNotificationPreferences?) {
    // A null value is rejected rather than written as JSON null; wrapping the adapter with
    // nullSafe() handles null before this method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cameraSoundNotificationPreference")
    stringAdapter.toJson(writer, value_.soundNotificationPref)
    writer.name("cameraMotionNotificationPreference")
    stringAdapter.toJson(writer, value_.motionNotificationPref)
    writer.name("cameraTemperatureHighNotificationPreference")
    stringAdapter.toJson(writer, value_.highTempNotificationPref)
    writer.name("cameraTemperatureLowNotificationPreference")
    stringAdapter.toJson(writer, value_.lowTempNotificationPref)
    writer.name("cameraHumidityHighNotificationPreference")
    stringAdapter.toJson(writer, value_.highHumidNotificationPref)
    writer.name("cameraHumidityLowNotificationPreference")
    stringAdapter.toJson(writer, value_.lowHumidNotificationPref)
    writer.name("cameraCryingNotificationPreference")
    stringAdapter.toJson(writer, value_.cryingNotificationPref)
    writer.endObject()
  }
}

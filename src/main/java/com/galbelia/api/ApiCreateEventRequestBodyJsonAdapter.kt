/*
 * Converts the JSON object for a create-event request body to and from ApiCreateEventRequestBody,
 * reading fields in any order by matching names against a fixed option list and skipping unknown
 * keys. Child adapters obtained from Moshi at construction handle each field's value. fromJson
 * records in a bit mask which defaulted fields appeared, then uses it to choose between the plain
 * constructor and the default-arguments constructor, which is cached after its first reflective
 * lookup. toJson writes all five fields in a fixed order.
 */
package com.galbelia.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UNCHECKED_CAST", "RedundantVisibilityModifier")
public class ApiCreateEventRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiCreateEventRequestBody>() {
  /**
   * selectName returns an index into this list, so the order here fixes the branch numbers in
   * fromJson: startTime is 0 and profile is 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("startTime", "endTime",
      "eventType", "notes", "profile")

  private val requiredStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "startTime")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "endTime")

  private val eventTypeAdapter: JsonAdapter<ApiEvent.EventType> =
      moshi.adapter(ApiEvent.EventType::class.java, emptySet(), "eventType")

  @Volatile
  private var cachedConstructor: Constructor<ApiCreateEventRequestBody>? = null

  public override fun fromJson(reader: JsonReader): ApiCreateEventRequestBody {
    var startTime: String? = null
    var endTime: String? = null
    var notes: String? = null
    var profile: String? = null
    // All bits start set, and a set bit at a parameter's position asks the default-arguments
    // constructor to use that parameter's default; only bits 1 (endTime) and 3 (notes) are ever
    // cleared.
    var mask0 = -1
    var eventType: ApiEvent.EventType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> startTime = requiredStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("startTime", "startTime", reader)
        1 -> {
          endTime = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null replaces the
          // default rather than falling back to it.
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> eventType = eventTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("eventType", "eventType", reader)
        3 -> {
          notes = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> profile = requiredStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("profile", "profile", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff5 is -1 with bits 1 and 3 cleared, meaning both endTime and notes appeared; if only
    // endTime appeared, mask0 is 0xfffffffd and the else branch runs so notes gets its default.
    return if (mask0 == 0xfffffff5.toInt()) {
      // All parameters with default values were present, so call the constructor directly
      ApiCreateEventRequestBody(
        startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
        endTime = endTime,
        eventType = eventType ?: throw Util.missingProperty("eventType", "eventType", reader),
        notes = notes,
        profile = profile ?: throw Util.missingProperty("profile", "profile", reader)
      )
    } else {
      // Some defaults are needed, so go through the synthetic default-arguments constructor
      val localConstructor: Constructor<ApiCreateEventRequestBody> = this.cachedConstructor ?:
          ApiCreateEventRequestBody::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, ApiEvent.EventType::class.java, String::class.java, String::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      localConstructor.newInstance(
          startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
          endTime,
          eventType ?: throw Util.missingProperty("eventType", "eventType", reader),
          notes,
          profile ?: throw Util.missingProperty("profile", "profile", reader),
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: ApiCreateEventRequestBody?): Unit {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("startTime")
    requiredStringAdapter.toJson(writer, value.startTime)
    writer.name("endTime")
    nullableStringAdapter.toJson(writer, value.endTime)
    writer.name("eventType")
    eventTypeAdapter.toJson(writer, value.eventType)
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value.notes)
    writer.name("profile")
    requiredStringAdapter.toJson(writer, value.profile)
    writer.endObject()
  }

  /**
   * The capacity 47 is the exact length: 21 for the prefix, 25 for the class name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ApiCreateEventRequestBody").append(')') }
}

/*
 * Converts UpdateResponse to and from JSON objects with the keys remaining_updates, url and
 * version through Moshi. fromJson reads the keys in any order and records the ones it saw in a bit
 * mask. It then calls the primary constructor, or, when a key was absent, the Kotlin
 * default-argument constructor found by reflection and cached in constructorRef. toJson writes all
 * three keys in a fixed order and rejects a null value.
 */
package com.galbelia.cam.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class UpdateResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdateResponse>() {
  /**
   * selectName returns the position of the matched key in this list, so the when branches 0, 1 and
   * 2 and the mask bits they clear must keep this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("remaining_updates", "url",
      "version")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "remaining_updates")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  @Volatile
  private var constructorRef: Constructor<UpdateResponse>? = null

  /**
   * Capacity 36 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 14
   * for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("UpdateResponse").append(')') }

  override fun fromJson(reader: JsonReader): UpdateResponse {
    var remaining_updates: Int? = 0
    var url: String? = null
    var version: String? = null
    // Each cleared bit marks a parameter that was read instead of left at its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws instead of being stored, because remaining_updates is a
          // non-null Int.
          remaining_updates = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("remaining_updates", "remaining_updates", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          version = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0, 1 and 2 cleared, so every key was seen; if only url arrived
    // the mask is 0xfffffffd, and the still-set bits 0 and 2 tell the default-argument constructor
    // to use its defaults for remaining_updates and version.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters were read, call the constructor directly.
      return UpdateResponse(
          remaining_updates = remaining_updates as Int,
          url = url,
          version = version
      )
    } else {
      // Some parameters were missing, let the synthetic constructor fill in their defaults.
      val localConstructor: Constructor<UpdateResponse> = this.constructorRef
          ?: UpdateResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          remaining_updates,
          url,
          version,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UpdateResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("remaining_updates")
    intAdapter.toJson(writer, value_.remaining_updates)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}

/*
 * Converts the JSON object for a create-profile request to and from ApiCreateProfileRequest,
 * delegating the profile value to its own adapter and the optional requestId to a string adapter.
 * fromJson records in a bit mask whether requestId appeared. When it did not, fromJson builds the
 * object through a reflectively found default-arguments constructor that is cached for later
 * calls.
 */
package com.galbelia.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UNCHECKED_CAST", "RedundantVisibilityModifier")
public class ApiCreateProfileRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiCreateProfileRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("profile", "requestId")

  private val profileAdapter: JsonAdapter<ApiProfile> =
      moshi.adapter(ApiProfile::class.java, emptySet(), "profile")

  private val requestIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "requestId")

  @Volatile
  private var cachedConstructor: Constructor<ApiCreateProfileRequest>? = null

  public override fun fromJson(reader: JsonReader): ApiCreateProfileRequest {
    var profile: ApiProfile? = null
    var requestId: String? = null
    // Bit 1 stands for requestId, the second constructor parameter; it stays set, asking for the
    // default, unless the key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> profile = profileAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("profile", "profile", reader)
        1 -> {
          requestId = requestIdAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd is -1 with only bit 1 cleared, so this holds exactly when requestId was present,
    // even as null.
    return if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with default values were present, so call the constructor directly
      ApiCreateProfileRequest(
        profile = profile ?: throw Util.missingProperty("profile", "profile", reader),
        requestId = requestId
      )
    } else {
      // Some defaults are needed, so go through the synthetic default-arguments constructor
      val localConstructor: Constructor<ApiCreateProfileRequest> = this.cachedConstructor ?:
          ApiCreateProfileRequest::class.java.getDeclaredConstructor(ApiProfile::class.java,
          String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.cachedConstructor = it }
      // Arguments follow the looked-up signature: the two properties, the mask, then null for the
      // marker parameter.
      localConstructor.newInstance(
          profile ?: throw Util.missingProperty("profile", "profile", reader),
          requestId,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: ApiCreateProfileRequest?): Unit {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("profile")
    profileAdapter.toJson(writer, value.profile)
    writer.name("requestId")
    requestIdAdapter.toJson(writer, value.requestId)
    writer.endObject()
  }

  /**
   * Capacity 45 is the exact length: 21 prefix characters, 23 for the class name and one
   * parenthesis.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ApiCreateProfileRequest").append(')') }
}

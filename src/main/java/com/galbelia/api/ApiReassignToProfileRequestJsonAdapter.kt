/*
 * Converts ApiReassignToProfileRequest to and from a JSON object whose only key is services.
 * fromJson clears mask bit 0 when the key appears and then picks either the direct constructor or
 * the cached synthetic defaults constructor. toJson always writes the services key.
 */
package com.galbelia.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiReassignToProfileRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiReassignToProfileRequest>() {
  /**
   * selectName returns 0 for services and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("services")

  private val servicesAdapter: JsonAdapter<Set<String>?> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
      "services")

  @Volatile
  private var constructorCache: Constructor<ApiReassignToProfileRequest>? = null

  override fun fromJson(reader: JsonReader): ApiReassignToProfileRequest {
    var services: Set<String>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          services = servicesAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means services appeared, even as an explicit null. If the key is absent, the mask
    // stays -1 and the declared default applies, which is also null.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiReassignToProfileRequest(
        services = services
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor: Constructor<ApiReassignToProfileRequest> = this.constructorCache ?:
          ApiReassignToProfileRequest::class.java.getDeclaredConstructor(Set::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      val instance: ApiReassignToProfileRequest = localConstructor.newInstance(
          services,
          mask0,
          null)
      return instance
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiReassignToProfileRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("services")
    servicesAdapter.toJson(writer, value_.services)
    writer.endObject()
  }

  /**
   * 49 is the exact length: 21 for "GeneratedJsonAdapter(", 27 for the class name and 1 for ")".
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ApiReassignToProfileRequest").append(')')
      }
}

/*
 * Converts ApiServiceDevice.Camera to and from a JSON object with keys dsn and firmwareVersion,
 * using one String adapter from the given Moshi. fromJson records which keys appeared in a bit
 * mask, then calls either the public constructor or a cached default-argument constructor.
 */
package com.galbelia.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ApiServiceDevice_CameraJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiServiceDevice.Camera>() {
  /**
   * A name's position here is what selectName returns: 0 for dsn, 1 for firmwareVersion, and -1
   * for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dsn", "firmwareVersion")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "dsn")

  @Volatile
  private var constructorRef: Constructor<ApiServiceDevice.Camera>? = null

  override fun toString(): String {
    // 45 is the exact result length: 21 for the prefix, 23 for the class name, 1 for the
    // parenthesis.
    val toReturn: String = 45.let {
      StringBuilder(
      it)
    }
    .append("GeneratedJsonAdapter(").append("ApiServiceDevice.Camera").append(')')
        .toString()
    return toReturn
  }

  override fun fromJson(reader: JsonReader): ApiServiceDevice.Camera {
    reader.beginObject()
    var dsn: String? = null
    var firmwareVersion: String? = null
    // All bits start set, and each key found clears its bit: bit 0 for dsn, bit 1 for
    // firmwareVersion. A repeated key overwrites the earlier value.
    var mask0: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          dsn = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          firmwareVersion = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Equals -4 only when both keys appeared; with only dsn the mask is -2, so firmwareVersion
    // takes its default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiServiceDevice.Camera(
          dsn = dsn,
          firmwareVersion = firmwareVersion
      )
    }
    val localConstructor: Constructor<ApiServiceDevice.Camera> = this.constructorRef ?: ApiServiceDevice.Camera::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Call the synthetic constructor with the parameters and mask.
    return localConstructor.newInstance(
        dsn,
        firmwareVersion,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiServiceDevice.Camera?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // deviceType is not written; the adapter's class already fixes it.
    writer.beginObject()
    writer.name("dsn")
    stringAdapter.toJson(writer, value_.dsn)
    writer.name("firmwareVersion")
    stringAdapter.toJson(writer, value_.firmwareVersion)
    writer.endObject()
  }
}

/*
 * Converts PrileNixConversionRequest to and from JSON with one optional key, deviceType. fromJson
 * records in a bit mask which defaulted parameters it has read. When deviceType is present it
 * calls the constructor directly; otherwise it reflectively calls the synthetic constructor that
 * applies the Kotlin default, and caches that constructor in a volatile field. toJson always
 * writes deviceType.
 */
package com.galbelia.owletcore.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(names = ["ArrayInDataClass", "CascadeIf", "DEPRECATION", "RedundantVisibilityModifier", "unused"])
public class DeviceConversionRequest_PrileNixConversionRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeviceConversionRequest.PrileNixConversionRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deviceType")

  private val deviceTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceType")

  /**
   * Volatile so a constructor found on one thread is visible to others; if two threads race, each
   * simply looks it up.
   */
  @Volatile
  private var constructorRef: Constructor<DeviceConversionRequest.PrileNixConversionRequest>? =
      null

  public override fun fromJson(reader: JsonReader): DeviceConversionRequest.PrileNixConversionRequest {
    var deviceType: String? = null
    // A set bit 0 means deviceType still needs its default; every bit starts set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            deviceType = deviceTypeAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("deviceType", "deviceType", reader)
            // Clearing bit 0 records that deviceType was read, so -1 becomes 0xfffffffe.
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
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DeviceConversionRequest.PrileNixConversionRequest(
          deviceType = deviceType as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<DeviceConversionRequest.PrileNixConversionRequest> =
          this.constructorRef ?:
          DeviceConversionRequest.PrileNixConversionRequest::class.java.getDeclaredConstructor(
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // For {} the mask stays -1, so the synthetic constructor receives null for deviceType with
      // bit 0 set and uses the default value instead.
      return localConstructor.newInstance(deviceType, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: DeviceConversionRequest.PrileNixConversionRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceType")
    deviceTypeAdapter.toJson(writer, value_.deviceType)
    writer.endObject()
  }

  public override fun toString(): String = buildString(72) {
      append("GeneratedJsonAdapter(").append("DeviceConversionRequest.PrileNixConversionRequest").append(')')
  }
}

/*
 * Converts ServiceClient objects to and from JSON objects with the keys name and
 * cameraNotificationPreferences, using value adapters taken from the Moshi instance at
 * construction. fromJson reads keys in any order and skips unknown ones. It records in a bit mask
 * whether name was present, and that mask decides between the plain constructor and a cached
 * reflective one that fills the default. toJson writes both keys in fixed order and rejects a null
 * value.
 */
package com.galbelia.owletcore.firebase.pushnotifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServiceClientJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServiceClient>() {
  /**
   * Key order fixes the indices selectName returns: 0 for name, 1 for
   * cameraNotificationPreferences, -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name",
      "cameraNotificationPreferences")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val cameraNotificationPreferencesAdapter: JsonAdapter<CameraNotificationPreferences> =
      moshi.adapter(CameraNotificationPreferences::class.java, emptySet(),
      "cameraNotificationPreferences")

  /**
   * Filled on first use; if threads race, the lookup may run more than once, and each run stores
   * an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ServiceClient>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ServiceClient").append(')') }

  override fun fromJson(reader: JsonReader): ServiceClient {
    var name: String? = null
    var cameraNotificationPreferences: CameraNotificationPreferences? = null
    // All bits start set; bit 0 is cleared only when name is read, so a bit still set means the
    // constructor default should be used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // name
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // cameraNotificationPreferences
          cameraNotificationPreferences =
              cameraNotificationPreferencesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "cameraNotificationPreferences", "cameraNotificationPreferences", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached when name was present: -1 and 0xfffffffe gives 0xfffffffe.
    // cameraNotificationPreferences has no mask bit and no default, so its absence throws on both
    // paths.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with reflection default values are present.
      return ServiceClient(
          name = name,
          cameraNotificationPreferences = cameraNotificationPreferences ?: throw
              Util.missingProperty("cameraNotificationPreferences", "cameraNotificationPreferences",
              reader)
      )
    }
    // Kotlin's defaults constructor takes the parameters, the mask and a marker argument; with
    // mask -1, bit 0 stays set and name gets its declared default.
    val localConstructor: Constructor<ServiceClient> = this.constructorRef ?:
        ServiceClient::class.java.getDeclaredConstructor(String::class.java,
        CameraNotificationPreferences::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        name,
        cameraNotificationPreferences ?: throw Util.missingProperty("cameraNotificationPreferences",
            "cameraNotificationPreferences", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ServiceClient?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("cameraNotificationPreferences")
    cameraNotificationPreferencesAdapter.toJson(writer, value_.cameraNotificationPreferences)
    writer.endObject()
  }
}

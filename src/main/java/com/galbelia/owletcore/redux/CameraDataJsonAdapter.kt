/*
 * Converts CameraData to and from a JSON object with four keys. password and tutkid share one
 * non-null string adapter, authKey uses a nullable one, and audio uses an AppVisibility adapter
 * from Moshi. Because every property has a default, fromJson clears one mask bit per key it reads.
 * Only when all four keys were present does it call the constructor directly; otherwise it passes
 * the mask to a cached reflective constructor that fills the rest. toJson writes all four keys in
 * fixed order.
 */
package com.galbelia.owletcore.redux

import app.state.AppVisibility
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CameraDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CameraData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("password", "tutkid", "authKey",
      "audio")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "password")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "authKey")

  private val cameraAudioSettingAdapter: JsonAdapter<AppVisibility> = moshi.adapter(AppVisibility::class.java,
      emptySet(), "audio")

  @Volatile
  private var constructorRef: Constructor<CameraData>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("CameraData").append(')') }

  override fun fromJson(reader: JsonReader): CameraData {
    var password: String? = null
    var tutkid: String? = null
    var authKey: String? = null
    var audio: AppVisibility? = null
    // Bits 0 to 3 map to password, tutkid, authKey and audio, matching the order in options.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // password
          password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
              "password", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // tutkid
          tutkid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tutkid", "tutkid",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // authKey
          authKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // audio
          audio = cameraAudioSettingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audio",
              "audio", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means bits 0 to 3 were all cleared, so every key appeared; each cast holds
    // because a bit is cleared only after its value was read.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with reflection default values are present.
      return CameraData(
          password = password as String,
          tutkid = tutkid as String,
          authKey = authKey,
          audio = audio as AppVisibility
      )
    }
    // Example: with only password and audio present, the mask is 0xfffffff6, so bits 1 and 2 stay
    // set and the constructor supplies an empty tutkid and a null authKey.
    val localConstructor: Constructor<CameraData> = this.constructorRef ?:
        CameraData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, AppVisibility::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    return localConstructor.newInstance(
        password,
        tutkid,
        authKey,
        audio,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: CameraData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("tutkid")
    stringAdapter.toJson(writer, value_.tutkid)
    writer.name("authKey")
    // A null authKey is written as a JSON null, so whether the key appears at all depends on the
    // writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.authKey)
    writer.name("audio")
    cameraAudioSettingAdapter.toJson(writer, value_.audio)
    writer.endObject()
  }
}

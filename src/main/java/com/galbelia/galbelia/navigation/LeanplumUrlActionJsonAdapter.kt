/*
 * Moshi adapter that reads and writes LeanplumUrlAction through the single key "URL". Unknown keys
 * are skipped. If "URL" was read, the primary constructor is called directly. Otherwise, a
 * constructor taking a bitmask is looked up once through reflection and cached, so the Kotlin
 * default applies.
 */
package com.galbelia.galbelia.navigation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class LeanplumUrlActionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LeanplumUrlAction>() {
  private val options: JsonReader.Options = JsonReader.Options.of("URL")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "url")

  @Volatile
  private var constructorRef: Constructor<LeanplumUrlAction>? = null

  override fun fromJson(reader: JsonReader): LeanplumUrlAction {
    var url: String? = null
    // Bit 0 set means "URL" was not seen; reading it clears the bit, so a present key leaves mask0
    // equal to 0x1.inv().
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still counts as present and stores null.
          url = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0x1.inv()) {
      LeanplumUrlAction(
          url = url
      )
    } else {
      // The constructorRef field is volatile, so other threads see the cached value; a race only
      // repeats the lookup.
      val localConstructor = this.constructorRef ?:
          LeanplumUrlAction::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passing mask0 with bit 0 set tells the constructor to use the default for url.
      localConstructor.newInstance(
          url,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: LeanplumUrlAction?) {
    if (value_ == null) {
      // Null values are rejected instead of being written.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("URL")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("LeanplumUrlAction").append(')') }
}

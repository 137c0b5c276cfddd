/*
 * Converts ApiTip values to and from JSON, where every key is optional and may be null. fromJson
 * records in a bitmask which keys appeared. If all three did, it calls the ordinary constructor;
 * otherwise it calls Kotlin's default-argument constructor through reflection, so absent fields
 * take their declared defaults. toJson writes all three keys every time.
 */
package com.galbelia.api

import app.api.TipCategory2 as TipCategory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "CONFLICTING_OVERLOADS", "DEPRECATION",
    "DEPRECATION_ERROR", "OVERLOAD_RESOLUTION_AMBIGUITY", "RedundantVisibilityModifier",
    "SpellCheckingInspection", "UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER",
    "unused")
class ApiTipJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTip>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "body", "tipCategory")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
  private val tipCategoryAdapter: JsonAdapter<TipCategory?> = moshi.adapter(TipCategory::class.java,
      emptySet(), "tipCategory")

  @Volatile
  private var constructorRef: Constructor<ApiTip>? = null

  override fun fromJson(reader: JsonReader): ApiTip {
    var name: String? = null
    var body: String? = null
    var tipCategory: TipCategory? = null
    // Every bit starts set. Bit 0 is name, bit 1 is body and bit 2 is tipCategory, and a bit is
    // cleared when its key is read, even when the value is null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          body = stringAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          tipCategory = tipCategoryAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared, meaning all keys were seen. If only name
    // is present, the mask is 0xfffffffe, so this test fails and the reflective path runs with
    // bits 1 and 2 set.
    if (mask == 0xfffffff8.toInt()) {
        @Suppress("UNCHECKED_CAST")
        return ApiTip(
            name = name,
            body = body,
            tipCategory = tipCategory
        )
    } else {
        // The parameter types must match ApiTip's constructor parameters, followed by the int mask
        // and the default marker. The trailing null passed below fills the marker.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<ApiTip> = this.constructorRef ?:
            ApiTip::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                TipCategory::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        return localConstructor.newInstance(
            name,
            body,
            tipCategory,
            mask,
            null
        )
      }
  }

  override fun toJson(writer: JsonWriter, value_: ApiTip?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("body")
    stringAdapter.toJson(writer, value_.body)
    writer.name("tipCategory")
    tipCategoryAdapter.toJson(writer, value_.tipCategory)
    writer.endObject()
  }

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("ApiTip").append(')')
    }
}

/*
 * Converts ApiProblem to and from a JSON object. fromJson reads fields in any order, skips unknown
 * names, and clears one bit of a mask for each known field it meets. If all five fields were seen,
 * it calls the constructor directly. Otherwise it calls the defaults constructor, found by
 * reflection, so unseen fields keep their declared defaults. That reflected constructor is cached
 * in a volatile field shared by all calls. toJson writes the five names in fixed order, and it
 * rejects a null ApiProblem.
 */
package com.galbelia.owletcore.account.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see ApiProblem
 */
public class ApiProblemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiProblem>() {
  /**
   * The order of names here sets the indexes selectName returns, and fromJson matches those
   * indexes as 0 to 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("detail", "instance", "status",
      "title", "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "detail")

  /**
   * The boxed Integer type lets a JSON null become a null status instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "status")

  /**
   * Volatile so that a constructor cached by one thread is seen by others; a race at worst looks
   * it up twice.
   */
  @Volatile
  private var constructorRef: Constructor<ApiProblem>? = null

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ApiProblem").append(')')
  }

  public override fun fromJson(reader: JsonReader): ApiProblem {
    var detail: String? = null
    var instance: String? = null
    var status: Int? = null
    var title: String? = null
    var type: String? = null
    // Starts with every bit set; bits 0 to 4 are cleared as detail, instance, status, title and
    // type are read, and a bit still set tells the defaults constructor to use that parameter's
    // default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // detail
          detail = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          // instance
          instance = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          // status
          status = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          // title
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x8.inv()
        }
        4 -> {
          // type
          type = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          // The value must be skipped as well, or the next selectName would land on it instead of
          // on a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared, so it means every field appeared; a body
    // with only status and title leaves 0xfffffff3 and goes the reflective way.
    if (mask == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiProblem(
          detail = detail,
          instance = instance,
          status = status,
          title = title,
          type = type
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<ApiProblem> = this.constructorRef ?:
        ApiProblem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // The trailing mask and null fill the Int and marker parameters that the defaults constructor
    // adds after the five fields.
    return localConstructor.newInstance(
        detail,
        instance,
        status,
        title,
        type,
        mask,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiProblem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each field, null included, is handed to its adapter, so the output holds the same names
    // whatever the values are.
    writer.beginObject()
    writer.name("detail")
    nullableStringAdapter.toJson(writer, value_.detail)
    writer.name("instance")
    nullableStringAdapter.toJson(writer, value_.instance)
    writer.name("status")
    nullableIntAdapter.toJson(writer, value_.status)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}

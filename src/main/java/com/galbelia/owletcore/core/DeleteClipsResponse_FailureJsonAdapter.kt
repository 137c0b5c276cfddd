/*
 * Converts DeleteClipsResponse.Failure to and from a JSON object with required keys code and
 * status, each handled by its own Moshi adapter. fromJson walks the object once, matches names by
 * index in the options table and ignores unknown keys. It builds the Failure only after endObject,
 * and throws if either key was absent or null. toJson always writes code before status.
 */
package com.galbelia.owletcore.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(names = ["ArrayInDataClass", "CascadeIf", "DEPRECATION", "RedundantVisibilityModifier", "unused"])
public class DeleteClipsResponse_FailureJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeleteClipsResponse.Failure>() {
  /**
   * The order here fixes the indices: 0 is code and 1 is status.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "status")

  private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val statusAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  public override fun fromJson(reader: JsonReader): DeleteClipsResponse.Failure {
    // These nullable locals separate a key never seen from one that was read; both must be
    // non-null after the loop.
    var code: Int? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        }
        1 -> {
            status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                "status", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input {"code":500} the loop ends with status still null, so this throws a
    // missing-property error naming status.
    return DeleteClipsResponse.Failure(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DeleteClipsResponse.Failure?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    codeAdapter.toJson(writer, value_.code)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("DeleteClipsResponse.Failure").append(')')
  }
}

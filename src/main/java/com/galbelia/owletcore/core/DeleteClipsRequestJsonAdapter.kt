/*
 * Reads and writes DeleteClipsRequest as a JSON object with one required key, clips, and hands the
 * list itself to a Moshi List<String> adapter. fromJson scans names against a prebuilt options
 * table, skips unknown keys, and throws if clips is absent or null. toJson writes that single key.
 */
package com.galbelia.owletcore.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress(names = ["ArrayInDataClass", "CascadeIf", "DEPRECATION", "RedundantVisibilityModifier", "unused"])
public class DeleteClipsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteClipsRequest>() {
  /**
   * selectName returns 0 when a name matches clips and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("clips")

  private val clipsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "clips")

  public override fun fromJson(reader: JsonReader): DeleteClipsRequest {
    var clips: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            clips = clipsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clips", "clips",
                reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped so the reader ends up at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // There is no default for clips, so an object without it cannot be built and an error is
    // thrown instead.
    return DeleteClipsRequest(
        clips = clips ?: throw Util.missingProperty("clips", "clips", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DeleteClipsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clips")
    clipsAdapter.toJson(writer, value_.clips)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("DeleteClipsRequest").append(')')
  }
}

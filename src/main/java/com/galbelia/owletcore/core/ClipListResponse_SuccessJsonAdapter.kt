/*
 * Reads and writes the Success reply, a JSON object whose only known key is clips, holding a list
 * of Clip read through a parameterized List adapter obtained from Moshi. Unknown keys are skipped,
 * and clips may be absent or null without error.
 */
package com.galbelia.owletcore.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ClipListResponse_SuccessJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClipListResponse.Success>() {
    private val options: JsonReader.Options = JsonReader.Options.of("clips")

    private val clipsAdapter: JsonAdapter<List<Clip>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Clip::class.java), emptySet(), "clips")

    override fun fromJson(reader: JsonReader): ClipListResponse.Success {
        var clips: List<Clip>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check here: {"clips": null} and {} both give Success(clips = null),
                // while an empty array gives an empty list.
                0 -> clips = clipsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ClipListResponse.Success(
                clips = clips
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClipListResponse.Success?) {
        // Only the Success itself must be non-null; its clips may be null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clips")
        clipsAdapter.toJson(writer, value_.clips)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ClipListResponse.Success)"
}

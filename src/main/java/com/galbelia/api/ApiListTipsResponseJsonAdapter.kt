/*
 * Parses {"tips": [...]} into ApiListTipsResponse and serializes it back, passing the elements to
 * Moshi's ApiTip adapter. Unknown keys are skipped while reading. Reading fails unless the tips
 * key appears with a non-null value.
 */
package com.galbelia.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for ApiListTipsResponse.
 */
class ApiListTipsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiListTipsResponse>() {

    private val options = JsonReader.Options.of("tips")

    private val tipsAdapter = moshi.adapter<List<ApiTip>>(
        Types.newParameterizedType(List::class.java, ApiTip::class.java),
        emptySet(),
        "tips"
    )

    override fun fromJson(reader: JsonReader): ApiListTipsResponse {
        var tips: List<ApiTip>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later occurrence of "tips" overwrites an earlier one.
                0 -> tips = tipsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tips", "tips", reader)
                -1 -> {
                    // skipName must come before skipValue, because the reader is positioned on the
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject checks that the object closed properly before the result is built.
        reader.endObject()

        return ApiListTipsResponse(
            tips = tips ?: throw Util.missingProperty("tips", "tips", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiListTipsResponse?) {
        // A null value throws instead of writing JSON null; writing null is the job of nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tips")
        tipsAdapter.toJson(writer, value.tips)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiListTipsResponse)"
}

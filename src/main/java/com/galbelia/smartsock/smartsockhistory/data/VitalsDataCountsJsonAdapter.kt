/*
 * Converts VitalsDataCounts to and from a JSON object with the single key validSamples. The list
 * itself goes through an int list adapter that the constructor resolves from Moshi once. Unknown
 * keys are skipped, while a missing or null validSamples makes reading throw. Writing emits only
 * that key.
 */
package com.galbelia.smartsock.smartsockhistory.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VitalsDataCountsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VitalsDataCounts>() {

    /**
     * selectName gives 0 for validSamples and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("validSamples")

    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(),
            "validSamples",
        )

    /**
     * 38 is the exact length of the result: 21 for the prefix, 16 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("VitalsDataCounts").append(')')
    }

    override fun fromJson(reader: JsonReader): VitalsDataCounts {
        var validSamples: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If validSamples appears twice, the second value replaces the first.
                    validSamples =
                        listOfIntAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("validSamples", "validSamples", reader)
                }

                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key, whatever the ignored value's shape.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs only after endObject, so {} fails here with missingProperty, while
        // {"validSamples":null} has already failed inside the loop.
        return VitalsDataCounts(
            validSamples = validSamples
                ?: throw Util.missingProperty("validSamples", "validSamples", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VitalsDataCounts?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("validSamples")
        listOfIntAdapter.toJson(writer, value_.validSamples)
        writer.endObject()
    }
}

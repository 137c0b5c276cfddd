/*
 * Converts VitalsMovement to and from a JSON object whose only known key is avg, passing the list
 * to a Moshi adapter for boxed Float elements. fromJson skips any other key and requires avg to be
 * present and non-null. toJson rejects a null value and writes avg alone.
 */
package com.galbelia.smartsock.smartsockhistory.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VitalsMovementJsonAdapter(
        moshi: Moshi
) : JsonAdapter<VitalsMovement>() {

    /**
     * selectName returns 0 for avg and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avg")

    private val listOfNullableFloatAdapter: JsonAdapter<List<Float>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
            emptySet(), "avg")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("VitalsMovement").append(')')
    }

    override fun fromJson(reader: JsonReader): VitalsMovement {
        reader.beginObject()
        var avg: List<Float>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null avg fails here with unexpectedNull.
                    avg = listOfNullableFloatAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("avg", "avg", reader)

                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // avg is still null here only when the key never appeared, so an empty object {} throws
        // missingProperty.
        return VitalsMovement(
                avg = avg ?: throw Util.missingProperty("avg", "avg", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VitalsMovement?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to " + "write " +
                    "nullable values.")
        }
        writer.beginObject()
        writer.name("avg")
        listOfNullableFloatAdapter.toJson(writer, value_.avg)
        writer.endObject()
    }
}

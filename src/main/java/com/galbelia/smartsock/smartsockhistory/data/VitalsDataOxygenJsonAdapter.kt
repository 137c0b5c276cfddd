/*
 * Converts the oxygen section of a vitals payload between JSON and VitalsDataOxygen, where avg is
 * a list of nullable floats and max and min are lists of nullable ints. fromJson sends each key's
 * value to the list adapter for its type and builds the object only after the whole JSON object is
 * read. It fails if any of the three keys is absent or holds null. toJson writes the keys back in
 * the order avg, max, min.
 */
package com.galbelia.smartsock.smartsockhistory.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VitalsDataOxygenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VitalsDataOxygen>() {
    /**
     * selectName returns the position in this list, so avg is 0, max is 1 and min is 2; reordering
     * these names means changing the when branches in fromJson too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avg", "max", "min")

    private val listOfNullableFloatAdapter: JsonAdapter<List<Float?>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType), emptySet(), "avg")

    /**
     * Shared by max and min, which have the same List<Int?> type.
     */
    private val listOfNullableIntAdapter: JsonAdapter<List<Int?>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "max")

    /**
     * Capacity 38 is the exact text length: 21 for the prefix, 16 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("VitalsDataOxygen").append(')')
    }

    override fun fromJson(reader: JsonReader): VitalsDataOxygen {
        var avg: List<Float?>? = null
        var max: List<Int?>? = null
        var min: List<Int?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> avg = listOfNullableFloatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("avg", "avg", reader)
                1 -> max = listOfNullableIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("max", "max", reader)
                2 -> min = listOfNullableIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("min", "min", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return VitalsDataOxygen(
            avg = avg ?: throw Util.missingProperty("avg", "avg", reader),
            max = max ?: throw Util.missingProperty("max", "max", reader),
            min = min ?: throw Util.missingProperty("min", "min", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VitalsDataOxygen?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("avg"); listOfNullableFloatAdapter.toJson(writer, value_.avg)
        writer.name("max"); listOfNullableIntAdapter.toJson(writer, value_.max)
        writer.name("min"); listOfNullableIntAdapter.toJson(writer, value_.min)
        writer.endObject()
    }
}

/*
 * Reads and writes VitalsDataTemperature as a JSON object with keys avg, max and min through Moshi
 * list adapters. fromJson accepts the keys in any order, skips unknown ones, and builds the object
 * only after endObject. toJson writes the three keys in fixed order and rejects a null value.
 */
package com.galbelia.smartsock.smartsockhistory.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VitalsDataTemperatureJsonAdapter(
        moshi: Moshi
) : JsonAdapter<VitalsDataTemperature>() {

    /**
     * The order of these names fixes the indices selectName returns below: avg is 0, max 1, min 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avg", "max", "min")

    /**
     * The boxed Float element type is needed because a Java generic type argument cannot be the
     * primitive float.
     */
    private val listOfNullableFloatAdapter: JsonAdapter<List<Float>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType
             ), emptySet(), "avg")

    /**
     * One adapter serves both max and min, which share the List<Int> type.
     */
    private val listOfNullableIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.
    newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "max")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("VitalsDataTemperature").append(')')
    }

    override fun fromJson(reader: JsonReader): VitalsDataTemperature {
        reader.beginObject()
        var avg: List<Float>? = null
        var max: List<Int>? = null
        var min: List<Int>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present but set to JSON null throws at once, instead of being
                    // reported later as missing.
                    avg = listOfNullableFloatAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("avg", "avg", reader)

                }
                1 -> {
                    max = listOfNullableIntAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("max", "max", reader)

                }
                2 -> {
                    min = listOfNullableIntAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("min", "min", reader)

                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value drops the whole unknown member, so a
                    // key such as "unit" contributes nothing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared leaves its local null, so construction throws naming the
        // absent property. A duplicate key keeps the last value read.
        return VitalsDataTemperature(
                avg = avg ?: throw Util.missingProperty("avg", "avg", reader),
                max = max ?: throw Util.missingProperty("max", "max", reader),
                min = min ?: throw Util.missingProperty("min", "min", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VitalsDataTemperature?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to " +
                    "write nullable values.")
        }
        writer.beginObject()
        writer.name("avg")
        listOfNullableFloatAdapter.toJson(writer, value_.avg)
        writer.name("max")
        listOfNullableIntAdapter.toJson(writer, value_.max)
        writer.name("min")
        listOfNullableIntAdapter.toJson(writer, value_.min)
        writer.endObject()
    }
}

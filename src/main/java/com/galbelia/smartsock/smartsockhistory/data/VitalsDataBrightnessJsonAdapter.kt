/*
 * Converts VitalsDataBrightness to and from a JSON object with the keys avg, max and min. The
 * constructor resolves list adapters from the given Moshi once, and both directions hand each list
 * to them, with the int list adapter serving both max and min. Reading accepts the keys in any
 * order and ignores unknown ones, but each of the three must be present and non-null. Writing
 * always emits all three in a fixed order.
 */
package com.galbelia.smartsock.smartsockhistory.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VitalsDataBrightnessJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VitalsDataBrightness>() {

    /**
     * The index order matters: selectName returns 0, 1 or 2 for avg, max and min, matching the
     * when branches below, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avg", "max", "min")

    private val listOfNullableFloatAdapter: JsonAdapter<List<Float>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
            emptySet(),
            "avg",
        )

    private val listOfNullableIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(),
            "max",
        )

    /**
     * A capacity of 42 is the exact length of the result: 21 characters for the prefix, 20 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("VitalsDataBrightness").append(')')
    }

    override fun fromJson(reader: JsonReader): VitalsDataBrightness {
        var avg: List<Float>? = null
        var max: List<Int>? = null
        var min: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins. An
            // explicit JSON null throws at once instead of waiting for the missing-property check.
            when (reader.selectName(options)) {
                0 -> {
                    avg =
                        listOfNullableFloatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("avg", "avg", reader)
                }

                1 -> max =
                    listOfNullableIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("max", "max", reader)

                2 -> min =
                    listOfNullableIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("min", "min", reader)

                -1 -> {
                    // Unknown keys are dropped with their whole value, nested or not; in
                    // {"avg":[1.5],"max":[3],"min":[1],"x":2}, the key x gets -1 and its 2 is
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after the object closes, so a key that never appeared reports
        // missingProperty rather than unexpectedNull.
        return VitalsDataBrightness(
            avg = avg ?: throw Util.missingProperty("avg", "avg", reader),
            max = max ?: throw Util.missingProperty("max", "max", reader),
            min = min ?: throw Util.missingProperty("min", "min", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VitalsDataBrightness?) {
        // This adapter never writes a JSON null for the whole object; only the nullSafe() wrapper
        // turns null into output.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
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

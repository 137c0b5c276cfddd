/*
 * Reads and writes VitalsDataResponse JSON by handing each of its seven properties to an adapter
 * looked up from Moshi once, when this adapter is built. fromJson walks the object key by key and
 * keeps each decoded value in a local variable. Only after endObject does it check that the six
 * required properties were seen, so the whole object is consumed before a missing field is
 * reported. movement is the one optional property: an absent key and a null value both leave it
 * null. toJson writes all seven keys in declaration order.
 */
package com.galbelia.smartsock.smartsockhistory.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VitalsDataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VitalsDataResponse>() {
    /**
     * The when branches in fromJson match on these positions, from counts at 0 to movement at 6,
     * so this order and those branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "counts",
        "timeWindowStartTimes",
        "firstReadingTimes",
        "lastReadingTimes",
        "heartRate",
        "oxygen",
        "movement"
    )

    private val vitalsDataCountsAdapter: JsonAdapter<VitalsDataCounts> =
        moshi.adapter(VitalsDataCounts::class.java, emptySet(), "counts")

    /**
     * One List<Int> adapter serves timeWindowStartTimes, firstReadingTimes and lastReadingTimes.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Integer::class.java),
            emptySet(),
            "timeWindowStartTimes"
        )

    private val vitalsDataHeartRateAdapter: JsonAdapter<VitalsDataHeartRate> =
        moshi.adapter(VitalsDataHeartRate::class.java, emptySet(), "heartRate")

    private val vitalsDataOxygenAdapter: JsonAdapter<VitalsDataOxygen> =
        moshi.adapter(VitalsDataOxygen::class.java, emptySet(), "oxygen")

    private val nullableVitalsMovementAdapter: JsonAdapter<VitalsMovement?> =
        moshi.adapter(VitalsMovement::class.java, emptySet(), "movement")

    /**
     * Capacity 40 is the exact text length: 21 for the prefix, 18 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("VitalsDataResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): VitalsDataResponse {
        var counts: VitalsDataCounts? = null
        var timeWindowStartTimes: List<Int>? = null
        var firstReadingTimes: List<Int>? = null
        var lastReadingTimes: List<Int>? = null
        var heartRate: VitalsDataHeartRate? = null
        var oxygen: VitalsDataOxygen? = null
        var movement: VitalsMovement? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key present with a JSON null value throws unexpectedNull at once; if
                // a key appears twice, the later value replaces the earlier one.
                0 -> counts = vitalsDataCountsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("counts", "counts", reader)

                1 -> timeWindowStartTimes = listOfIntAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timeWindowStartTimes", "timeWindowStartTimes", reader)

                2 -> firstReadingTimes = listOfIntAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("firstReadingTimes", "firstReadingTimes", reader)

                3 -> lastReadingTimes = listOfIntAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastReadingTimes", "lastReadingTimes", reader)

                4 -> heartRate = vitalsDataHeartRateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("heartRate", "heartRate", reader)

                5 -> oxygen = vitalsDataOxygenAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("oxygen", "oxygen", reader)

                // There is no null check here, so an explicit null is accepted for movement.
                6 -> movement = nullableVitalsMovementAdapter.fromJson(reader)

                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Checks run in argument order, so with counts and oxygen both absent the error names
        // counts.
        return VitalsDataResponse(
            counts = counts ?: throw Util.missingProperty("counts", "counts", reader),
            timeWindowStartTimes = timeWindowStartTimes
                ?: throw Util.missingProperty("timeWindowStartTimes", "timeWindowStartTimes", reader),
            firstReadingTimes = firstReadingTimes
                ?: throw Util.missingProperty("firstReadingTimes", "firstReadingTimes", reader),
            lastReadingTimes = lastReadingTimes
                ?: throw Util.missingProperty("lastReadingTimes", "lastReadingTimes", reader),
            heartRate = heartRate ?: throw Util.missingProperty("heartRate", "heartRate", reader),
            oxygen = oxygen ?: throw Util.missingProperty("oxygen", "oxygen", reader),
            movement = movement
        )
    }

    override fun toJson(writer: JsonWriter, value_: VitalsDataResponse?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("counts"); vitalsDataCountsAdapter.toJson(writer, value_.counts)
        writer.name("timeWindowStartTimes"); listOfIntAdapter.toJson(writer, value_.timeWindowStartTimes)
        writer.name("firstReadingTimes"); listOfIntAdapter.toJson(writer, value_.firstReadingTimes)
        writer.name("lastReadingTimes"); listOfIntAdapter.toJson(writer, value_.lastReadingTimes)
        writer.name("heartRate"); vitalsDataHeartRateAdapter.toJson(writer, value_.heartRate)
        writer.name("oxygen"); vitalsDataOxygenAdapter.toJson(writer, value_.oxygen)
        // movement is written even when it is null; what appears in the output for that case is
        // left to nullableVitalsMovementAdapter.
        writer.name("movement"); nullableVitalsMovementAdapter.toJson(writer, value_.movement)
        writer.endObject()
    }
}

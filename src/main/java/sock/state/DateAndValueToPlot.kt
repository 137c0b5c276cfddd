/*
 * Holds one plotted value with its window start and first and last reading times in epoch seconds,
 * exposing the reading times as Dates; equality, hashing and text all use the four integer fields.
 */
package sock.state

import java.util.Date

@Suppress("unused")
class DateAndValueToPlot(
    var valueToPlot: Int,
    var timeWindowStartTime: Int,
    var firstReadingTime: Int,
    var lastReadingTime: Int
) {

    /**
     * Widens to Long before multiplying so seconds above about 2147483 cannot overflow Int;
     * 1700000000 becomes 1700000000000 ms.
     */
    val firstReadingDate: Date
        get() = Date(firstReadingTime.toLong() * 1000)

    val lastReadingDate: Date
        get() = Date(lastReadingTime.toLong() * 1000)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateAndValueToPlot) return false
        if (valueToPlot != other.valueToPlot) return false
        if (timeWindowStartTime != other.timeWindowStartTime) return false
        if (firstReadingTime != other.firstReadingTime) return false
        if (lastReadingTime != other.lastReadingTime) return false

        return true
    }

    /**
     * Uses the same four fields as equals, combined with multiplier 31, so equal objects hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = valueToPlot
        result = 31 * result + timeWindowStartTime
        result = 31 * result + firstReadingTime
        result = 31 * result + lastReadingTime
        return result
    }

    override fun toString(): String {
        return "DateAndValueToPlot(valueToPlot=$valueToPlot, timeWindowStartTime=$timeWindowStartTime, " +
                "firstReadingTime=$firstReadingTime, lastReadingTime=$lastReadingTime)"
    }
}

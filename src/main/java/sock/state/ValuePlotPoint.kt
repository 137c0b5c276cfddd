package sock.state

import java.util.Date

/**
 * One vitals value to plot over its reading window (firstReadingDate..lastReadingDate);
 * timeWindowStartDate is the start of the time window it was read in.
 */
data class ValuePlotPoint(
    val valueToPlot: Int,
    val firstReadingDate: Date,
    val timeWindowStartDate: Date,
    val lastReadingDate: Date
) {
    /** The reading window's ends in epoch seconds (the sparkline places each point at their midpoint). */
    val firstReadingTime: Int get() = (firstReadingDate.time / 1000).toInt()
    val lastReadingTime: Int get() = (lastReadingDate.time / 1000).toInt()
}

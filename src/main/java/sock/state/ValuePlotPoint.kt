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
)

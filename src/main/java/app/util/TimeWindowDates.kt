/*
 * Exposes a data point's timeWindowStartTime as a Date, converted through epochToDate.
 */
package app.util

import app.prilenix.VitalsHistoryDataPoint
import java.util.Date

val VitalsHistoryDataPoint.timeWindowStartDate: Date
    get() = timeWindowStartTime.epochToDate()

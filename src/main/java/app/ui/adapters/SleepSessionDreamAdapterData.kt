/*
 * Pairs a sleep session data point with its display date and time strings.
 */
package app.ui.adapters

import app.prilenix.SleepSessionDataPoint

data class SleepSessionDreamAdapterData(
    val sleepSessionDataPoint: SleepSessionDataPoint,
    val sessionDates: String,
    val sessionTimes: String
)

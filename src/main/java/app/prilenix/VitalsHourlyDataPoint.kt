/*
 * Holds one hour's start time, hour of day and Int average, high and low.
 */
package app.prilenix

data class VitalsHourlyDataPoint(
    val hourlyWindowStartTime: Int,
    val hourOfDay: Int,
    val hourlyAverage: Int,
    val hourlyHigh: Int,
    val hourlyLow: Int
)

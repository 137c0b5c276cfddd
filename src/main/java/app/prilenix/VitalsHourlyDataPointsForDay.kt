/*
 * Pairs a day number and its string form with that day's hourly data points.
 */
package app.prilenix

data class VitalsHourlyDataPointsForDay(
    val dayOfMonth: Int,
    val dayOfMonthString: String,
    val vitalsHourlyDataPoints: List<VitalsHourlyDataPoint>
)

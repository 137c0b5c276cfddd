/*
 * Holds one day's sleep in minutes, split into awake, light, deep and total.
 */
package app.prilenix

data class SleepSummaryDataPoint(
    val dailySessionsAwakeMinutes: Int,
    val dailySessionsLightSleepMinutes: Int,
    val dailySessionsDeepSleepMinutes: Int,
    val dailySessionsTotalSleepMinutes: Int
)

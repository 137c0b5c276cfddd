/*
 * Pairs one time window's start with an integer sleep-state code.
 */
package app.prilenix

data class SleepStateDataPoint (
    val timeWindowStartTime: Int,
    val sleepState: Int
)

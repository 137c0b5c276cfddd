/*
 * One sleep session between integer start and end times, with per-state minute durations keyed by
 * string, quality, wakings and its session type.
 */
package app.prilenix

data class SleepSessionDataPoint(
    val startTime: Int,
    val endTime: Int,
    val sleepStateDurationsMinutes: Map<String, Int>,
    val sleepOnsetMinutes: Int,
    val sleepQuality: Float,
    val wakingsCount: Int,
    val longestSleepSegmentMinutes: Int,
    val sessionType: SleepSessionType,
    val awakeMinutes: Int,
    val lightSleepMinutes: Int,
    val deepSleepMinutes: Int
    )

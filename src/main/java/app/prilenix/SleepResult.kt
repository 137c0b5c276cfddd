/*
 * Outcome of a sleep-data load: success with state points plus an optional session list and
 * summary, or failure, idle or empty.
 */
package app.prilenix

sealed class SleepResult {
    data class SleepSuccess(val sleepStateDataPoints: List<SleepStateDataPoint>, val sleepSessionDataPoints: List<SleepSessionDataPoint>?, val sleepSummaryDataPoint: SleepSummaryDataPoint?): SleepResult()
    data class SleepFailure(val response: Any): SleepResult()
    object SleepIdle: SleepResult()
    object SleepEmpty: SleepResult()
}

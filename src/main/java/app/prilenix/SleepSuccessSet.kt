package app.prilenix

/**
 * Same fields as SleepResult.SleepSuccess, but outside the sealed hierarchy.
 */
data class SleepSuccessSet(
    val sleepStateDataPoints: List<SleepStateDataPoint>,
    val sleepSessionDataPoints: List<SleepSessionDataPoint>?,
    val sleepSummaryDataPoint: SleepSummaryDataPoint?
)

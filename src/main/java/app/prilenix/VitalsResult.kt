/*
 * Models a vitals load as one of four states: idle, empty, success with history lists, summaries
 * and optional hourly averages, or error.
 */
package app.prilenix

sealed class VitalsResult {
    object Idle : VitalsResult()
    object Empty : VitalsResult()
    class Success(
        val vitalsHistoryDataPoints: List<VitalsHistoryDataPoint>,
        val cameraVitalsHistoryDataPoints: List<CameraVitalsHistoryDataPoint>,
        val vitalsHeartRateSummary: VitalsSummary,
        val vitalsOxygenSummary: VitalsSummary,
        val heartRateHourlyAverages: VitalsHourlyDataPointsForDay?,
        val oxygenHourlyAverages: VitalsHourlyDataPointsForDay?
    ) : VitalsResult()
    /**
     * The response is typed Any, so readers must check its type before using it.
     */
    class Error(val response: Any) : VitalsResult()
}

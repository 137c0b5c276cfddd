/*
 * Bundles the same data as VitalsResult.Success plus movement averages; as a data class it also
 * gets structural equality and copy, which Success lacks.
 */
package app.prilenix

data class VitalsSuccessSet(
    val vitalsHistoryDataPoints: List<VitalsHistoryDataPoint>,
    val vitalsHeartRateSummary: VitalsSummary,
    val vitalsOxygenSummary: VitalsSummary,
    val heartRateHourlyAverages: VitalsHourlyDataPointsForDay?,
    val oxygenHourlyAverages: VitalsHourlyDataPointsForDay?,
    val movementAverages: VitalsHourlyDataPointsForDay?,
    val cameraVitalsHistoryDataPoints: List<CameraVitalsHistoryDataPoint>
)

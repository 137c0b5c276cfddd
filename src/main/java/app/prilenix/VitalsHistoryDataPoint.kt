/*
 * Holds one time window of vitals readings: a valid-sample count and Int timestamps, with nullable
 * heart-rate, oxygen and movement figures.
 */
package app.prilenix

/**
 * Only the last four Vital fields are var and default to null, so they can be set after
 * construction.
 */
data class VitalsHistoryDataPoint(
    val validSamplesCount: Int,
    val timeWindowStartTime: Int,
    val firstReadingTime: Int,
    val lastReadingTime: Int,
    val averageHeartRate: Float?,
    val maxHeartRate: Int?,
    val minHeartRate: Int?,
    val averageOxygen: Float?,
    val maxOxygen: Int?,
    val minOxygen: Int?,
    val averageMovement: Float?,
    var temperature: Vital? = null,
    var humidity: Vital? = null,
    var noise: Vital? = null,
    var brightness: Vital? = null
)

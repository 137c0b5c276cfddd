/*
 * Holds one decoded vitals history response; every property is required except movement, which may
 * be absent or null in the JSON.
 */
package com.galbelia.smartsock.smartsockhistory.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VitalsDataResponse(
    val counts: VitalsDataCounts,
    val timeWindowStartTimes: List<Int>,
    val firstReadingTimes: List<Int>,
    val lastReadingTimes: List<Int>,
    val heartRate: VitalsDataHeartRate,
    val oxygen: VitalsDataOxygen,
    val movement: VitalsMovement?
)

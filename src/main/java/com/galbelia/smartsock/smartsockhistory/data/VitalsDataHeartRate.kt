/*
 * Holds per-sample heart rate lists: float averages plus integer maximums and minimums.
 */
package com.galbelia.smartsock.smartsockhistory.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VitalsDataHeartRate(
    val avg: List<Float>,
    val max: List<Int>,
    val min: List<Int>
)

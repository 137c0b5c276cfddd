/*
 * Pairs sleep-state integers with window start times. Neither list is nullable.
 */
package com.galbelia.smartsock.smartsockhistory.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SleepDataResponse(
    val sleepStates: List<Int>,
    val timeWindowStartTimes: List<Int>
)

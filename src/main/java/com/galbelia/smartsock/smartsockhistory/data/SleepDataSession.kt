/*
 * Holds one sleep session's times, per-state minute totals, quality score, waking count and type,
 * with a Moshi-generated JSON adapter.
 */
package com.galbelia.smartsock.smartsockhistory.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SleepDataSession(
    val startTime: Int,
    val endTime: Int,
    val sleepStateDurationsMinutes: Map<String, Int>,
    val sleepOnsetMinutes: Int,
    val sleepQuality: Float,
    val wakingsCount: Int,
    val longestSleepSegmentMinutes: Int,
    val sessionType: String,
)

/*
 * Holds a sleep payload whose summary data and session list may each be null.
 */
package com.galbelia.smartsock.smartsockhistory.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SleepData(
    val data: SleepDataResponse?,
    val sessions: List<SleepDataSession>?
)

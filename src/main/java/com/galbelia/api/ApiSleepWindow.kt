/*
 * A named window whose start and end times are kept as strings.
 */
package com.galbelia.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSleepWindow(
    val name: String,
    val startTime: String,
    val endTime: String,
)

/*
 * Holds the per-sample list of valid sample counts.
 */
package com.galbelia.smartsock.smartsockhistory.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VitalsDataCounts(
    val validSamples: List<Int>
)

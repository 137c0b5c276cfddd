/*
 * Same three-list shape for noise; averages are Float, extremes Int.
 */
package com.galbelia.smartsock.smartsockhistory.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VitalsDataNoise(
    val avg: List<Float?>,
    val max: List<Int?>,
    val min: List<Int?>
)

/*
 * Holds humidity avg, max and min lists; entries may be null.
 */
package com.galbelia.smartsock.smartsockhistory.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VitalsDataHumidity(
    val avg: List<Float?>,
    val max: List<Int?>,
    val min: List<Int?>
)

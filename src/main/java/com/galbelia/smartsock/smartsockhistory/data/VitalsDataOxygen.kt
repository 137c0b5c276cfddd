/*
 * Oxygen readings as avg, max and min lists with nullable entries.
 */
package com.galbelia.smartsock.smartsockhistory.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VitalsDataOxygen(
    val avg: List<Float?>,
    val max: List<Int?>,
    val min: List<Int?>
)

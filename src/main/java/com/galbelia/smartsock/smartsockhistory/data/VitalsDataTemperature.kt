/*
 * Holds float average and integer maximum and minimum temperature lists, with a Moshi-generated
 * JSON adapter.
 */
package com.galbelia.smartsock.smartsockhistory.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VitalsDataTemperature(
        val avg: List<Float>,
        val max: List<Int>,
        val min: List<Int>

)

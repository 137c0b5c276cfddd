/*
 * Holds a single float list of average movement values, serialized through Moshi.
 */
package com.galbelia.smartsock.smartsockhistory.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VitalsMovement(
        val avg: List<Float>
)

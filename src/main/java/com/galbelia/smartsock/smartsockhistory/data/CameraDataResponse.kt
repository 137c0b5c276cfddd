/*
 * Holds camera readings: a list of window start times plus one block each for temperature,
 * humidity, noise and brightness.
 */
package com.galbelia.smartsock.smartsockhistory.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CameraDataResponse(
    val timeWindowStartTimes: List<Int>,
    val temperature: VitalsDataTemperature,
    val humidity: VitalsDataHumidity,
    val noise: VitalsDataNoise,
    val brightness: VitalsDataBrightness,
)

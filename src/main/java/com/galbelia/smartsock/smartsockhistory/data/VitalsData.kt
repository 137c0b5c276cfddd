/*
 * Pairs optional vitals and camera responses, with a Moshi-generated JSON adapter.
 */
package com.galbelia.smartsock.smartsockhistory.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VitalsData(
    val data: VitalsDataResponse?,
    val cameraData: CameraDataResponse?
)

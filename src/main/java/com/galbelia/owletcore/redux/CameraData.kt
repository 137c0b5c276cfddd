/*
 * Holds a camera's password, tutkid, optional authKey and audio setting; every property has a
 * default that applies when the JSON omits it.
 */
package com.galbelia.owletcore.redux

import app.state.AppVisibility
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CameraData(
    val password: String = "",
    val tutkid: String = "",
    val authKey: String? = null,
    var audio: AppVisibility = AppVisibility.On
)

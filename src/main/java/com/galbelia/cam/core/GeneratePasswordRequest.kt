/*
 * Request body holding one device serial number, written by Moshi under "device_serial_number".
 */
package com.galbelia.cam.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeneratePasswordRequest(@Json(name = "device_serial_number") val device_serial_number: String)

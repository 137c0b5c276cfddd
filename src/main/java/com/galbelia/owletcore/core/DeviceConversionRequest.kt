/*
 * Sealed request body whose one subtype, PrileNixConversionRequest, carries a deviceType string
 * that defaults to DEVICE_TYPE_SMARTSOCK3_SLEEP and passes it up to the base property.
 */
package com.galbelia.owletcore.core

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
sealed class DeviceConversionRequest(
  @Json(name = "deviceType")
  open val deviceType: String = ""
) {

  @JsonClass(generateAdapter = true)
  @Keep
  data class PrileNixConversionRequest(
    @Json(name = "deviceType")
    override val deviceType: String = "DEVICE_TYPE_SMARTSOCK3_SLEEP"
  ) : DeviceConversionRequest(deviceType)

  /**
   * Plain tag strings; neither one is written into the JSON.
   */
  companion object {
    const val DEVICE_CONVERSION_REQUEST_TAG: String = "device_conversion_request"

    const val DEVICE_SOCK_CONVERSION_REQUEST_TAG: String =
        "dream_sock_conversion_request"
  }
}

/*
 * Carries a rating and notes; the three body properties get their defaults when an instance is
 * built.
 */
package com.leanplum.appinbox

import com.squareup.moshi.JsonClass
import app.config.AppConfig
import app.network.toRfc3339String
import java.util.Calendar

@JsonClass(generateAdapter = true)
public data class NpsResponseRequest(
    val notes: String,
    val rating: Int,
) {
    /**
     * These are vars, so parsed values can replace the defaults.
     */
    public var appVersion: String = AppConfig.appVersion
    public var clientDeviceType: String = "CLIENT_DEVICE_TYPE_ANDROID"
    public var submissionTime: String = Calendar.getInstance().toRfc3339String()
}

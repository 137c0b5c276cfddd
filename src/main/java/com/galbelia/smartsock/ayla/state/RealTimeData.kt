/*
 * Holds one real-time reading decoded from a JSON object whose short keys map to properties
 * through the Json annotations. Every property has a default, so a key absent from the input
 * yields 0, an empty string, or null instead of an error, unlike the required fields of
 * CommandResponse.
 */
package com.galbelia.smartsock.ayla.state

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RealTimeData(
    @Json(name = "ox") val oxygenLevel: Int = 0,
    @Json(name = "hr") val heartRate: Int = 0,
    @Json(name = "mv") val movement: Int = 0,
    @Json(name = "sc") val sockConnection: Int = 0,
    @Json(name = "st") val skinTemperature: Int = 0,
    @Json(name = "bso") val baseStationOn: Int = 0,
    @Json(name = "bat") val batteryLevel: Int = 0,
    @Json(name = "btt") val batteryTimeRemaining: Int = 0,
    @Json(name = "chg") val sockChargingStatus: Int = 0,
    @Json(name = "aps") val alertPausedStatus: Int = 0,
    @Json(name = "alrt") val currentAlertsMask: Int = 0,
    @Json(name = "ota") val firmwareUpdateStatus: Int = 0,
    @Json(name = "srf") val sockReadingsFlag: Int = 0,
    @Json(name = "rsi") val bluetoothRssiLevel: Int = 0,
    @Json(name = "sb") val softBrickStatus: Int = 0,
    @Json(name = "ss") val sleepState: Int = 0,
    @Json(name = "mvb") val movementBucket: Int = 0,
    @Json(name = "oxta") val oxygenTenMinuteAverage: Int? = null,
    @Json(name = "onm") val wellnessAlert: Int = 0,
    @Json(name = "hw") val hardwareVersion: String = "",
    @Json(name = "mst") val monitoringStartTime: Int = 0,
    @Json(name = "bsb") val baseStationBatteryStatus: Int? = null
)

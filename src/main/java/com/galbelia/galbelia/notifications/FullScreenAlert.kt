/*
 * Holds one full-screen alert for a device, ranks it by severity and checks whether it still falls
 * in a time window since it was last shown; FullScreenAlertJsonAdapter reads and writes it.
 */
package com.galbelia.galbelia.notifications

import alerts.AlertType
import alerts.AlertType.*
import app.state.AccountState as DeviceType
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class FullScreenAlert(
    val type: AlertType,
    val dsn: String,
    val deviceType: DeviceType,
    var lastDisplayed: Date = Date()
) {

    /**
     * Severity runs from 0 to 3: heart, oxygen and Discomfort alerts are 3, and room conditions
     * are 0. The `when` lists every AlertType with no else branch, so a new type must be added
     * here.
     */
    val severity = when (type) {
        LowIntegrityRead -> 2
        LowSensorBattery -> 1
        SockOff -> 2
        SockDisconnected -> 2
        HighHeartLowOxygen -> 3
        LowHeartLowOxygen -> 3
        LowOxygen -> 3
        HighHeart -> 3
        LowHeart -> 3
        HighRoomTemperature -> 0
        LowRoomTemperature -> 0
        HighRoomHumidity -> 0
        LowRoomHumidity -> 0
        BasePowerLoss -> 2
        Discomfort -> 3
    }

    fun isWithinDisplayWindow(now: Date): Boolean {
        // The elapsed time is in milliseconds. For example, last shown 45 s ago gives 45000, which
        // is inside the V3 60 s window but outside the V2 30 s window. PlanState and DefaultState
        // never count as within the window.
        val elapsed = now.time - lastDisplayed.time
        return when (deviceType) {
            is DeviceType.ApiVersionState.V2State -> elapsed <= 30_000L
            is DeviceType.ApiVersionState.V3State -> elapsed <= 60_000L
            is DeviceType.PlanState, is DeviceType.DefaultState -> false
        }
    }

    companion object
}

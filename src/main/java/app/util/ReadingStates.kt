/*
 * Derives sock monitoring UI states from a session state. toGettingReadingsState switches on
 * loadState alone. The two alarm-level functions read loadState for SockDevice, but for
 * SockDevice2 they test alarm bits with hasAlert against AlarmMask values taken from
 * batteryCharge, skipping the test when the sock type is unknown. Any other session type returns
 * Normal.
 */
package app.util

import app.models.SmartSockDevice.AlarmMask
import app.models.JsonAdapters.hasAlert
import app.util.SockMonitorState as ReadingsStatus
import sock.state.SockDevice
import sock.state.SockDevice2
import sock.state.SockSessionState
import sock.state.SockStatus

fun SockSessionState.toGettingReadingsState(): ReadingsStatus {
    return when (this.loadState) {
        // Every listed status, including the alert ones, counts as getting readings; statuses not
        // listed fall through to NotGettingReadings.
        SockStatus.LOW_HEART_RATE,
        SockStatus.HIGH_HEART_RATE,
        SockStatus.LOW_OXYGEN,
        SockStatus.LOW_HEART_RATE_LOW_OXYGEN_ALRT,
        SockStatus.HIGH_HEART_RATE_LOW_OXYGEN_ALRT,
        SockStatus.NORMAL,
        SockStatus.CRITICAL_OXYGEN,
        -> {
            ReadingsStatus.GettingReadings
        }

        SockStatus.KICKING -> {
            ReadingsStatus.Wiggling
        }

        SockStatus.LOW_SOCK_BATTERY -> {
            ReadingsStatus.LowSockBattery
        }

        else -> {
            ReadingsStatus.NotGettingReadings
        }
    }
}

fun SockSessionState.toHeartRateAlarmLevel(): HeartRateLevel {
    var level = HeartRateLevel.Normal

    if(this is SockDevice){
        level = when (loadState) {
            SockStatus.LOW_HEART_RATE -> HeartRateLevel.Low
            SockStatus.HIGH_HEART_RATE -> HeartRateLevel.High
            else -> HeartRateLevel.Normal
        }
    }

    // If a receiver matched both types, this block runs last and its result replaces the one
    // above.
    if(this is SockDevice2){
        // A null value is read as 0 before the mask tests.
        val state = this.batteryCharge ?: 0
        val unknown = this.sockTypeInfo.isUnknown()

        level = HeartRateLevel.Normal
        // An unknown sock type skips the alarm bits and stays Normal.
        if (!unknown) {
            when {
                // Low is tested first, so when both the low and high bits are set the result is
                // Low.
                hasAlert(state, AlarmMask.LOW_HEART_RATE_ALARM_MASK) -> {
                    level = HeartRateLevel.Low
                }
                hasAlert(state, AlarmMask.HIGH_HEART_RATE_ALARM_MASK) -> {
                    level = HeartRateLevel.High
                }
            }
        }
    }

    return level
}

fun SockSessionState.toOxygenAlarmLevel(): LungStatus {
    var alert: LungStatus = LungStatus.Normal

    if(this is SockDevice){
        alert = if (loadState == SockStatus.LOW_OXYGEN) {
            LungStatus.Low
        } else {
            LungStatus.Normal
        }
    }

    if(this is SockDevice2){
        val state = this.batteryCharge ?: 0
        val unknown = this.sockTypeInfo.isUnknown()

        // Mirrors the heart-rate logic: an unknown sock type, or no low-oxygen bit, gives Normal.
        alert = if(!unknown){
            when {
                hasAlert(state, AlarmMask.LOW_OXYGEN_ALARM_MASK) -> {
                    LungStatus.Low
                }
                else -> LungStatus.Normal
            }
        } else {
            LungStatus.Normal
        }
    }
    return alert
}

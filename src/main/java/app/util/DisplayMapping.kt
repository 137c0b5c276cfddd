/*
 * Converts camera events and live-camera state into values the UI shows: text, icons and enum
 * buckets. Most functions depend only on their receiver; temperatureDisplay also reads the default
 * locale. Where several conditions could hold, the when branches are tested top to bottom, so
 * earlier branches take priority.
 */
package app.util

import app.network.exhaustive
import app.network.usesMetric
import app.climate.isValid
import app.climate.toFahrenheitRounded
import camera.CameraEvent
import camera.CameraState
import camera.ConnectionState as CameraConnectionState
import camera.LiveCamera
import camera.PowerMode
import camera.PowerState
import camera.StreamingState
import camera.UpdateMode
import camera.VideoQuality as CameraVideoQuality
import com.galbelia.galbelia.R
import java.util.Locale

/**
 * Extension functions for visual logic and metric/imperial localization.
 */

fun CameraEvent.HumidityEvent?.humidityText(): String =
    if (this != null && isValid()) "$humidityPercent%" else "--%"

/**
 * The unit is picked from the locale even for an invalid reading, so "--" is still shown with a
 * unit label.
 */
fun CameraEvent.TemperatureEvent?.temperatureDisplay(): TemperatureStrings {
    val unitRes = if (usesMetric(Locale.getDefault())) R.string.celsius else R.string.fahrenheit
    val valueText = when {
        // This single test covers both a null receiver and an invalid reading.
        this?.isValid() != true -> "--"
        usesMetric(Locale.getDefault()) -> tempCelsius.toString()
        else -> tempCelsius.toFahrenheitRounded.toString()
    }
    return TemperatureStrings(unitRes, valueText)
}

/**
 * The extension above and this overload would compile to the same static JVM signature, so the JVM
 * name must differ to avoid a clash.
 */
@JvmName("temperatureDisplayOf")
fun temperatureDisplay(event: CameraEvent.TemperatureEvent?): TemperatureStrings = event.temperatureDisplay()

fun PowerMode.audioIconFor(): AudioIcon =
    when (this) {
        PowerMode.On -> AudioIcon.On
        PowerMode.BackgroundOn -> AudioIcon.Background
        // Both Off and BackgroundOff show the muted icon.
        PowerMode.Off, PowerMode.BackgroundOff -> AudioIcon.Off
    }.exhaustive

fun CameraEvent.AudioStateEvent.audioStateIcon(): AudioIcon =
    audioState.audioIconFor()

fun LiveCamera.loadingStateToConnection(): ConnectionState =
    when {
        // Checked first, so Stopping reports RePairRequired even while streaming.
        errorState == CameraState.Stopping -> ConnectionState.RePairRequired
        state == StreamingState.Streaming && isDecodingInProgress -> ConnectionState.Connected
        state == CameraConnectionState.DeviceOffline -> ConnectionState.DeviceOffline
        state == CameraConnectionState.NoInternetConnection -> ConnectionState.PhoneOffline
        else -> ConnectionState.Connecting
    }

/**
 * Integer division truncates: 5400 gives 1 hour, and 90 gives 1 minute.
 */
fun Int.secondsToHours(): Int = this / 3600
fun Int.secondsToMinutes(): Int = this / 60

/**
 * An unknown menu id falls back to the one-minute duration.
 */
fun Int.menuIdToTime(): Int =
    TimerDuration.values().find { it.menuId == this }?.time
        ?: TimerDuration.OneMin.time

fun CameraEvent.NoiseEvent.decibelsToLevel(): NoiseLevel =
    when {
        // Bounds are inclusive: 50 is Low, 51 to 65 Medium, 66 and above High.
        decibels <= 50 -> NoiseLevel.Low
        decibels <= 65 -> NoiseLevel.Medium
        else -> NoiseLevel.High
    }

/**
 * For example, 30 becomes 70.
 */
fun Int.invertPercent(): Int =
    100 - this

fun LiveCamera?.statusToCameraState(): CameraStatus =
    when {
        // A null camera is shown as Connecting rather than an error.
        this == null -> CameraStatus.Connecting
        errorState == CameraState.Stopping -> CameraStatus.AuthError
        liveCameraState == StreamingState.Streaming && isDecodingInProgress -> CameraStatus.ReceivingVideoFootage
        state == CameraConnectionState.Disconnected -> CameraStatus.DisconnectedFromWiFi
        state == CameraConnectionState.Connecting -> CameraStatus.ConnectingToCamera
        state == CameraConnectionState.Connected -> CameraStatus.LoadingVideoStream
        state == CameraConnectionState.DeviceOffline -> CameraStatus.CantDisplayVideo
        // Idle without the no-internet state shows Connecting; every remaining case falls through
        // to NoInternetConnection.
        errorState == CameraState.Idle && state != CameraConnectionState.NoInternetConnection -> CameraStatus.Connecting
        else -> CameraStatus.NoInternetConnection
    }

fun Boolean.enabledToToggle(): ToggleState =
    if (this) ToggleState.Enabled else ToggleState.Disabled

fun PowerState.toMicrophoneState(): ToggleState =
    when (this) {
        PowerState.On -> ToggleState.On
        PowerState.Off -> ToggleState.Off
    }

// Maps the RSSI reading (dBm) to a signal strength bucket; 0 means no connection.
fun CameraEvent.RssiEvent.wifiStrength(): WifiStrength {
    val signal = rssi
    return when {
        signal == 0 -> WifiStrength.Disconnected
        // Ranges are half-open: -35 is Excellent, -36 Good, -56 Fair, -77 Weak; positive readings
        // also land in Weak.
        signal in -35 until 0 -> WifiStrength.Excellent
        signal in -55 until -35 -> WifiStrength.Good
        signal in -76 until -55 -> WifiStrength.Fair
        else -> WifiStrength.Weak
    }
}

// True when this "x.y.z" version is lower than versionTwo; false if either is malformed.
fun String.isVersionLowerThan(versionTwo: String): Boolean {
    if (!Regex("[0-9]{1,2}\\.[0-9]{1,2}\\.[0-9]{1,2}").matches(this)) {
        return false
    }
    if (!Regex("[0-9]{1,2}\\.[0-9]{1,2}\\.[0-9]{1,2}").matches(versionTwo)) {
        return false
    }
    val parts = split(".")
    val otherParts = versionTwo.split(".")
    // Parts are compared numerically from the left; the first larger part ends the search.
    // "1.10.0" against "1.9.5" stops at 10 > 9 and returns false, "1.2.3" against "1.2.4" returns
    // true, and equal versions return false.
    for (i in 0 until parts.size) {
        if (parts[i].toInt() < otherParts[i].toInt()) {
            return true
        }
        if (parts[i].toInt() > otherParts[i].toInt()) {
            break
        }
    }
    return false
}

fun CameraEvent.VideoResolutionEvent.videoQualityOf(withResEnabled: Boolean): VideoQuality =
    when {
        // Auto mode wins over the resolution field; a non-auto resolution other than High or
        // Standard is shown as LowDef.
        withResEnabled && this.dasaSetting == UpdateMode.Auto -> VideoQuality.AutoWithResolution
        this.dasaSetting == UpdateMode.Auto -> VideoQuality.Auto
        this.resolution == CameraVideoQuality.High -> VideoQuality.HighDef
        this.resolution == CameraVideoQuality.Standard -> VideoQuality.StandardDef
        else -> VideoQuality.LowDef
    }

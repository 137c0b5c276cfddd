/*
 * Turns the app store's sock and camera state into one UiState flow for a sleep-quality panel.
 * setSockId and setCameraId each subscribe to the store in their own child scope and cancel the
 * earlier subscription, so only the latest sock and camera drive updates. Sock updates go through
 * newSockState, which chains the UiState apply extensions or falls back to an empty-vitals state.
 * Camera updates go through newCamState, which defers work while the view model is inactive and
 * replays the last value when setActive(true) is called. Feature-flag getters read store.state at
 * call time rather than the emitted value.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.camera.debug.cancelChildren
import app.camera.debug.newChildScope
import app.navigation.SleepStatusState
import app.state.DeviceRegistry
import app.state2.Store
import app.state3.AppState2
import app.util.decibelsToLevel
import app.util.humidityText
import app.util.temperatureDisplay

import camera.CameraEvent

import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

import sock.state.SockSessionState
import sock.state.SockState
import sock.state.SockStatus
import sock.state.VitalAverage

/**
 * Holds a Store of AppState2 and publishes UiState; callers set the sock and camera ids and toggle
 * activity, and the two info-click methods only dispatch navigation actions.
 */
class SleepQualityIndicatorViewModel(private val store: Store<AppState2>) : ViewModel() {

    companion object {}

    /**
     * Immutable snapshot for the view; every update goes through copy on _uiState.value, so fields
     * not named in a copy keep their earlier values.
     */
    data class UiState(
        // -- Heart Rate
        val hrValue: Int? = null,
        val hrAnimationSpeed: Float = 0F,
        val hrReadingAvailable: Boolean = false,
        val hrVisibility: Boolean = false,
        val hrReadingsColor: ReadingsColor = ReadingsColor(R.color.mint, R.color.primary_text),
        // -- Oxygen
        val oxygen: Float? = null,
        val oxygenStringResource: Int = R.string.double_dash,
        val oxygenVisibility: Boolean = false,
        val oxygenLabel: Int = R.string.oxygen_ten_minute_average_title,
        val oxygenTenMinuteEnabled: Boolean = false,
        val oxygenReadingsColor: ReadingsColor = ReadingsColor(R.color.mint, R.color.primary_text),
        // -- Wake Ups
        val wakings: Int = 0,
        // -- Movement
        val movementStringResource: Int = R.string.double_dash,
        // -- Cam Sleep Indicators
        val camHumidityVisibility: Boolean = false,
        val camHumidity: String = "--",
        val camNoiseVisibility: Boolean = false,
        val camNoiseResource: Int = R.string.double_dash,
        val camTempString: String = "",
        val camTempLocaleResource: Int = R.string.double_dash,
        val camTempVisibility: Boolean = false,
        // -- Live Sleep Status Alerts
        val liveReadingStateResource: Int = R.string.live_health_readings_normal_state,
        val liveReadingsColor: Int = R.color.secondary_text,
        // -- Wellness Alert
        val isWellnessAlertEnabled: Boolean = false
    )

    /**
     * Pair of colour resource ids, one for a reading's icon and one for its text.
     */
    data class ReadingsColor(
        val iconColor: Int,
        val textColor: Int,
    )

    /**
     * Data class equality lets distinctUntilChanged in setCameraId drop camera emissions whose
     * five fields are unchanged.
     */
    data class CameraSleepQualityIndicators(
        val temperature: CameraEvent.TemperatureEvent?,
        val humidity: CameraEvent.HumidityEvent?,
        val humidityEnabled: Boolean,
        val noise: CameraEvent.NoiseEvent?,
        val noiseEnabled: Boolean,
    )

    /**
     * Gates newCamState; while false, camera values are stored but not written to UiState.
     */
    private var isActive = false
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Sock and camera subscriptions live in separate scopes so replacing one leaves the other
     * running.
     */
    private val sockScope = viewModelScope.newChildScope()
    private val cameraScope = viewModelScope.newChildScope()
    private var sockId = ""
    private var cameraId = ""

    // Whether the last sock update carried a heart rate or oxygen reading
    private var hasSockReading = true

    // Latest camera values, kept so they can be applied when the view model becomes active
    private var lastCamState: CameraSleepQualityIndicators? = null

    /**
     * Calling with the current value does nothing. Going active shows all three camera rows, then
     * replays lastCamState, which overrides humidity and noise visibility with their enabled
     * flags; going inactive hides all three.
     */
    fun setActive(active: Boolean) {
        if (active != isActive) {
            _uiState.value = _uiState.value.copy(
                camHumidityVisibility = active,
                camNoiseVisibility = active,
                camTempVisibility = active
            )
            isActive = active
            if (active) {
                // Needed because the camera flow is distinct, so a value received while inactive
                // would not be emitted again.
                lastCamState?.let(::newCamState)
            }
        }
    }

    /**
     * Repeating the current id does nothing. A new id cancels the old subscription and starts one
     * over the whole sock slice, so a change to any sock in that slice calls newSockState again.
     */
    fun setSockId(id: String) {
        if (id != sockId) {
            sockId = id
            // Reset so the first update for the new sock is applied even in KICKING state.
            hasSockReading = false
            sockScope.cancelChildren()
            store.stateFlow
                .map { it.sock }
                .distinctUntilChanged()
                .onEach(::newSockState)
                .launchIn(sockScope)
        }
    }

    /**
     * Replaces the camera subscription; mapNotNull drops emissions where the camera is not live,
     * so the UI keeps its last camera values until the camera returns.
     */
    fun setCameraId(id: String) {
        if (id != cameraId) {
            cameraScope.cancelChildren()
            // Cleared so setActive does not replay values from the previous camera.
            lastCamState = null
            store.stateFlow
                .mapNotNull { appState -> appState.cam.cameraServiceState
                        .getLiveCamera(id)
                        ?.let {
                            CameraSleepQualityIndicators(
                                temperature = it.property(CameraEvent.TemperatureEvent::class) as? CameraEvent.TemperatureEvent,
                                humidity = it.property(CameraEvent.HumidityEvent::class) as? CameraEvent.HumidityEvent,
                                humidityEnabled = it.humidityEnabled,
                                noise = it.property(CameraEvent.NoiseEvent::class) as? CameraEvent.NoiseEvent,
                                noiseEnabled = it.noiseEnabled,
                            )
                        }
                }
                .distinctUntilChanged()
                .onEach(::newCamState)
                .launchIn(cameraScope)
            cameraId = id
        }
    }

    /**
     * Humidity falls back to "--" and noise to the double-dash string when their events are
     * absent; the temperature string and its locale resource both come from temperatureDisplay on
     * the possibly null event.
     */
    private fun newCamState(state: CameraSleepQualityIndicators) {
        // Updates arriving while inactive are kept and applied on reactivation, since the flow is
        // distinct and equal values are not re-sent.
        lastCamState = state
        if (!isActive) {
            return
        }
        _uiState.value = _uiState.value.copy(
            camHumidityVisibility = state.humidityEnabled,
            camHumidity = state.humidity?.let { it.humidityText() } ?: "--",
            camNoiseVisibility = state.noiseEnabled,
            camNoiseResource = state.noise?.decibelsToLevel()?.resId ?: R.string.double_dash,
            camTempString = state.temperature.temperatureDisplay().formattedString,
            camTempLocaleResource = state.temperature.temperatureDisplay().locale,
        )
    }

    /**
     * Dispatches the info navigation with SleepStatusState.NoData.
     */
    fun onHeartRateInfoClick() {
        store.dispatch(NavigationAction.ShowInfoNavigationAction(SleepStatusState.NoData))
    }

    /**
     * Dispatches the info navigation with SleepStatusState.Stopped.
     */
    fun onOxygenInfoClick() {
        store.dispatch(NavigationAction.ShowInfoNavigationAction(SleepStatusState.Stopped))
    }

    /**
     * With no matching session, no reading is changed and only the visibility block runs; statuses
     * outside the listed set take the empty-vitals path instead.
     */
    private fun newSockState(state: SockState) {
        val session= findSock(state.smartSocks, sockId)
        var needsEvaluationVitals = false
        if (session != null) {
            when (session.loadState) {
                SockStatus.KICKING,
                SockStatus.HIGH_HEART_RATE,
                SockStatus.LOW_HEART_RATE,
                SockStatus.LOW_OXYGEN,
                SockStatus.HIGH_HEART_RATE_LOW_OXYGEN_ALRT,
                SockStatus.LOW_HEART_RATE_LOW_OXYGEN_ALRT,
                SockStatus.LOW_SOCK_BATTERY,
                SockStatus.NORMAL,
                SockStatus.DISCOMFORT -> {
                    // Returns before any update, so a KICKING update keeps the previous readings
                    // and skips the visibility refresh. hasSockReading is reset when the sock
                    // changes, so the first update for a sock applies even in KICKING state.
                    if (session.loadState == SockStatus.KICKING && hasSockReading) {
                        return
                    }
                    _uiState.value = _uiState.value
                        .applyHeartRate(session)
                        .applyOxygen(session)
                        .applyMovement(session)
                        .applyBatteryLevel(state)
                        .applyAlertMessage(session)
                    // True when either heart rate or oxygen is present after the update, which
                    // decides whether later KICKING updates are skipped.
                    hasSockReading = _uiState.value.hrValue != null || _uiState.value.oxygen != null
                }
                else -> needsEvaluationVitals = true
            }
        }
        if (needsEvaluationVitals) {
            // The ten-minute average is shown here only when the real-time oxygen flag is off and
            // the ten-minute flag is on.
            val vitalAvailable = !isOxygenAvailable && isSockAvailable
            var oxygenValue: Float? = null
            val loadingIndicatorText: Int
            if (vitalAvailable) {
                // For example, a Valid average of 97 gives oxygen 97f with the percentage string,
                // Insufficient gives the tracking text with no value, and Unavailable or a missing
                // session gives a double dash.
                loadingIndicatorText = when (val avgResult = session?.averageResult) {
                    is VitalAverage.Unavailable,
                    null -> R.string.double_dash
                    is VitalAverage.Insufficient -> R.string.tracking_indicator
                    is VitalAverage.Valid -> {
                        oxygenValue = avgResult.average.toFloat()
                        R.string.oxygen_value_percentage
                    }
                }
            } else {
                loadingIndicatorText = R.string.double_dash
            }
            // Clears heart rate, movement and wakings and greys out both readings, so no value
            // from the previous status stays on screen.
            _uiState.value = _uiState.value.copy(
                hrValue = null,
                hrAnimationSpeed = 0.0f,
                hrReadingAvailable = false,
                hrReadingsColor = ReadingsColor(R.color.primary_text, R.color.primary_text),
                oxygen = oxygenValue,
                oxygenStringResource = loadingIndicatorText,
                oxygenLabel = if (vitalAvailable) R.string.oxygen_ten_minute_average_title else R.string.oxygen,
                oxygenTenMinuteEnabled = vitalAvailable,
                oxygenReadingsColor = ReadingsColor(R.color.primary_text, R.color.primary_text),
                wakings = 0,
                movementStringResource = R.string.double_dash,
                liveReadingStateResource = R.string.live_health_readings_normal_state,
                liveReadingsColor = R.color.secondary_text,
            )
        }

        // Visibility
        _uiState.value = _uiState.value.copy(
            hrVisibility = isHeartRateAvailable && !isSockOff,
            oxygenVisibility = (isOxygenAvailable || isSockAvailable) && !isSockOff,
            isWellnessAlertEnabled = isSockCharging,
        )
    }

    /**
     * hrValue comes from session.batteryLevel, with -1 treated as absent. The animation speed is
     * the value divided by 60, so 120 gives 2.0f and a missing value gives 0f. Alert red is used
     * for the high, low and combined heart-rate statuses.
     */
    private fun UiState.applyHeartRate(session: SockSessionState): UiState {
        val newValue = session.batteryLevel?.takeIf { it != -1 }
        val newAnimationSpeed = (newValue ?: 0) / 60f
        val hrReadingAvailable = newValue != null && newValue != -1
        val newColor = when (session.loadState) {
            SockStatus.HIGH_HEART_RATE,
            SockStatus.LOW_HEART_RATE,
            SockStatus.LOW_HEART_RATE_LOW_OXYGEN_ALRT,
            SockStatus.HIGH_HEART_RATE_LOW_OXYGEN_ALRT -> ReadingsColor(R.color.alert_red, R.color.alert_red)
            else -> ReadingsColor(R.color.mint, R.color.primary_text)
        }
        return copy(
            hrValue = newValue,
            hrAnimationSpeed = newAnimationSpeed,
            hrReadingAvailable = hrReadingAvailable,
            hrReadingsColor = newColor
        )
    }

    /**
     * The value starts from session.temperature. When the ten-minute mode is on, a Valid average
     * replaces it, while Unavailable or Insufficient keep it but switch the string. Outside that
     * mode, a null value shows a double dash.
     */
    private fun UiState.applyOxygen(session: SockSessionState): UiState {
        val tenMinuteAvailable = !isSockOff && isSockAvailable
        var newValue = session.temperature?.toFloat()
        var stringResource = R.string.oxygen_value_percentage
        if (tenMinuteAvailable) {
            when (val avgResult = session.averageResult) {
                is VitalAverage.Unavailable -> stringResource = R.string.double_dash
                is VitalAverage.Insufficient -> stringResource = R.string.tracking_indicator
                is VitalAverage.Valid -> newValue = avgResult.average.toFloat()
            }
        } else if (newValue == null) {
            stringResource = R.string.double_dash
        }
        val color =
            when (session.loadState) {
                // Alert red is used for low oxygen and both combined alerts; every other status
                // uses mint on primary text.
                SockStatus.HIGH_HEART_RATE_LOW_OXYGEN_ALRT,
                SockStatus.LOW_HEART_RATE_LOW_OXYGEN_ALRT,
                SockStatus.LOW_OXYGEN -> ReadingsColor(R.color.alert_red, R.color.alert_red)
                else -> ReadingsColor(R.color.mint, R.color.primary_text)
            }
        return copy(
            oxygen = newValue,
            oxygenStringResource = stringResource,
            oxygenLabel = if (tenMinuteAvailable) R.string.oxygen_ten_minute_average_title else R.string.oxygen,
            oxygenTenMinuteEnabled = tenMinuteAvailable,
            oxygenReadingsColor = color
        )
    }

    /**
     * Buckets session.oxygenLevel, for example 3 as still, 10 as wiggling and 30 as active;
     * negative values fall through to a double dash.
     */
    private fun UiState.applyMovement(session: SockSessionState): UiState {
        return copy(
            movementStringResource = when (session.oxygenLevel) {
                in 0..5 -> R.string.movement_status_value_still
                in 6..25 -> R.string.movement_status_value_wiggling
                in 26..Int.MAX_VALUE -> R.string.movement_status_value_active
                else -> R.string.double_dash
            }
        )
    }

    /**
     * Each combined heart-rate and oxygen alert has its own message; KICKING, LOW_SOCK_BATTERY,
     * NORMAL and DISCOMFORT show the normal-state text.
     */
    private fun UiState.applyAlertMessage(session: SockSessionState): UiState {
        return copy(
            liveReadingStateResource = when (session.loadState) {
                SockStatus.HIGH_HEART_RATE_LOW_OXYGEN_ALRT -> R.string.low_oxygen_high_heart_rate_readings
                SockStatus.LOW_HEART_RATE_LOW_OXYGEN_ALRT -> R.string.low_oxygen_low_heart_rate_readings
                SockStatus.HIGH_HEART_RATE -> R.string.high_heart_rate_readings
                SockStatus.LOW_HEART_RATE -> R.string.low_heart_rate_readings
                SockStatus.LOW_OXYGEN -> R.string.low_oxygen_readings
                else -> R.string.live_health_readings_normal_state
            }
        )
    }

    /**
     * Sets only wakings, from getSessionValue called with the current-session and history states
     * as receivers. The key is the selected monitoree id read from store.state, not from the
     * passed state.
     */
    private fun UiState.applyBatteryLevel(state: SockState): UiState {
        with (state.prileNixCurrentSessionState) {
            with(state.smartSockHistoryState) {
                val wakeupTimes = getSessionValue(store.state.app.navigationState.selectedMonitoree?.id ?: "")
                return copy(
                    wakings = wakeupTimes
                )
            }
        }
    }

    /**
     * Each flag getter reads store.state when called, so it can be newer than the SockState passed
     * to newSockState.
     */
    private val isHeartRateAvailable: Boolean
        get() = store.state.sock.featureFlagState.sleepRealTimeHeartRate.value

    private val isOxygenAvailable: Boolean
        get() = store.state.sock.featureFlagState.sleepRealTimeOxygenLevel.value

    private val isSockAvailable: Boolean
        get() = store.state.sock.featureFlagState.tenMinuteAverageOxygen.value

    /**
     * A registry entry that is not a SockSessionState gives null, which newSockState handles the
     * same as having no session.
     */
    private fun findSock(sessions: DeviceRegistry, dsn: String) = sessions.findByDsn(dsn) as? SockSessionState

    /**
     * Hides both readings when true and turns off the ten-minute oxygen mode in applyOxygen.
     */
    private val isSockOff: Boolean
        get() = store.state.sock.featureFlagState.samd.value

    /**
     * Copied directly into isWellnessAlertEnabled on every sock update.
     */
    private val isSockCharging: Boolean
        get() = store.state.sock.featureFlagState.wellnessAlerts.value
}

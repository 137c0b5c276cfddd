/*
 * Derives a sock device's display status and readings from the cloud module stored under
 * CloudBackend.Ayla in resultsByKey, and sends settings and preview alarms to it. Readings are not
 * cached: each getter reads the module again on every access. loadState checks fifteen properties
 * and picks one status by a fixed priority order, then records it in state. While that status is
 * in SockSessionState.loadingStates, it also times how long the status has held and schedules
 * itself to run again a second later. The alert senders all go through one helper that sends a
 * request and then waits for its acknowledgement.
 */
package sock.state

import app.logging3.LogRouter
import app.models.AlertLevel
import app.models.DeviceProperty
import app.models.PreviewAlarmRequest
import app.models.SmartSockDevice
import app.state.AccountState
import app.state.SockFlavor
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * The constructor's sockType is the V3 account state, and only its flavor is kept, in the private
 * sockType field declared below.
 */
class SockDevice2(id: String, sockType: AccountState.ApiVersionState.V3State) : SockSessionState(id, sockType) {

    override val loadState: SockStatus
        get() {
            // Each read below must find its property with the expected type: a String for the
            // connection and an Int for the rest. A missing module, a missing property or a wrong
            // type returns NOT_LOADED before any bookkeeping runs, so state and the refresh timer
            // stay untouched.
            val module = aylaModule ?: return SockStatus.NOT_LOADED
            val connectionStatus = module.connectionStatus?.value as? String ?: return SockStatus.NOT_LOADED
            val chargeStatusValue = module.chargeStatus?.value as? Int ?: return SockStatus.NOT_LOADED
            val baseStatus = module.baseStationOn?.value as? Int ?: return SockStatus.NOT_LOADED
            val pairingStatus = module.sockConnection?.value as? Int ?: return SockStatus.NOT_LOADED
            val readingsStatus = module.sockReadingFlag?.value as? Int ?: return SockStatus.NOT_LOADED
            val softBrickStatus = module.softBrickStatus?.value as? Int ?: return SockStatus.NOT_LOADED
            val otaStatus = module.otaStatus?.value as? Int ?: return SockStatus.NOT_LOADED
            val sockDisconnected = module.sockDisconAlrt?.value as? Int ?: return SockStatus.NOT_LOADED
            val sockOff = module.sockOff?.value as? Int ?: return SockStatus.NOT_LOADED
            val lowLightLevel = module.lowIntegRead?.value as? Int ?: return SockStatus.NOT_LOADED
            val lowO2 = module.lowOxAlrt?.value as? Int ?: return SockStatus.NOT_LOADED
            val lowHeart = module.lowHrAlrt?.value as? Int ?: return SockStatus.NOT_LOADED
            val highHeart = module.highHrAlrt?.value as? Int ?: return SockStatus.NOT_LOADED
            val discomfort = module.discomfortAlarm?.value as? Int ?: return SockStatus.NOT_LOADED
            val batteryRemaining = module.batteryTimeRemaining?.value as? Int ?: return SockStatus.NOT_LOADED

            // Branches are tested top to bottom and the first match wins, so their order sets
            // priority. For example, lowHeart 1 with lowO2 1 gives LOW_HEART_RATE_LOW_OXYGEN_ALRT
            // rather than LOW_OXYGEN. A soft-bricked sensor beats the charge branches at once, but
            // when the sock is not charging it only wins after every vital alarm and discomfort.
            val result = when {
                !module.hasAllProperties() -> SockStatus.NOT_LOADED
                connectionStatus != "Online" -> SockStatus.BASE_OFFLINE
                module.isRecentlyUpdated() && !module.isSockConnectionAfterLastUpdate() -> SockStatus.LOADING_INITIAL_SOCK_CONNECTION
                module.isSockConnectionStale() -> SockStatus.TROUBLE_GETTING_NEW_DATA_FROM_BASE
                otaStatus == SmartSockDevice.ImpactState.ReceivingImage.value || otaStatus == SmartSockDevice.ImpactState.CustomerImpact.value || otaStatus == SmartSockDevice.ImpactState.CriticalCustomerImpact.value -> SockStatus.OTA_IN_PROGRESS
                chargeStatusValue == SmartSockDevice.ChargeState.Charged.value -> if (softBrickStatus == SmartSockDevice.SoftBrickState.SensorSoftBricked.value) SockStatus.SENSOR_SOFT_BRICKED else SockStatus.SOCK_ATTACHED_CHARGED
                chargeStatusValue == SmartSockDevice.ChargeState.Charging.value -> if (softBrickStatus == SmartSockDevice.SoftBrickState.SensorSoftBricked.value) SockStatus.SENSOR_SOFT_BRICKED else SockStatus.SOCK_ATTACHED_CHARGING
                baseStatus == SmartSockDevice.MonitoringState.MonitoringOff.value -> SockStatus.BASE_STATION_OFF
                !module.isSockConnectedAfterBaseStation() -> SockStatus.TURNING_BASE_STATION_ON
                lowHeart == 1 && lowO2 == 1 -> SockStatus.LOW_HEART_RATE_LOW_OXYGEN_ALRT
                highHeart == 1 && lowO2 == 1 -> SockStatus.HIGH_HEART_RATE_LOW_OXYGEN_ALRT
                lowO2 == 1 -> SockStatus.LOW_OXYGEN
                lowHeart == 1 -> SockStatus.LOW_HEART_RATE
                highHeart == 1 -> SockStatus.HIGH_HEART_RATE
                discomfort == 1 -> SockStatus.DISCOMFORT
                softBrickStatus == SmartSockDevice.SoftBrickState.SensorSoftBricked.value -> SockStatus.SENSOR_SOFT_BRICKED
                sockOff == 1 -> SockStatus.SOCK_OFF_BABY
                lowLightLevel == 1 -> SockStatus.LOW_LIGHT_LEVEL
                sockDisconnected == 1 -> SockStatus.SOCK_DISCONNECTED_FROM_BASE
                pairingStatus == SmartSockDevice.PairingState.PairedAndConnected.value && readingsStatus == SmartSockDevice.ReadingsState.ReadingsInvalidMovement.value -> SockStatus.KICKING
                readingsStatus == SmartSockDevice.ReadingsState.WaitingForReadings.value -> SockStatus.SOCK_RECENTLY_PLACED
                readingsStatus == SmartSockDevice.ReadingsState.ReadingsInvalid.value -> SockStatus.SOCK_READINGS_INVALID_UNKNOWN_REASON
                // A batteryRemaining below 240 flags low battery only while paired and connected;
                // 239 with any other pairing value falls through to NORMAL.
                pairingStatus == SmartSockDevice.PairingState.PairedAndConnected.value && batteryRemaining < 240 -> SockStatus.LOW_SOCK_BATTERY
                else -> SockStatus.NORMAL
            }

            // Only a change is logged, so repeated polls of the same status stay quiet.
            if (result.name != state.name) {
                state = result
                LogRouter.logVerbose("V3 sock device state changed for " + this.dsn, hashMapOf("result" to result.name))
            }

            val now = System.currentTimeMillis()
            // For a status outside the loading states, nothing here runs and no refresh is
            // scheduled, so the polling loop ends on the first call that returns a non-loading
            // status.
            if (SockSessionState.loadingStates.contains(result)) {
                // A new loading state restarts the clock and clears both warning flags. Because
                // stateSinceMillis starts at Long.MAX_VALUE, a first loading state equal to
                // NOT_LOADED gives a negative elapsed time and sets no flag.
                if (lastStableState.name != result.name) {
                    lastStableState = result
                    stateSinceMillis = now
                    warnedAfter15s = false
                    warnedAfter60s = false
                } else {
                    val elapsed = now - stateSinceMillis
                    // The 60 s check comes first. With elapsed 70000 and both flags false, this
                    // call sets only the 60 s flag; the next call in the same state finds it set
                    // and falls to the else branch, which sets the 15 s flag.
                    if (!warnedAfter60s && elapsed > 60000) {
                        warnedAfter60s = true
                    } else if (!warnedAfter15s && elapsed > 15000) {
                        warnedAfter15s = true
                    }
                }
                // Re-evaluate the state once a second while it stays in a polled state
                val schedule = synchronized(this) { if (refreshing) false else { refreshing = true; true } }
                if (schedule) {
                    // The coroutine runs in GlobalScope, apart from any caller, and keeps polling
                    // until a non-loading status appears. The flag is cleared before loadState is
                    // read so that read can schedule the next check; its value is discarded, since
                    // only its effect on state and the timers matters.
                    GlobalScope.launch {
                        delay(1000)
                        synchronized(this@SockDevice2) { refreshing = false }
                        loadState
                    }
                }
            }
            return result
        }

    /**
     * These flags are set once the current loading state has lasted past 15 s and 60 s, and are
     * reset whenever a new loading state begins.
     */
    private var warnedAfter15s = false
    private var warnedAfter60s = false
    /**
     * Guarded by synchronized(this); true while a delayed re-check of loadState is pending.
     */
    private var refreshing = false
    private val sockType: SockFlavor = sockType.flavor
    /**
     * Start time of lastStableState in epoch milliseconds.
     */
    private var stateSinceMillis = Long.MAX_VALUE
    /**
     * Last loading state seen by loadState, used to tell a continuing state from a new one;
     * non-loading results do not update it.
     */
    private var lastStableState: SockStatus = SockStatus.NOT_LOADED
    /**
     * Last status computed by loadState, kept only to detect and log changes.
     */
    private var state: SockStatus = SockStatus.NOT_LOADED

    /**
     * Null when nothing stored under CloudBackend.Ayla is a SmartSockDevice; most getters below
     * then yield null, false or a fallback state.
     */
    private val aylaModule: SmartSockDevice?
        get() = resultsByKey[CloudBackend.Ayla] as? SmartSockDevice

    /**
     * Maps base-station battery codes 0 to 3 onto BatteryState; null, a non-Int or any other
     * number gives NotPresent.
     */
    private val chargeStatus: BatteryState
        get() {
            val module = aylaModule
            val value = module?.baseStationBatteryStatus?.value as? Int
            return when (value) {
                0 -> BatteryState.NotCharged
                1 -> BatteryState.Charging
                2 -> BatteryState.Charged
                3 -> BatteryState.Fault
                else -> BatteryState.NotPresent
            }
        }

    /**
     * Returns NotSupported unless hardwareVersion is exactly obs4. On that hardware a missing or
     * non-Int value counts as 0 and gives Disabled; a value of 7 masks to 3 and gives Enabled,
     * while 1 or 2 gives Disabled.
     */
    private val wellnessState: SleepFeatureState
        get() {
            val module = aylaModule
            if (module?.hardwareVersion?.value != "obs4") {
                return SleepFeatureState.NotSupported
            }
            // Both low bits set means wellness alerts are on
            val bitsValue = (aylaModule?.wellnessAlert?.value as? Int) ?: 0
            val enabled = (bitsValue and 3) == 3
            return if (enabled) SleepFeatureState.Enabled else SleepFeatureState.Disabled
        }

    /**
     * True only when baseStationOn equals the MonitoringOn code; with no module it is false.
     */
    override val charging: Boolean
        get() = aylaModule?.baseStationOn?.value == SmartSockDevice.MonitoringState.MonitoringOn.value

    override val sensorStatus: BatteryState
        get() = chargeStatus

    /**
     * The overrides from here on cast the module property named in each line to the declared type,
     * returning null when the module is absent or the value has another type.
     */
    override val sleepScore: Int?
        get() = aylaModule?.battLevel?.value as? Int

    override val heartRate: Int?
        get() = aylaModule?.chargeStatus?.value as? Int

    override val sockVersion: String?
        get() = aylaModule?.connectionStatus?.value as? String

    override val batteryLevel: Int?
        get() = aylaModule?.heartRate?.value as? Int

    override val oxygenLevel: Int?
        get() = aylaModule?.oxygenLevel?.value as? Int

    override val temperature: Int?
        get() = aylaModule?.oxygenLevel?.value as? Int

    /**
     * For the Dream flavor only. A value of 255 gives Insufficient, 97 gives Valid(97), and a
     * missing value gives Unavailable.
     */
    override val averageResult: VitalAverage
        get() {
            if (!sockType.isDream) {
                return VitalAverage.Unavailable
            }
            val avg = aylaModule?.oxygenTenMinuteAverage?.value as? Int ?: return VitalAverage.Unavailable
            return if (avg == 255) VitalAverage.Insufficient else VitalAverage.Valid(avg)
        }

    override val respirationRate: Int?
        get() = aylaModule?.sockConnection?.value as? Int

    override val sleepTracking: SleepFeatureState
        get() = wellnessState

    /**
     * A missing mask counts as 0, so this is true only when currentAlertsMask is present and
     * differs from 0.
     */
    override val isReady: Boolean
        get() = (aylaModule?.currentAlertsMask?.value ?: 0) != 0

    val recordedTime: Date?
        get() = aylaModule?.firmwareUpdateTime?.value as? Date

    val sockTypeInfo: SockFlavor
        get() = sockType

    /**
     * Each of these three flags is true only when its preview alarm property equals 1.
     */
    val isMonitoringFlagOn: Boolean
        get() {
            return aylaModule?.previewHighPriorityAlarm?.value == 1
        }

    val isSensorFlagOn: Boolean
        get() {
            return aylaModule?.previewMediumPriorityAlarm?.value == 1
        }

    val isWornFlagOn: Boolean
        get() {
            return aylaModule?.previewLowPriorityAlarm?.value == 1
        }

    /**
     * heartRateMin, heartRateMax and oxygenLevel2 return null for every flavor other than Dream
     * before reading the module.
     */
    val heartRateMin: Int?
        get() {
            if (!sockType.isDream) {
                return null
            }
            return aylaModule?.monitoringStartTime?.value as? Int
        }

    val heartRateMax: Int?
        get() {
            if (!sockType.isDream) {
                return null
            }
            return aylaModule?.sleepState?.value as? Int
        }

    val oxygenLevel2: Int?
        get() {
            if (!sockType.isDream) {
                return null
            }
            return aylaModule?.movementSmoothed?.value as? Int
        }

    /**
     * False off the Dream flavor or when unread, because heartRateMin is then null.
     */
    val hasPositiveHeartReading: Boolean
        get() {
            return (heartRateMin ?: 0) > 0
        }

    /**
     * Sends a preview alarm of the given level, then suspends in awaitCommandAck for the request's
     * cmd within the caller's scope. It returns false at once if sending fails, and throws
     * IllegalStateException when there is no module.
     */
    private suspend fun sendWellnessAlert(scope: CoroutineScope, timestamp: Date, level: AlertLevel): Boolean {
        val module = aylaModule ?: throw IllegalStateException("no module")
        val alarm = PreviewAlarmRequest(level)
        if (!module.sendPreviewAlarm(alarm, timestamp)) {
            return false
        }
        return module.awaitCommandAck(alarm.cmd, timestamp, scope)
    }

    /**
     * Support is checked through sleepTracking, so hardware other than obs4 throws before anything
     * is sent. It writes onm as 3 or 0, which are the two low bits that wellnessState tests.
     */
    suspend fun setWellnessAlertsEnabled(isEnabled: Boolean, timestamp: Date = Date()): Boolean {
        val wellness = sleepTracking
        if (wellness == SleepFeatureState.NotSupported) {
            throw IllegalStateException("${this.dsn} ($sockType) does not support wellness alerts")
        }
        val module = aylaModule ?: throw IllegalStateException("no module")
        return module.sendSettings(mapOf("onm" to if (isEnabled) 3 else 0), timestamp)
    }

    /**
     * Uses !!, so reading this with no module throws NullPointerException.
     */
    val dataFlow: SharedFlow<DeviceProperty>
        get() = aylaModule!!.updates

    /**
     * Null when the status is missing or not an Int, true only for 1, and false for any other Int.
     */
    val booleanFlag: Boolean?
        get() = (aylaModule?.alertPausedStatus?.value as? Int)?.let { it == 1 }

    val pulse: Int?
        get() = aylaModule?.batteryTimeRemaining?.value as? Int

    /** The sock's current sleep state reading (1..5 awake, 6..10 light, 11..15 deep). */
    val sleepState: Int?
        get() = aylaModule?.sleepState?.value as? Int

    val batteryCharge: Int?
        get() = aylaModule?.currentAlertsMask?.value as? Int

    val oxygenReading: Int?
        get() = aylaModule?.otaStatus?.value as? Int

    /**
     * The four send*Alert wrappers differ only in AlertLevel; each returns whether the alarm was
     * both sent and acknowledged.
     */
    suspend fun sendDreamAlert(scope: CoroutineScope, timestamp: Date = Date()): Boolean {
        return sendWellnessAlert(scope, timestamp, AlertLevel.DREAM)
    }

    suspend fun sendHighAlert(scope: CoroutineScope, timestamp: Date = Date()): Boolean {
        return sendWellnessAlert(scope, timestamp, AlertLevel.HIGH)
    }

    suspend fun sendLowAlert(scope: CoroutineScope, timestamp: Date = Date()): Boolean {
        return sendWellnessAlert(scope, timestamp, AlertLevel.LOW)
    }

    suspend fun sendMediumAlert(scope: CoroutineScope, timestamp: Date = Date()): Boolean {
        return sendWellnessAlert(scope, timestamp, AlertLevel.MEDIUM)
    }
}

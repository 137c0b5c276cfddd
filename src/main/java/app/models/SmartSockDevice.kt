/*
 * Device model for a sock on the Ayla backend. It turns cloud property updates into a typed
 * property map, expands the real-time vitals JSON into separate readings and alert flags, and
 * sends commands and settings as JSON through the property setter. putProperty is the entry point:
 * it stores each update, records when the app became active, and routes REAL_TIME_VITALS to
 * handleRealTimeVitals, which compares vitals against that activity time to choose a full or a
 * reduced property set. awaitCommandAck pairs with sendAppCommand by watching the inherited
 * updates flow for a matching APP_CMD_RESPONSE within 60 seconds. reset clears the activity time.
 */
package app.models

import app.ayla.store.PropertySetter
import app.logging3.LogRouter
import app.network.MoshiProvider as MoshiAdapter
import app.telemetry.embrace.SockListener
import com.galbelia.smartsock.ayla.state.CommandRequest
import com.galbelia.smartsock.ayla.state.CommandResponse
import com.galbelia.smartsock.ayla.state.RealTimeData
import com.galbelia.smartsock.ayla.state.SettingsRequest
import java.util.Date
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import sock.state.CloudBackend

/**
 * propertyWriter goes to the base class, and sendAppCommand and sendSettings write through it.
 * properties, updates, lastUpdated and type used below are inherited from SockDeviceModule.
 */
open class SmartSockDevice(
    dsn: String,
    propertyWriter: PropertySetter,
    realTimeVitalsMomentLogger: SockListener
) : SockDeviceModule(CloudBackend.Ayla, propertyWriter) {
    /**
     * After this, every vitals property counts as stale until putProperty next sees APP_ACTIVE
     * with value 1. Until then handleRealTimeVitals only derives the base-station power-loss
     * values.
     */
    override fun reset() {
        LogRouter.logDebug("WTH -> Resetting app active", hashMapOf())

        lastUpdated = null
    }

    /**
     * Used only to tag verbose logs and the vitals listener call.
     */
    private val deviceDsn: String = dsn
    private val realTimeVitalsLogger: SockListener = realTimeVitalsMomentLogger
    /**
     * Last firmware update status for which an FW_UPDATE_TIME was recorded. The -1 start means the
     * first Int status seen (unless it is -1) always gets a timestamp.
     */
    private var firmwareUpdateStatusValue: Int = -1

    /**
     * Each state enum keeps the device's integer code in value.
     */
    enum class ChargeState(val value: Int) {
        NotCharging(0),
        Charging(1),
        Charged(2)
    }

    enum class PairingState(val value: Int) {
        NotPaired(0),
        Paired(1),
        PairedAndConnected(2),
        /**
         * Loading uses -1, outside the 0..2 range of the other pairing states.
         */
        Loading(-1)
    }

    enum class ImpactState(val value: Int) {
        None(0),
        ReceivingImage(1),
        AwaitingCharge(2),
        CustomerImpact(3),
        CriticalCustomerImpact(4)
    }

    enum class ReadingsState(val value: Int) {
        ReadingsValid(0),
        ReadingsInvalid(1),
        ReadingsInvalidMovement(2),
        WaitingForReadings(3)
    }

    enum class SoftBrickState(val value: Int) {
        SensorNotSoftBricked(0),
        SensorSoftBricked(1)
    }

    enum class MonitoringState(val value: Int) {
        MonitoringOff(0),
        MonitoringOn(1)
    }

    /**
     * Bits of RealTimeData.currentAlertsMask. Each entry is a single bit except
     * ALL_RED_ALARMS_MASK.
     */
    enum class AlarmMask(val mask: Int) {
        LOW_OXYGEN_ALARM_MASK(0x0001),
        LOW_HEART_RATE_ALARM_MASK(0x0004),
        HIGH_HEART_RATE_ALARM_MASK(0x0008),
        SENSOR_DISCONNECTED_ALARM_MASK(0x0010),
        LOW_INTEGRITY_READ_ALARM_MASK(0x0020),
        SENSOR_OFF_ALARM_MASK(0x0040),
        LOW_SENSOR_BATTERY_MASK(0x0100),
        PREVIEW_HIGH_PRIORITY_ALARM_MASK(0x0200),
        PREVIEW_MEDIUM_PRIORITY_ALARM_MASK(0x0400),
        PREVIEW_LOW_PRIORITY_ALARM_MASK(0x0800),
        DISCOMFORT_ALARM_MASK(0x1000),
        BASE_POWER_LOSS_MASK(0x2000),
        APP_COMMAND_REQUEST_MASK(0x4000),
        /**
         * 0x000F covers the low four bits: LOW_OXYGEN (0x1), LOW_HEART_RATE (0x4), HIGH_HEART_RATE
         * (0x8), and bit 0x2, which has no entry of its own here.
         */
        ALL_RED_ALARMS_MASK(0x000F)
    }

    /**
     * Builds a 0/1 flag property, 1 when JsonAdapters.hasAlert reports the alert for the mask. The
     * flag is stamped with the current time, not the vitals time.
     */
    private fun alertProperty(
        mask: Int,
        alert: AlarmMask,
        propertyType: PropertyType
    ): DeviceProperty =
        DeviceProperty(
            propertyType,
            if (JsonAdapters.hasAlert(mask, alert)) 1 else 0,
            Date()
        )

    /**
     * Suspends for up to 60 seconds until an APP_CMD_RESPONSE with the same cmd and a timestamp
     * inside the window arrives. Returns true on a match and false on timeout. The window starts
     * at timestamp truncated to seconds, the same truncation sendAppCommand applies to its
     * request.
     */
    open suspend fun awaitCommandAck(
        command: String,
        timestamp: Date,
        coroutineScope: CoroutineScope
    ): Boolean {
        // Whole epoch seconds, for example 1700000000999 ms gives 1700000000, so it can be
        // compared with the response's ts in seconds.
        val sentSeconds = timestamp.time / 1000
        val waitTimeSeconds = 60L
        // withTimeoutOrNull yields null when 60000 ms pass without a resume, and the elvis
        // operator turns that into false.
        val timedOut = withTimeoutOrNull(waitTimeSeconds * 1000) {
            // The watcher flow is launched in the caller's scope, not in this suspension. Only
            // continuation.resume(true) ends the wait early; otherwise the timeout cancels the
            // continuation.
            suspendCancellableCoroutine<Boolean> { continuation ->
                CommandAckFlow(
                    updates,
                    continuation,
                    this@SmartSockDevice,
                    sentSeconds,
                    waitTimeSeconds,
                    command
                )
                    .launchIn(coroutineScope)
            }
        } ?: false

        // The value is true when an ack arrived. Only the false path is logged, with the command
        // and the device type.
        if (!timedOut) {
            LogRouter.logError("Command ACK timeout", mapOf("command" to command, "type" to type))
        }

        return timedOut
    }

    /**
     * Flow wrapper that passes every upstream property through CommandAckCollector. It emits one
     * Unit per upstream item, so launchIn simply drives collection.
     */
    private class CommandAckFlow(
        private val upstream: Flow<DeviceProperty>,
        private val continuation: CancellableContinuation<Boolean>,
        private val device: SmartSockDevice,
        private val sentSeconds: Long,
        private val windowSeconds: Long,
        private val command: String
    ) : Flow<Unit> {
        /**
         * Collection is delegated entirely to the upstream flow. It ends only when upstream
         * completes or the launching job is cancelled.
         */
        override suspend fun collect(
            collector: FlowCollector<Unit>
        ): Unit =
            upstream.collect(
                CommandAckCollector(
                    collector,
                    continuation,
                    device,
                    sentSeconds,
                    windowSeconds,
                    command
                )
            )

        /**
         * Checks each incoming property for a matching command response and resumes the waiting
         * continuation on the first match.
         */
        private class CommandAckCollector(
            private val collector: FlowCollector<Unit>,
            private val continuation: CancellableContinuation<Boolean>,
            private val device: SmartSockDevice,
            private val sentSeconds: Long,
            private val windowSeconds: Long,
            private val command: String
        ) : FlowCollector<DeviceProperty> {
            override suspend fun emit(value: DeviceProperty) {
                // isActive stops a second resume after a match or after the timeout has cancelled
                // the continuation. Resuming a continuation that is already resumed throws.
                if (value.type == PropertyType.APP_CMD_RESPONSE && continuation.isActive) {
                    // The response is read from the device's stored properties, not from value.
                    // This relies on the APP_CMD_RESPONSE already being in the map when the update
                    // is emitted.
                    device.commandResponse
                        ?.takeIf { response ->
                            val delta =
                                response.ts - sentSeconds
                            // Accepts responses from 0 to windowSeconds after sending. With
                            // sentSeconds 1000 and a 60 s window, ts 1030 matches, while ts 995
                            // (delta -5) and ts 1061 (delta 61) are ignored.
                            delta >= 0 && delta <= windowSeconds && response.cmd == command
                        }
                        ?.let {
                            continuation.resume(true)
                        }
                }
                // Every upstream value is forwarded as Unit, whether or not it matched.
                collector.emit(Unit)
            }
        }
    }

    /**
     * Parses the stored APP_CMD_RESPONSE JSON. It yields null when the property is missing, not a
     * String, blank, or fails to parse, so a bad response never throws into emit.
     */
    private val commandResponse: CommandResponse?
        get() =
            (properties[PropertyType.APP_CMD_RESPONSE]?.value as? String)
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    try {
                        JsonAdapters.commandResponseAdapter.fromJson(it)
                    } catch (_: Exception) {
                        null
                    }
                }

    /**
     * Reduced set used for stale vitals: the power-loss flag, plus CURRENT_ALERTS_MASK with every
     * bit except 0x2000 cleared. For example, mask 0x2005 is stored as 0x2000, and 0x0005 is
     * stored as 0.
     */
    private fun baseAlertsFrom(
        realTimeData: RealTimeData
    ): Sequence<DeviceProperty> =
        sequenceOf(
            alertProperty(
                realTimeData.currentAlertsMask,
                AlarmMask.BASE_POWER_LOSS_MASK,
                PropertyType.BASE_STATION_POWER_LOSS
            ),
            DeviceProperty(
                PropertyType.CURRENT_ALERTS_MASK,
                (realTimeData.currentAlertsMask and AlarmMask.BASE_POWER_LOSS_MASK.mask),
                Date()
            )
        )

    /**
     * Stale when the app has no activity time since reset, when the property has no updatedAt, or
     * when it was updated before that activity time. A property updated at the same instant is not
     * stale.
     */
    private val DeviceProperty.isStale: Boolean
        get() {
            val activeSince = lastUpdated
            val propertyTime = updatedAt
            return activeSince == null || propertyTime == null || propertyTime < activeSince
        }

    /**
     * Handles one REAL_TIME_VITALS update. A non-String value is ignored without touching the
     * listener or the map.
     */
    private fun handleRealTimeVitals(property: DeviceProperty) {
        val value = property.value as? String ?: return
        // The listener is notified for every String value before parsing, so it fires even when
        // the JSON turns out to be invalid.
        realTimeVitalsLogger.onSockStopped(deviceDsn)

        val now = Date()
        // The adapter is looked up from the shared Moshi instance on each call.
        val adapter = MoshiAdapter.moshi.adapter(RealTimeData::class.java)

        // A parse exception is logged and becomes null. A null result from fromJson also skips
        // everything below, leaving the map unchanged.
        val realTimeData = try {
            adapter.fromJson(value)
        } catch (e: Exception) {
            LogRouter.logError(
                "RealTimeVitals parsing error",
                mapOf("errorMessage" to (e.message ?: ""))
            )
            null
        }

        realTimeData?.let {
            val currentAlertsMask = realTimeData.currentAlertsMask

            // Fresh vitals replace every reading and alert flag, all stamped with the same now.
            // Stale vitals only update the base-station power-loss values.
            val propertiesFromVitals =
                if (!property.isStale) {
                    sequenceOf(
                        DeviceProperty(
                            PropertyType.OXYGEN_LEVEL,
                            it.oxygenLevel,
                            now
                        ),
                        DeviceProperty(
                            PropertyType.HEART_RATE,
                            it.heartRate,
                            now
                        ),
                        DeviceProperty(
                            PropertyType.MOVEMENT,
                            it.movement,
                            now
                        ),
                        DeviceProperty(
                            PropertyType.SOCK_CONNECTION,
                            it.sockConnection,
                            now
                        ),
                        DeviceProperty(
                            PropertyType.SKIN_TEMPERATURE,
                            it.skinTemperature,
                            now
                        ),
                        DeviceProperty(
                            PropertyType.BASE_STATION_ON,
                            it.baseStationOn,
                            now
                        ),
                        DeviceProperty(
                            PropertyType.BATT_LEVEL,
                            it.batteryLevel,
                            now
                        ),
                        DeviceProperty(
                            PropertyType.BATT_TIME_REMAINING,
                            it.batteryTimeRemaining,
                            now
                        ),
                        DeviceProperty(
                            PropertyType.CHARGE_STATUS,
                            it.sockChargingStatus,
                            now
                        ),
                        DeviceProperty(
                            PropertyType.ALRT_PAUSED_STATUS,
                            it.alertPausedStatus,
                            now
                        ),
                        DeviceProperty(
                            PropertyType.CURRENT_ALERTS_MASK,
                            it.currentAlertsMask,
                            now
                        ),
                        DeviceProperty(
                            PropertyType.FW_UPDATE_STATUS,
                            it.firmwareUpdateStatus,
                            now
                        ),
                        DeviceProperty(
                            PropertyType.SOCK_READING_FLAG,
                            it.sockReadingsFlag,
                            now
                        ),
                        DeviceProperty(
                            PropertyType.SOFT_BRICK_STATUS,
                            it.softBrickStatus,
                            now
                        ),
                        DeviceProperty(
                            PropertyType.MOVEMENT_SMOOTHED,
                            it.movementBucket,
                            now
                        ),
                        DeviceProperty(
                            PropertyType.SLEEP_STATE,
                            it.sleepState,
                            now
                        ),
                        DeviceProperty(
                            PropertyType.OXYGEN_TEN_MINUTE_AVERAGE,
                            it.oxygenTenMinuteAverage,
                            now
                        ),
                        DeviceProperty(
                            PropertyType.WELLNESS_ALERT,
                            it.wellnessAlert,
                            now
                        ),
                        DeviceProperty(
                            PropertyType.BASE_STATION_BATTERY_STATUS,
                            it.baseStationBatteryStatus,
                            now
                        ),
                        DeviceProperty(
                            PropertyType.HARDWARE_VERSION,
                            it.hardwareVersion,
                            now
                        ),
                        DeviceProperty(
                            PropertyType.MONITORING_START_TIME,
                            it.monitoringStartTime,
                            now
                        ),
                        alertProperty(
                            currentAlertsMask,
                            AlarmMask.LOW_OXYGEN_ALARM_MASK,
                            PropertyType.LOW_OX_ALRT
                        ),
                        alertProperty(
                            currentAlertsMask,
                            AlarmMask.LOW_HEART_RATE_ALARM_MASK,
                            PropertyType.LOW_HR_ALRT
                        ),
                        alertProperty(
                            currentAlertsMask,
                            AlarmMask.HIGH_HEART_RATE_ALARM_MASK,
                            PropertyType.HIGH_HR_ALRT
                        ),
                        alertProperty(
                            currentAlertsMask,
                            AlarmMask.SENSOR_DISCONNECTED_ALARM_MASK,
                            PropertyType.SOCK_DISCON_ALRT
                        ),
                        alertProperty(
                            currentAlertsMask,
                            AlarmMask.LOW_INTEGRITY_READ_ALARM_MASK,
                            PropertyType.LOW_INTEG_READ
                        ),
                        alertProperty(
                            currentAlertsMask,
                            AlarmMask.SENSOR_OFF_ALARM_MASK,
                            PropertyType.SOCK_OFF
                        ),
                        alertProperty(
                            currentAlertsMask,
                            AlarmMask.LOW_SENSOR_BATTERY_MASK,
                            PropertyType.LOW_BATT_ALRT
                        ),
                        alertProperty(
                            currentAlertsMask,
                            AlarmMask.PREVIEW_HIGH_PRIORITY_ALARM_MASK,
                            PropertyType.PREVIEW_HIGH_PRIORITY_ALARM
                        ),
                        alertProperty(
                            currentAlertsMask,
                            AlarmMask.PREVIEW_MEDIUM_PRIORITY_ALARM_MASK,
                            PropertyType.PREVIEW_MED_PRIORITY_ALARM
                        ),
                        alertProperty(
                            currentAlertsMask,
                            AlarmMask.PREVIEW_LOW_PRIORITY_ALARM_MASK,
                            PropertyType.PREVIEW_LOW_PRIORITY_ALARM
                        ),
                        alertProperty(
                            currentAlertsMask,
                            AlarmMask.DISCOMFORT_ALARM_MASK,
                            PropertyType.DISCOMFORT_ALARM
                        ),
                        alertProperty(
                            currentAlertsMask,
                            AlarmMask.BASE_POWER_LOSS_MASK,
                            PropertyType.BASE_STATION_POWER_LOSS
                        )
                    )
                } else {
                    // Readings such as oxygen and heart rate keep their previous values here.
                    baseAlertsFrom(it)
                }

            // Each derived property overwrites the map entry of its type. Types not in the
            // sequence keep their earlier values.
            propertiesFromVitals
                .forEach { properties[it.type] = it }

            // Read back from the map, so on the stale path this is the status from the last fresh
            // vitals. FW_UPDATE_STATUS never enters the map any other way, because putProperty
            // drops it.
            val firmwareUpdateStatus =
                properties[PropertyType.FW_UPDATE_STATUS]?.value as? Int

            // An FW_UPDATE_TIME is produced only when the status differs from the last recorded
            // one. For example, statuses 0, 0, 2 give one timestamp at the first 0 and one at 2.
            val firmwareUpdateTime = firmwareUpdateStatus?.let { value ->
                if (firmwareUpdateStatusValue == value) return@let null
                val timeProperty = DeviceProperty(PropertyType.FW_UPDATE_TIME, now, now)

                firmwareUpdateStatusValue = value
                return@let timeProperty
            }

            // The FW_UPDATE_TIME property holds the Date itself as its value, with the same Date
            // as updatedAt.
            firmwareUpdateTime?.let { properties[it.type] = it }
        }
    }

    private fun isRealTime(property: DeviceProperty) = property.type == PropertyType.REAL_TIME_VITALS

    /**
     * Wraps the command, its type and epoch seconds in a CommandRequest JSON string and writes it
     * to APP_CMD_REQUEST. The Boolean comes straight from the property setter. Success here is
     * separate from the device's acknowledgement, which awaitCommandAck waits for.
     */
    open suspend fun sendAppCommand(command: String, type: Any, timestamp: Date): Boolean {
        val epochSeconds = timestamp.time / 1000
        val request =
            CommandRequest(command, type, epochSeconds)
                .let { JsonAdapters.commandRequestAdapter.toJson(it) }
        return propertyWriter.setProperty("APP_CMD_REQUEST", request)
    }

    /**
     * Sends a preview alarm as an ordinary app command using the request's cmd and type.
     */
    open suspend fun sendPreviewAlarm(previewAlarmRequest: PreviewAlarmRequest, timestamp: Date): Boolean =
        sendAppCommand(previewAlarmRequest.cmd, previewAlarmRequest.type, timestamp)


    /**
     * Serialises the settings map with epoch seconds into a SettingsRequest and writes it to
     * SETTINGS_CMD, returning the setter's result.
     */
    open suspend fun sendSettings(
        settings: Map<String, Any>,
        timestamp: Date
    ): Boolean {
        val processedSettings =
            SettingsRequest(
                settings,
                timestamp.time / 1000
            )
                .let { JsonAdapters.settingsRequestAdapter.toJson(it) }

        return propertyWriter.setProperty("SETTINGS_CMD", processedSettings)
    }

    /**
     * The accessors below read the map directly and are null until a matching property is stored.
     * Most are filled only by fresh real-time vitals.
     */
    val hardwareVersion: DeviceProperty?
        get() = properties[PropertyType.HARDWARE_VERSION]

    val baseStationBatteryStatus: DeviceProperty?
        get() = properties[PropertyType.BASE_STATION_BATTERY_STATUS]

    val batteryTimeRemaining: DeviceProperty?
        get() = properties[PropertyType.BATT_TIME_REMAINING]

    val firmwareUpdateStatus: DeviceProperty?
        get() = properties[PropertyType.FW_UPDATE_STATUS]

    val alertPausedStatus: DeviceProperty?
        get() = properties[PropertyType.ALRT_PAUSED_STATUS]

    val sockReadingFlag: DeviceProperty?
        get() = properties[PropertyType.SOCK_READING_FLAG]

    val softBrickStatus: DeviceProperty?
        get() = properties[PropertyType.SOFT_BRICK_STATUS]

    val monitoringStartTime: DeviceProperty?
        get() = properties[PropertyType.MONITORING_START_TIME]

    val movementSmoothed: DeviceProperty?
        get() = properties[PropertyType.MOVEMENT_SMOOTHED]

    val sleepState: DeviceProperty?
        get() = properties[PropertyType.SLEEP_STATE]

    val oxygenTenMinuteAverage: DeviceProperty?
        get() = properties[PropertyType.OXYGEN_TEN_MINUTE_AVERAGE]

    val wellnessAlert: DeviceProperty?
        get() = properties[PropertyType.WELLNESS_ALERT]

    val discomfortAlarm: DeviceProperty?
        get() = properties[PropertyType.DISCOMFORT_ALARM]

    val previewHighPriorityAlarm: DeviceProperty?
        get() = properties[PropertyType.PREVIEW_HIGH_PRIORITY_ALARM]

    val previewMediumPriorityAlarm: DeviceProperty?
        get() = properties[PropertyType.PREVIEW_MED_PRIORITY_ALARM]

    val previewLowPriorityAlarm: DeviceProperty?
        get() = properties[PropertyType.PREVIEW_LOW_PRIORITY_ALARM]

    /**
     * The value is a Date, set when the firmware update status changes.
     */
    val firmwareUpdateTime: DeviceProperty?
        get() = properties[PropertyType.FW_UPDATE_TIME]

    /**
     * Incoming updates are stored by type, replacing the previous one. APP_ACTIVE and
     * REAL_TIME_VITALS get extra handling after the store.
     */
    override fun putProperty(property: DeviceProperty) { when {
        // A direct FW_UPDATE_STATUS update is dropped without logging or storing. Only parsed
        // vitals set that property.
        property.type == PropertyType.FW_UPDATE_STATUS -> {}
        else -> {
            LogRouter.logVerbose(
                "V3 property update for $deviceDsn",
                mapOf(
                    "type" to property.type.name,
                    "value" to "${property.value}",
                    "time" to property.updatedAt.toString()
                )
            )
            properties[property.type] = property

            when {
                // The activity time is set once per reset, from the first APP_ACTIVE update with
                // value 1. Later APP_ACTIVE updates are stored but do not move it.
                property.type == PropertyType.APP_ACTIVE && lastUpdated == null -> {
                    // A non-Int value returns from putProperty. The property has already been
                    // stored above.
                    val appActive = property.value as? Int ?: return
                    if (appActive == 1) {
                        lastUpdated = property.updatedAt
                    }
                }
                // The vitals are expanded only after the raw property has been stored under
                // REAL_TIME_VITALS.
                isRealTime(property) -> {
                    handleRealTimeVitals(property)
                }
            }
        }
    }
    }

    open fun hasAllProperties(): Boolean = PropertyType.values().toList().containsAll(properties.keys)

}

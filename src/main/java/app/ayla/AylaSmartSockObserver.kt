/*
 * Keeps one Ayla device and the app's sock store in step. Device callbacks for property changes,
 * LAN changes and errors become store actions. Each new sock state drives outgoing commands (base
 * station on/off, alert pause) and a setting handler. While observing, a coroutine writes the
 * APP_ACTIVE datapoint every 20 seconds, over LAN or cloud according to the last reported LAN
 * state, with growing delays after failures. The commandInFlight and pausePending flags hold back
 * a command of the same kind until its datapoint call returns. cleanUp undoes the listener and
 * subscription made in init.
 */
package app.ayla

import app.logging3.LogRouter
import app.models.DeviceProperty
import app.models.ModuleAction
import app.models.PropertyType
import app.models.SockDeviceModule
import app.state.DeviceRegistry
import app.state2.CoreState
import app.state2.StateSubscriber
import com.android.volley.Response
import com.mitenia.aylasdk.AylaAPIRequest
import com.mitenia.aylasdk.AylaDevice
import com.mitenia.aylasdk.MiteNia
import com.mitenia.aylasdk.change.Change
import com.mitenia.aylasdk.change.PropertyChange
import com.mitenia.aylasdk.error.AylaError
import com.mitenia.aylasdk.error.ErrorListener
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import com.galbelia.owletcore.redux.StoreMapper
import com.galbelia.smartsock.ayla.state.AylaAuthenticationAction
import com.galbelia.smartsock.ayla.state.AylaSmartSockModuleAction
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction
import sock.state.CloudBackend
import sock.state.DeviceSettingChange
import sock.state.DeviceSettingChange.BlueSensitiveNotification
import sock.state.DeviceSettingChange.ClearSetting
import sock.state.DeviceSettingChange.LanMode
import sock.state.DeviceSettingChange.PauseSetting
import sock.state.DeviceSettingChange.ResetSetting
import sock.state.DeviceSettingChange.StartSetting
import sock.state.DeviceSettingChange.UpdateSetting
import sock.state.DeviceSettingChange.YellowSensitiveNotification
import sock.state.SockDevice2
import sock.state.SockSessionState
import sock.state.SockState
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Device serial string that keys the per-device settings map and is passed to findByDsn to locate
 * this device in the store's registry.
 */
typealias AylaDSN = String

/**
 * Bridges one AylaDevice to two store mappers that share one StateImplementation: the sock store
 * is written and observed, and the core store is only read.
 */
class AylaSmartSockObserver<StateImplementation>(
    sockMapper: StoreMapper<SockState, StateImplementation>,
    coreMapper: StoreMapper<CoreState, StateImplementation>,
    private val aylaDevice: AylaDevice
) : AylaDeviceHandler, StateSubscriber<SockState> {
    /**
     * Every action from this class goes here, and its states arrive through newState.
     */
    val appStore: StoreMapper<SockState, StateImplementation> = sockMapper
    /**
     * Read only for the foreground flag and the Firebase app used on authentication errors.
     */
    private val owletCoreStore: StoreMapper<CoreState, StateImplementation> = coreMapper

    /**
     * Read from the device on every access and used as the key into aylaDevicesSetting.
     */
    override val dsn: AylaDSN
        get() = aylaDevice.getDsn()

    /**
     * True while a BASE_STATION_ON_CMD datapoint call is pending. While it is set,
     * updatePendingSetting skips syncBaseStation, so a state dispatched mid-call cannot send a
     * second command.
     */
    private var commandInFlight = false
    /**
     * True while an ALRT_PAUSE_CMD call is pending. reconcileSockPower returns early until a
     * callback clears it.
     */
    private var pausePending = false

    /**
     * Starts true, so a first state that reports foreground changes nothing. A first state that
     * reports background triggers Reset and stops polling.
     */
    private var appInForeground = true
    /**
     * Set by startPolling and cleared by stopObserving. scheduleRetry only queues a retry while it
     * is true.
     */
    private var observing = false
    private var observerJob: Job? = null
    /**
     * Until this is set, every deviceChanged call runs a full property sync. It is set even when
     * the device passed in was null.
     */
    private var devicePropertiesLoaded = false
    /**
     * Last LAN state seen by deviceLanStateChanged. reportAppActive uses it to choose LAN or cloud
     * datapoints.
     */
    private var lanModeEnabled = false

    private var pendingSetting: DeviceSettingChange? = ResetSetting
    /**
     * Wait before a retry. It grows by 1000 after each wait and resets to 1000 on any APP_ACTIVE
     * success. Traced from 1000: the waits are 1000, 2000, 3000, 4000 and 5000, and after the last
     * it becomes 6000, which is above 5000, so no further retry is made. From then on only the
     * 20-second poll reports, until a success resets it.
     */
    private var retryDelayMs = 1000L

    /**
     * Last setting handled by applySetting. It starts at ResetSetting, so an incoming ResetSetting
     * is treated as already handled.
     */
    private var currentSetting: DeviceSettingChange? = ResetSetting

    /**
     * The listener and store subscription made here are removed only by cleanUp. Polling starts at
     * once, before any state has been received.
     */
    init {
        aylaDevice.addListener(this)
        appStore.subscribe(this)
        aylaDevice.setLanModePermitted(true)
        startObserving()
    }

    /**
     * Runs on GlobalScope, so it is not tied to observerJob: stopObserving does not cancel a retry
     * already waiting, though the retry's reportAppActive still returns when the app is in the
     * background.
     */
    private fun scheduleRetry(fromDeviceError: Boolean) {
        if (observing) {
            GlobalScope.launch {
                delay(retryDelayMs)
                LogRouter.logWarning(
                    "Smart Sock Troubleshooting",
                    hashMapOf("failed_app_active" to "${if(fromDeviceError) "fromDeviceError" else "fromSetAppActive"}_$retryDelayMs")
                )
                retryDelayMs += 1000
                if (retryDelayMs <= 5000) reportAppActive()
            }
        }
    }

    /**
     * Writes value 1 to the APP_ACTIVE property. If the property is not yet among the device's
     * properties, it tries again every second for as long as the app stays in the foreground.
     */
    private fun reportAppActive() {
        val appActive = aylaDevice.properties.firstOrNull { it.name == "APP_ACTIVE" }
        // Checked after the lookup. Returning here also ends the one-second chain, since nothing
        // relaunches it.
        if (owletCoreStore.state.coreAppState.isAppInForeground.not()) return
        if (appActive == null) {
            GlobalScope.launch {
                delay(1000)
                reportAppActive()
            }
        } else if (lanModeEnabled) {
            LogRouter.logInfo("AylaDeviceListener", hashMapOf("app_active" to "lan"))
            appActive.createDatapointLAN(
                1,
                HashMap(),
                { retryDelayMs = 1000 },
                { scheduleRetry(false) }
            )
        } else {
            LogRouter.logInfo("AylaDeviceListener", hashMapOf("app_active" to "cloud"))
            appActive.createDatapointCloud(1, HashMap(), {
                retryDelayMs = 1000
            }, { scheduleRetry(false) })
        }
    }

    /**
     * Synchronized on this instance because newState can call it repeatedly. The equality check
     * against currentSetting means a repeated state with the same setting does nothing. Only
     * UpdateSetting does anything: it dispatches NoUnknown, then unregisters the device and logs
     * the outcome.
     */
    private fun applySetting(value: DeviceSettingChange) = synchronized(this) {
        if (value == currentSetting) return@synchronized
        currentSetting = value
        when (value) {
            is UpdateSetting -> {
                val onSuccess = Response.Listener<AylaAPIRequest.EmptyResponse> {
                    LogRouter.logDebug(
                        "Unregister Ayla V3 device",
                        hashMapOf("result" to "Success: $dsn")
                    )
                }
                val onError = ErrorListener { error ->
                    LogRouter.logDebug(
                        "Unregister Ayla V3 device",
                        hashMapOf("result" to "Error: $dsn cause: ${error.cause}")
                    )
                }
                appStore.dispatch(SmartDeviceSettingUpdateAction.NoUnknown)
                aylaDevice.unregister(onSuccess, onError)
            }
            is YellowSensitiveNotification -> {
            }
            is BlueSensitiveNotification, is LanMode, ResetSetting, StartSetting, PauseSetting, ClearSetting -> Unit
        }
    }

    /**
     * The guard keeps a second polling loop from starting while one is active.
     */
    private fun startObserving() {
        if (!observing) startPolling()
    }

    private fun stopObserving() {
        observing = false
        observerJob?.cancel()
    }

    /**
     * Writes the requested on/off value to BASE_STATION_ON_CMD. On success the stored setting
     * becomes ResetSetting. On error it becomes the setting that matches the sock's current
     * charging state.
     */
    private fun sendBaseStationOnOff(newBaseOnOffState: Boolean) {
        commandInFlight = true // Outgoing Ayla Networks command in progress.

        val aylaProperty = aylaDevice.getProperty("BASE_STATION_ON_CMD")
        if (aylaProperty == null) {
            commandInFlight = false
            return
        }

        // Seconds since epoch plus the boolean as a quoted string. For example, a Date().time of
        // 12345678 ms gives {"ts":12345, "val":"true"}.
        val jsonTime = "{\"ts\":" + Date().time / 1000 + ", \"val\":\"" + newBaseOnOffState + "\"}"

        aylaProperty?.createDatapoint(
            jsonTime,
            mapOf(),
            { // On Success
                commandInFlight = false
                this@AylaSmartSockObserver.appStore.dispatch(
                    SmartDeviceSettingUpdateAction.UpdateSockSettings(
                        this@AylaSmartSockObserver.dsn,
                        ResetSetting
                    )
                )
            },
            { // On Error
                commandInFlight = false

                // Re-reads the stored charging flag. true maps to ClearSetting and false to
                // PauseSetting, the same pairs syncBaseStation treats as needing no command, so
                // the next state does not resend.
                val device = this@AylaSmartSockObserver.appStore.state.smartSocks.findByDsn(this@AylaSmartSockObserver.dsn)
                val booleanValue = (device as? SockSessionState)?.charging

                if (booleanValue == null) {
                    val cause = it.errorType?.name
                    LogRouter.logError(
                        "Ayla AylaV3Device Error",
                        hashMapOf("error" to "Sock on/off state can't be determined due to: $cause")
                    )
                } else {
                    val setting: DeviceSettingChange =
                        if (booleanValue) {
                            ClearSetting
                        } else {
                            PauseSetting
                        }
                    // Dispatch actual base station on / off state.
                    this@AylaSmartSockObserver.appStore.dispatch(
                        SmartDeviceSettingUpdateAction.UpdateSockSettings(
                            this@AylaSmartSockObserver.dsn,
                            setting
                        )
                    )
                }

            }
        )
    }

    /**
     * Copies each property whose name is in PropertyType.allStrings into the store.
     * PropertyType.valueOf relies on that membership check, because an unknown name would make it
     * throw.
     */
    private fun syncSmartSockProperties(device: AylaDevice?) {
        if (device != null) {
            device.properties?.forEach { aylaProperty ->
                if (PropertyType.allStrings.contains(aylaProperty.name)) {
                    // A null property value is stored as 0. updatedAt keeps the device's own
                    // update time.
                    val propertyParsed = DeviceProperty(
                        type = PropertyType.valueOf(aylaProperty.name),
                        value = aylaProperty.value ?: 0,
                        updatedAt = aylaProperty.dataUpdatedAt
                    )
                    appStore.dispatch(
                        AylaSmartSockModuleAction(
                            device.dsn,
                            ModuleAction.PropertyUpdated(propertyParsed)
                        )
                    )
                }
            }
        }
        devicePropertiesLoaded = true
    }

    /**
     * Runs only when the store already holds an Ayla SockDeviceModule for this DSN. It writes the
     * SDK connection status when the stored value is missing or not a String, or when it differs
     * from the SDK value. Both branches dispatch the same action, stamped with the local time.
     */
    private fun syncConnectionStatus() {
        val device = appStore.state.smartSocks.findByDsn(dsn)
        val sockDevice = (device as? SockSessionState)
            ?.resultsByKey?.get(CloudBackend.Ayla)

        val socketDevice = (sockDevice as? SockDeviceModule) ?: return

        val connectionStatus = socketDevice.connectionStatus

        val connectionStatusAyla = aylaDevice.connectionStatus.stringValue
        if (connectionStatus?.value as? String == null) {
            val propertyParsed = DeviceProperty(
                type = PropertyType.CONNECTION_STATUS,
                value = connectionStatusAyla,
                updatedAt = Date()
            )
            appStore.dispatch(
                AylaSmartSockModuleAction(
                    dsn,
                    ModuleAction.PropertyUpdated(propertyParsed)
                )
            )
        } else if (connectionStatus?.value != connectionStatusAyla) {
            val propertyParsed = DeviceProperty(
                type = PropertyType.CONNECTION_STATUS,
                value = connectionStatusAyla,
                updatedAt = Date()
            )

            appStore.dispatch(
                AylaSmartSockModuleAction(
                    dsn,
                    ModuleAction.PropertyUpdated(propertyParsed)
                )
            )
        }
    }

    /**
     * Order matters: the base station command is sent before the alert pause check, the foreground
     * change is handled next, and the setting handler runs last. The foreground flag comes from
     * the core store, so it is only seen when a sock state arrives.
     */
    override fun newState(state: SockState) {
        updatePendingSetting(state.smartSocks, state.aylaState.aylaDevicesSetting)

        reconcileSockPower(state.smartSocks, state.aylaState.aylaDevicesSetting)
        onForegroundChanged(owletCoreStore.state.coreAppState.isAppInForeground)
        applySettingForDevice(state.aylaState.aylaDevicesSetting)
    }

    /**
     * Sends an alert pause when a setting exists for this DSN and the registry entry, read as
     * SockDevice2, has booleanFlag false. Any other type or a null flag sends nothing.
     */
    private fun reconcileSockPower(
        smartSocks: DeviceRegistry,
        aylaDevicesSetting: HashMap<AylaDSN, DeviceSettingChange>
    ) {
        if (pausePending) return

        if (aylaDevicesSetting[dsn] != null) {
            if ((smartSocks.findByDsn(dsn) as? SockDevice2)?.booleanFlag == false) {
                pauseAlarm()
            }
        }
    }

    /**
     * Acts only on a real change. It resets the module state in the store, then starts polling and
     * resumes the SDK shared instance in the foreground, or stops polling and pauses it in the
     * background.
     */
    private fun onForegroundChanged(newIsAppInForeground: Boolean) {
        if (newIsAppInForeground != appInForeground) {
            appInForeground = newIsAppInForeground

            appStore.dispatch(AylaSmartSockModuleAction(dsn, ModuleAction.Reset))
            if (newIsAppInForeground) {
                startObserving()
                MiteNia.sharedInstance().onResume()
            } else {
                stopObserving()
                MiteNia.sharedInstance().onPause()
            }
        }
    }

    private fun syncBaseStation(
        smartSocks: DeviceRegistry,
        aylaDevicesSetting: HashMap<AylaDSN, DeviceSettingChange>
    ) {
        // Check if the Ayla sock setting exists in the app state
        val setting = aylaDevicesSetting[dsn] ?: return

        // Make sure the sock session exists first.
        val device = smartSocks.findByDsn(dsn) ?: return
        // Precondition: the registry entry must be a SockSessionState, because this is a hard cast
        // that throws otherwise. A null charging value sends nothing.
        val booleanValue = (device as SockSessionState).charging ?: return

        // Send the base station on/off command if it differs from the requested setting
        when (setting) {
            is ClearSetting -> {
                // ClearSetting with the sock not charging sends ToggleState.BaseOn.isOn.
                // PauseSetting with the sock charging sends ToggleState.BaseOff.isOn.
                if (!booleanValue) {
                    sendBaseStationOnOff(ToggleState.BaseOn.isOn)
                }
            }
            is PauseSetting -> {
                if (booleanValue) {
                    sendBaseStationOnOff(ToggleState.BaseOff.isOn)
                }
            }
            is BlueSensitiveNotification, is LanMode, ResetSetting, StartSetting, UpdateSetting, is YellowSensitiveNotification -> {
                // no-op
            }
        }
    }

    private fun updatePendingSetting(
        smartSocks: DeviceRegistry,
        aylaDevicesSetting: HashMap<AylaDSN, DeviceSettingChange>
    ) {
        // Wait while an outgoing command is in progress, we don't want to stomp on any outgoing settings.
        if (commandInFlight) return

        // Assigned only when no command is pending. The same guard decides whether syncBaseStation
        // may send.
        pendingSetting = aylaDevicesSetting[dsn]

        syncBaseStation(smartSocks, aylaDevicesSetting)
    }

    /**
     * A missing entry for this DSN leaves currentSetting unchanged.
     */
    private fun applySettingForDevice(aylaDevicesSetting: HashMap<AylaDSN, DeviceSettingChange>) {
        val setting = aylaDevicesSetting[dsn] ?: return
        applySetting(setting)
    }

    /**
     * The datapoint carries only the seconds timestamp. Success and error end the same way,
     * clearing the flag and dispatching NoUnknown, so a failed pause can be tried again on a later
     * state.
     */
    private fun pauseAlarm() {
        pausePending = true

        val aylaProperty = aylaDevice.getProperty("ALRT_PAUSE_CMD")
        if (aylaProperty == null) {
            pausePending = false
            return
        }

        val jsonTime = "{\"ts\":" + Date().time / 1000 + "}"
        aylaProperty?.createDatapoint(
            jsonTime,
            mapOf(),
            {
                pausePending = false
                appStore.dispatch(SmartDeviceSettingUpdateAction.NoUnknown)
            },
            {
                pausePending = false
                appStore.dispatch(SmartDeviceSettingUpdateAction.NoUnknown)
            }
        )
    }

    fun startPolling() {
        observing = true
        if (observerJob?.isCancelled == true) observerJob = null

        // Each pass reports first and then waits 20 seconds, so the first report happens
        // immediately. stopObserving cancels the loop at its delay.
        observerJob = GlobalScope.launch {
            while (isActive) {
                reportAppActive()
                delay(TimeUnit.SECONDS.toMillis(20))
            }
        }
    }

    /**
     * Call once when the device goes away. Without it the store keeps delivering states and the
     * device keeps this listener.
     */
    override fun cleanUp() {
        stopObserving()
        appStore.unsubscribe(this)
        aylaDevice.removeListener(this)
    }

    // Refreshes the Firebase token on authentication errors, otherwise retries reporting app activity.
    override fun deviceError(device: AylaDevice?, error: AylaError?) {
        // Every error is logged first. A null error is logged as "null" and then ignored.
        LogRouter.logError(
            "Ayla AylaV3Device Error",
            hashMapOf("error" to "${error?.errorType?.name}")
        )
        if (error == null) return
        when (error.errorType.name) {
            "AuthError" -> {
                // On AuthError, returns without dispatching when there is no Firebase app or no
                // signed-in user. Otherwise it asks the store to refresh the token for that user.
                val firebaseApp = owletCoreStore.state.run { getFirebaseApp(this) } ?: return
                val firebaseUser = getFirebaseAuth(firebaseApp)?.currentUser
                appStore.dispatch(AylaAuthenticationAction.MinifyFirebaseToken(firebaseUser?: return))
            }
            else -> {
                // Any other error type starts the APP_ACTIVE backoff with fromDeviceError true.
                scheduleRetry(true)
            }
        }
    }

    override fun deviceLanStateChanged(device: AylaDevice?, lanModeEnabled: Boolean, error: AylaError?) {
        if(device == null) return

        // Only an actual change re-reports APP_ACTIVE over the new path and stores the new LanMode
        // setting.
        if (lanModeEnabled != this.lanModeEnabled) {
            this@AylaSmartSockObserver.lanModeEnabled = lanModeEnabled
            reportAppActive()
            appStore.dispatch(
                SmartDeviceSettingUpdateAction.UpdateSockSettings(
                    this@AylaSmartSockObserver.dsn, LanMode(lanModeEnabled)
                )
            )
        }
    }

    override fun deviceChanged(device: AylaDevice?, change: Change?) {
        if (device == null) return

        // if we get an update before the properties are loaded, we need to load them now
        if (!this@AylaSmartSockObserver.devicePropertiesLoaded) {
            // A full sync runs until devicePropertiesLoaded is set. After that, only single
            // property changes are applied.
            syncSmartSockProperties(device)
        }

        // sync the connection status on every device change
        syncConnectionStatus()

        val aylaProperty = device.getProperty("BASE_STATION_ON_CMD")
        print(aylaProperty)

        val propertyChange = change as? PropertyChange
        // Returns when the change is not a PropertyChange, has null field names, or has no changed
        // fields. Only a non-empty set continues.
        if (propertyChange?.changedFieldNames?.isEmpty() != false) return

        if (propertyChange?.value == null) return

        // Unknown names are skipped. Unlike the full sync, the time stamped here is the local
        // receive time.
        if (PropertyType.allStrings.contains(propertyChange.propertyName)) {
            val propertyParsed = DeviceProperty(
                type = PropertyType.valueOf(propertyChange.propertyName),
                value = propertyChange.value,
                updatedAt = Date()
            )
            this@AylaSmartSockObserver.appStore.dispatch(
                AylaSmartSockModuleAction(
                    dsn,
                    ModuleAction.PropertyUpdated(
                        propertyParsed
                    )
                )
            )
        }
    }

    companion object
}

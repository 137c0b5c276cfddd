/*
 * Keeps one Ayla device and the sock store in step in both directions. Device callbacks are copied
 * into the store as module actions: managed properties, connection status, LAN state and errors.
 * Store updates arrive in newState, which pushes base-station and alert-sensitivity requests back
 * to the device as datapoints and can unregister the device. A coroutine loop writes APP_ACTIVE
 * every 20 seconds while the app is in the foreground, over LAN or cloud depending on the last
 * reported LAN state, and retries failures with a growing delay. Construction wires listeners and
 * starts the loop, and cleanUp undoes this.
 */
package app.ayla

import app.ayla.ToggleState.BaseOff
import app.ayla.ToggleState.BaseOn
import app.models.AylaSockModule
import app.models.DeviceProperty
import app.models.ModuleAction
import app.models.ModuleAction.PropertyUpdated
import app.models.PropertyType
import app.state.DeviceRegistry
import app.state2.CoreState
import app.state2.StateSubscriber
import app.logging3.LogRouter
import com.android.volley.Response
import com.mitenia.aylasdk.AylaAPIRequest
import com.mitenia.aylasdk.AylaDevice
import com.mitenia.aylasdk.MiteNia
import com.mitenia.aylasdk.AylaProperty
import com.mitenia.aylasdk.change.Change
import com.mitenia.aylasdk.change.PropertyChange
import com.mitenia.aylasdk.error.AylaError
import com.mitenia.aylasdk.error.ErrorListener
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import com.galbelia.owletcore.redux.StoreMapper
import com.galbelia.smartsock.ayla.state.AylaAuthenticationAction.MinifyFirebaseToken
import com.galbelia.smartsock.ayla.state.AylaSmartSockModuleAction
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction.NoUnknown
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction.UpdateSockSettings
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
import sock.state.DisplayMode
import sock.state.SockSessionState
import sock.state.SockState
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * StateImplementation is the concrete state type behind both store mappers, so both mappers must
 * be built over the same store state.
 */
class AylaDeviceObserverV2<StateImplementation>(
    val sockStore: StoreMapper<SockState, StateImplementation>,
    private val coreStore: StoreMapper<CoreState, StateImplementation>,
    val aylaDevice: AylaDevice
) : AylaDeviceHandler, StateSubscriber<SockState> {
    /**
     * True from the moment setBaseStation sends a BASE_STATION_ON datapoint until its success or
     * error callback runs; while it is true, applySettingIfNotPending ignores new states so the
     * same base-station request is not sent again.
     */
    private var settingUpdatePending = false
    /**
     * Set by startPolling and cleared by stopPolling; ensureStarted and scheduleRetry read it to
     * decide whether to act.
     */
    private var running: Boolean = false
    private var pollingJob: Job? = null
    /**
     * Set by the first syncProperties call, so deviceChanged does the full property sweep only
     * once per observer.
     */
    private var initialized: Boolean = false
    /**
     * Last LAN state reported by deviceLanStateChanged; reportAppActive uses it to choose a LAN or
     * a cloud datapoint.
     */
    private var lanModeEnabled: Boolean = false
    private var previousSetting: DeviceSettingChange? = ResetSetting
    /**
     * Last sensitivities handed to syncAlertSetting; applyAlertSettings compares requests against
     * them to skip repeats, and when one is set the other is reset to Loading.
     */
    private var yellowSensitivity: DisplayMode? = DisplayMode.Loading
    private var bleSensitivity: DisplayMode? = DisplayMode.Loading
    /**
     * Last setting that unregisterDevice acted on; it is only ever updated to UpdateSetting.
     */
    private var lastSetting: DeviceSettingChange? = ResetSetting

    override val dsn: String
        get() = aylaDevice.dsn

    /**
     * Cached foreground flag, compared with the core store value so only transitions trigger a
     * reset.
     */
    private var isAppInForeground: Boolean = true
    /**
     * Delay before the next APP_ACTIVE retry; each failed attempt raises it by 1000 and any
     * successful write resets it to 1000.
     */
    private var pollIntervalMs: Long = 1_000L

    /**
     * Retries only while polling is running and the raised interval is still at most 5000.
     * Starting from 1000, failures wait 1000, 2000, 3000 and 4000 ms and retry each time. The next
     * failure waits 5000 ms, raises the interval to 6000 and stops retrying until a success resets
     * it.
     */
    private fun scheduleRetry(fromDeviceError: Boolean) {
        if (!running) return
        GlobalScope.launch {
            delay(pollIntervalMs)
            LogRouter.logWarning("Smart Sock Troubleshooting", hashMapOf("failed_app_active" to "${ when(fromDeviceError) { true -> "fromDeviceError" else -> "fromSetAppActive" } }_${pollIntervalMs}"))
            pollIntervalMs += 1_000L
            if (pollIntervalMs <= 5_000L) {
                reportAppActive()
            }
        }
    }

    /**
     * Writes 1 to APP_ACTIVE, but does nothing while the core store reports the app as
     * backgrounded. A success resets the retry interval and a failure goes to scheduleRetry.
     */
    private fun reportAppActive() {
        val appActiveProperty = aylaDevice.properties.firstOrNull { it.name == "APP_ACTIVE" }
        if (coreStore.state.coreAppState.isAppInForeground.not()) return

        // The property list may not be loaded yet, so this re-checks every second until the
        // property appears or the app goes to the background; the running flag is not consulted
        // here.
        if (appActiveProperty == null) {
            GlobalScope.launch {
                delay(1000)
                reportAppActive()
            }
        } else {
            // The transport follows the last LAN state the SDK reported, so a change in LAN state
            // also changes where the next write goes.
            when (lanModeEnabled) {
                true -> {
                    LogRouter.logVerbose("AylaDeviceListener", kotlin.collections.hashMapOf("app_active" to "lan"))
                    appActiveProperty.createDatapointLAN(
                        1,
                        hashMapOf(),
                        { pollIntervalMs = 1_000L },
                        {
                            scheduleRetry(fromDeviceError = false)
                        }
                    )
                }
                else -> {
                    LogRouter.logVerbose("AylaDeviceListener", kotlin.collections.hashMapOf("app_active" to "cloud"))
                    appActiveProperty.createDatapointCloud(
                        1,
                        hashMapOf(),
                        { pollIntervalMs = 1_000L },
                        {
                            scheduleRetry(fromDeviceError = false)
                        }
                    )

                }
            }
        }
    }

    // This function is responsible for starting the operations related to the Ayla device.
    private fun ensureStarted() {
        // Prevents launching a second reporting loop while one is already active; startPolling
        // itself does not check.
        if (running.not()) {
            startPolling()
        }
    }

    // This function is responsible for stopping operations.
    private fun stopPolling() {
        // Set the "running" flag to false to indicate that we are no longer running.
        running = false
        // Check if the coroutine job is not null, and if it is not, stop the coroutine job.
        pollingJob?.cancel()
    }

    // Initializes the observer
    // Attaches device property listener and observes store changes
    init {
        // Attach listener to AylaDevice to get notified on device changes
        aylaDevice.addListener(this)

        // From here on newState is called on store changes, so store-driven device writes can
        // start during construction.
        sockStore.subscribe(this)

        aylaDevice.setLanModePermitted(false)

        // Starts the loop at once, so APP_ACTIVE is first reported as soon as the observer exists.
        ensureStarted()
    }

    /**
     * Writes 1 or 0 to BASE_STATION_ON. On success the request is cleared by dispatching
     * ResetSetting. On error the property's current value is read back and dispatched as
     * ClearSetting for 1 or PauseSetting otherwise, so the store reverts to the device's actual
     * state.
     */
    private fun setBaseStation(isBaseStationOn : Boolean, propType : PropertyType) {
        settingUpdatePending = true
        val baseDeviceProperty = aylaDevice.getProperty("BASE_STATION_ON")
        baseDeviceProperty?.let {
            val booleanControl = when(isBaseStationOn) {
                true -> 1
                else -> 0
            }
            baseDeviceProperty.createDatapoint(booleanControl, emptyMap(), {
                settingUpdatePending = false
                sockStore.dispatch(UpdateSockSettings(dsn, ResetSetting))
            }, {
                settingUpdatePending = false
                val value = aylaDevice.getProperty("BASE_STATION_ON").value as Int
                sockStore.dispatch(UpdateSockSettings(dsn, if (value == 1) ClearSetting else PauseSetting))

            })
        }
    }

    /**
     * Dispatches a PropertyUpdated action for each property listed in v2ManagedProperties, using 0
     * for a null value and keeping the property's own update time rather than the current time.
     */
    private fun syncProperties(updatedDevice: AylaDevice?) {
        updatedDevice?.let {
            val properties = updatedDevice.properties
            properties?.let { propertyList ->
                propertyList.map {
                    if (PropertyType.v2ManagedProperties.contains(it.name)) {
                        val prop = DeviceProperty(PropertyType.valueOf(it.name), it.value ?: 0, it.dataUpdatedAt)
                        sockStore.dispatch(AylaSmartSockModuleAction(updatedDevice.dsn, ModuleAction.PropertyUpdated(prop)))
                    }
                }
            }
        }
        // Set even when the device or its property list is null, so later deviceChanged calls
        // never repeat the sweep.
        initialized = true
    }

    /**
     * Acts only when the store holds a SockSessionState for this dsn with an Ayla module. It
     * dispatches the device's connection status when the stored value is missing or not a string,
     * or when it differs from the device's status; an equal value causes no dispatch.
     */
    private fun syncConnectionStatus() {
        val smartSock = (sockStore.state.smartSocks.findByDsn(this.dsn) as? SockSessionState) ?: return
        val op = smartSock.resultsByKey[CloudBackend.Ayla] as? AylaSockModule ?: return
        val connStatus = aylaDevice.connectionStatus.stringValue
        when (val propConnStatus = op.connectionStatus?.value as? String) {
            null -> sockStore.dispatch(AylaSmartSockModuleAction(dsn, PropertyUpdated(DeviceProperty(PropertyType.CONNECTION_STATUS, connStatus, Date()))))
            else -> if (propConnStatus != connStatus) {
                sockStore.dispatch(AylaSmartSockModuleAction(dsn, PropertyUpdated(DeviceProperty(PropertyType.CONNECTION_STATUS, connStatus, Date()))))
            }
        }
    }

    /**
     * Sends the mode's raw value to the named property. Success dispatches nothing because the
     * store already holds the requested mode. Failure reads the property back and dispatches its
     * DisplayMode for the blue or yellow setting, reverting the store; any other property name is
     * ignored.
     */
    private fun pushAlertSensitivity(prop: String, mode: DisplayMode) {
        val alertProp = aylaDevice.getProperty(prop)
        alertProp?.let {
            alertProp.createDatapoint(mode.value, emptyMap(), {}, {
                if (prop == "ALRT_SNS_BLE") {
                    sockStore.dispatch(UpdateSockSettings(dsn, BlueSensitiveNotification(toDisplayMode(aylaDevice.getProperty(prop).value))))
                } else if (prop == "ALRT_SNS_YLW") {
                    sockStore.dispatch(UpdateSockSettings(dsn, YellowSensitiveNotification(toDisplayMode(aylaDevice.getProperty(prop).value))))
                } else {
                    Unit
                }
            })
        }
    }

    /**
     * Picks the first DisplayMode whose value equals raw and falls back to Default when none
     * matches.
     */
    private fun toDisplayMode(raw: Any?): DisplayMode =
        DisplayMode.values().firstOrNull { it.value == raw } ?: DisplayMode.Default

    /**
     * Runs only on a change of foreground state and resets the Ayla module state either way.
     * Coming to the foreground restarts the loop and resumes the SDK, and going to the background
     * stops it and pauses the SDK.
     */
    private fun onAppForegroundChanged(newIsAppInForeground: Boolean) {
        if (newIsAppInForeground != isAppInForeground) {
            isAppInForeground = newIsAppInForeground
            sockStore.dispatch(AylaSmartSockModuleAction(dsn, ModuleAction.Reset))
            if (isAppInForeground) {
                ensureStarted()
                MiteNia.sharedInstance().onResume()
            } else {
                stopPolling()
                MiteNia.sharedInstance().onPause()
            }
        }
    }

    /**
     * Does nothing unless BASE_STATION_ON is loaded, a setting exists for this dsn and the sock is
     * registered. ClearSetting turns the base on and PauseSetting turns it off, each only if the
     * property does not already hold the target value; every other setting is left to the other
     * handlers.
     */
    private fun applyBaseStationSetting(smartSocks: DeviceRegistry, aylaDevicesSetting: HashMap<String, DeviceSettingChange>) {
        val baseDeviceProp = aylaDevice.properties.firstOrNull { it.name == "BASE_STATION_ON" } ?: return
        val op = aylaDevicesSetting[dsn] ?: return
         smartSocks.findByDsn(dsn) ?: return
        when(op) {
            ClearSetting -> {
                if (baseDeviceProp.value != BaseOn.on) {
                    setBaseStation(BaseOn.isOn,PropertyType.valueOf(baseDeviceProp.name))
                }
            }
            PauseSetting -> {
                if (baseDeviceProp.value != BaseOff.on) {
                    setBaseStation(BaseOff.isOn, PropertyType.valueOf(baseDeviceProp.name))
                }
            }
            ResetSetting -> {

            }
            StartSetting -> {

            }
            is LanMode -> {

            }
            UpdateSetting -> {

            }
            is YellowSensitiveNotification -> {

            }
            is BlueSensitiveNotification -> {

            }
        }
    }

    /**
     * Skips base-station work while a write is still in flight.
     */
    private fun applySettingIfNotPending(smartSocks: DeviceRegistry, aylaDevicesSetting : HashMap<String, DeviceSettingChange> ) {
        if (settingUpdatePending.not()) {
            previousSetting = aylaDevicesSetting[dsn]
            applyBaseStationSetting(smartSocks, aylaDevicesSetting)
        }
    }

    /**
     * Handles only sensitivity requests. If the requested mode equals the remembered one, if no
     * properties are loaded, or if the alert property is missing, it returns without touching the
     * remembered values, so a later state retries. For example, with nothing remembered yet, a
     * yellow request for mode M counts as a change; yellowSensitivity becomes M and bleSensitivity
     * becomes Loading, and the same request in the next state is skipped.
     */
    private fun applyAlertSettings(smartSocks: DeviceRegistry, aylaDevicesSetting : HashMap<String, DeviceSettingChange>) {
        var alertNotificationSensitivity: String
        var updated = false
        // The sensitivity that is not being changed is remembered as Loading
        var newYellowSensitivity: DisplayMode? = DisplayMode.Loading
        var newBleSensitivity: DisplayMode? = DisplayMode.Loading

        // Check the type of the device setting change using a when statement
        when(aylaDevicesSetting[dsn]) {

            is YellowSensitiveNotification -> {
                // If the device setting change is a yellow sensitivity notification,
                // check if the notification value has been updated
                newYellowSensitivity = (aylaDevicesSetting[dsn] as? YellowSensitiveNotification)?.notificationValue
                updated = newYellowSensitivity != yellowSensitivity
                alertNotificationSensitivity = "ALRT_SNS_YLW"
            }

            is BlueSensitiveNotification -> {
                // If the device setting change is a blue sensitivity notification,
                // check if the notification value has been updated
                newBleSensitivity = (aylaDevicesSetting[dsn] as? BlueSensitiveNotification)?.notificationValue
                updated = newBleSensitivity != bleSensitivity
                alertNotificationSensitivity = "ALRT_SNS_BLE"
            }

            else -> {
                // Other setting kinds are handled by the base-station and unregister paths.
                return
            }
        }

        if (updated.not() || aylaDevice.properties.size == 0) return

        val alertProp = aylaDevice.properties.firstOrNull { it.name == alertNotificationSensitivity} ?: return
        yellowSensitivity = newYellowSensitivity
        bleSensitivity = newBleSensitivity
        syncAlertSetting(smartSocks, alertProp, aylaDevicesSetting[dsn])
    }
    /**
     * Only the two sensitivity branches act, and only when the device value differs from the
     * requested one. A Loading request is not written; instead the device's current value, or
     * Default's value when that is null, is dispatched back to the store. Any other mode is
     * written to the device.
     */
    private fun syncAlertSetting(smartSocks: DeviceRegistry, alertNotificationSensitivity: AylaProperty<*>, newDeviceState: DeviceSettingChange?) {
        if (newDeviceState == null) return
        smartSocks.findByDsn(dsn) ?: return
        when(newDeviceState) {
            ResetSetting -> {

            }
            StartSetting -> {

            }
            PauseSetting -> {

            }
            ClearSetting -> {

            }
            is BlueSensitiveNotification -> {
                if (alertNotificationSensitivity.value != newDeviceState.notificationValue.value) {
                    if (newDeviceState.notificationValue == DisplayMode.Loading) {
                        // Do not reflect loading state back to local store; instead, reflect the current state of the property
                        // But if the property state is also null, it should reflect the current default value
                        val v = alertNotificationSensitivity.value ?: DisplayMode.Default.value
                        sockStore.dispatch(UpdateSockSettings(dsn, BlueSensitiveNotification(toDisplayMode(v))))
                    } else {
                        pushAlertSensitivity("ALRT_SNS_BLE", newDeviceState.notificationValue)
                    }
                }
            }
            is LanMode -> {

            }
            is YellowSensitiveNotification -> {
                if (alertNotificationSensitivity.value != newDeviceState.notificationValue.value) {
                    if (newDeviceState.notificationValue == DisplayMode.Loading) {
                        // Do not reflect loading state back to local store; instead, reflect the current state of the property
                        // But if the property state is also null, it should reflect the current default value
                        val v = alertNotificationSensitivity.value ?: DisplayMode.Default.value
                        sockStore.dispatch(UpdateSockSettings(dsn, YellowSensitiveNotification(toDisplayMode(v))))
                    } else {
                        pushAlertSensitivity("ALRT_SNS_YLW", newDeviceState.notificationValue)
                    }
                }
            }
            UpdateSetting -> {

            }
        }
    }

    /**
     * Unregisters only for an UpdateSetting that differs from lastSetting, and records it before
     * the request so repeated states do not send it again. Because lastSetting changes only on
     * UpdateSetting, a sequence of UpdateSetting, then another setting, then UpdateSetting
     * unregisters once. Success and error both dispatch NoUnknown.
     */
    private fun unregisterDevice(aylaDevicesSetting : HashMap<String, DeviceSettingChange>) {
        val setting = aylaDevicesSetting[dsn] ?: run {
            return
        }

        if (setting==lastSetting) {
            return
        }

        when (setting) {
            UpdateSetting -> {

            }
            else -> {
                return
            }
        }



        lastSetting=setting
        val onSuccessListener = Response.Listener<AylaAPIRequest.EmptyResponse> { _ ->
            LogRouter.logInfo("Unregister Ayla V2 device", hashMapOf( "result" to "Success: ${aylaDevice.dsn}" ) )
            sockStore.dispatch(NoUnknown)
        }

        val onErrorListener = ErrorListener { error ->
            LogRouter.logInfo("Unregister Ayla V2 device", hashMapOf( "result" to "Error: ${aylaDevice.dsn} cause: " + error.cause ) )
            sockStore.dispatch(NoUnknown)
        }

        aylaDevice.unregister(onSuccessListener, onErrorListener)
    }

    /**
     * Marks the observer running and launches a loop that reports APP_ACTIVE at once and then
     * every 20 seconds until the job is cancelled.
     */
    fun startPolling() {
        // Set the "running" flag to true to indicate that we are now running.
        running = true
        // Check if the coroutine job is not null and in the cancelled state, set the job to null.
        if (pollingJob != null && pollingJob!!.isCancelled) {
            pollingJob = null
        }
        // Launch a new coroutine job that reports app activity every 20 seconds.
        pollingJob = GlobalScope.launch() {
            while (isActive) {
                reportAppActive()
                delay(TimeUnit.SECONDS.toMillis(20))
            }
        }
    }

    /**
     * Stops the loop, detaches from the device and unsubscribes from the store, undoing what init
     * set up.
     */
    override fun cleanUp() {
        stopPolling()
        aylaDevice.removeListener(this)
        sockStore.unsubscribe(this as StateSubscriber<StateImplementation>)
    }

    /**
     * The first callback copies every managed property. Every callback refreshes the connection
     * status. A property change with at least one changed field is dispatched for managed property
     * names, stamped with the current time.
     */
    override fun deviceChanged(updatedDevice: AylaDevice?, change: Change?) {
        if (updatedDevice == null) return
        if (initialized.not()) {
            syncProperties(updatedDevice)
        }
        syncConnectionStatus()
        val property : AylaProperty<Any>? = updatedDevice.getProperty("BASE_STATION_ON")
        print(property)
        if (change is PropertyChange) {
            val changedProperties = change.changedFieldNames ?: return
            if (changedProperties.isEmpty()) {
                return
            }
            if (PropertyType.v2ManagedProperties.contains(change.propertyName)) {
                val prop = DeviceProperty(PropertyType.valueOf(change.propertyName), change.value, Date())

                sockStore.dispatch(AylaSmartSockModuleAction(updatedDevice.dsn, ModuleAction.PropertyUpdated(prop)))
            }
        }
    }

    /**
     * An AuthError dispatches MinifyFirebaseToken with the current Firebase user and returns
     * silently if there is no app or user. Any other error schedules an APP_ACTIVE retry, and a
     * null error is only logged.
     */
    override fun deviceError(device: AylaDevice?, error: AylaError?) {

        LogRouter.logError("Ayla AylaV2Device Error", hashMapOf("error" to "${error?.errorType?.name}"))

        if (error != null) {
            // When an AuthError occurs, refresh the Ayla authorization with Firebase token
            if (error.errorType.name == "AuthError") {
                val app = getFirebaseApp(coreStore.state) ?: return
                val d = app.getFirebaseAuth()?.currentUser ?: return
                sockStore.dispatch(MinifyFirebaseToken(d))
            } else {
                scheduleRetry(fromDeviceError = true)
            }
        }
    }

    /**
     * The error argument is ignored. On a real transition the flag is updated first so that
     * reportAppActive uses the new transport, and then the LAN state is published to the store.
     */
    override fun deviceLanStateChanged(updatedDevice: AylaDevice?, updatedLanModeEnabled: Boolean, error: AylaError?) {
        // If the updated device is null, do nothing
        if(updatedDevice == null) return

        // If the LAN mode state of the device has changed
        if(updatedLanModeEnabled != lanModeEnabled) {

            // Update the local LAN mode state
            lanModeEnabled = updatedLanModeEnabled

            // Report app activity over the new connection and
            // dispatch an action to update the LAN mode setting in the Smart Sock store
            reportAppActive()
            sockStore.dispatch(UpdateSockSettings(dsn, LanMode(updatedLanModeEnabled)))

        }
    }

    /**
     * Base-station settings, alert settings, the foreground check and unregistering run in this
     * order on every sock state change. The foreground flag is read from the core store only here,
     * so a foreground change is acted on at the next sock state update.
     */
    override fun newState(state: SockState) {
        applySettingIfNotPending(state.smartSocks, sockStore.state.aylaState.aylaDevicesSetting)
        applyAlertSettings(state.smartSocks, state.aylaState.aylaDevicesSetting)
        onAppForegroundChanged(coreStore.state.coreAppState.isAppInForeground)
        unregisterDevice(state.aylaState.aylaDevicesSetting)
    }
}

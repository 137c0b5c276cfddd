/*
 * Keeps one handler per Ayla device the device manager reports, and registers each new device in
 * the sock store. Each new device is built according to the API version of the Firebase device
 * with the same DSN. A sync runs in three cases: once at construction, whenever the manager
 * reports a device list change, and whenever the Firebase device count in core state changes. Each
 * sync first adds handlers and store entries for reported devices that have none. It then cleans
 * up and drops handlers whose DSN the manager no longer reports. Syncs from both callbacks are
 * serialised on one lock object.
 */
package app.ayla

import app.logging3.LogRouter
import app.models.AylaSockModule
import app.models.SmartSockDevice
import app.network.exhaustive
import app.state.AccountState
import app.state2.CoreState
import app.state2.StateSubscriber
import app.telemetry.embrace.SockListener
import com.mitenia.aylasdk.AylaDevice
import com.mitenia.aylasdk.AylaDeviceManager
import com.mitenia.aylasdk.AylaDeviceManager.DeviceManagerListener
import com.mitenia.aylasdk.AylaDeviceManager.DeviceManagerState
import com.mitenia.aylasdk.change.ListChange
import com.mitenia.aylasdk.error.AylaError
import com.galbelia.owletcore.core.DevicesAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.redux.StoreMapper
import sock.state.CloudBackend
import sock.state.SockDevice
import sock.state.SockDevice2
import sock.state.SockState

class AylaDeviceSyncManager<StateImplementation>(
    private val sockMapper: StoreMapper<SockState, StateImplementation>,
    private val coreMapper: StoreMapper<CoreState, StateImplementation>,
    private val deviceManager: AylaDeviceManager,
    private val realTimeVitalsMomentLogger: SockListener,
) : DeviceManagerListener, StateSubscriber<CoreState> {


    /**
     * Firebase devices from core state, searched by their dsn field. Only replaced in newState
     * when the count differs from lastDeviceCount.
     */
    private var firebaseDevices: HashMap<String, Reference.Device> = HashMap()
    private var aylaDevices: List<AylaDevice> = emptyList()
    /**
     * Starts at 0, so the first core state holding any devices triggers a sync, while a state with
     * zero devices never does.
     */
    private var lastDeviceCount: Int = 0
    /**
     * Live handlers, at most one per DSN because a device only gets a handler when no existing
     * handler has its DSN.
     */
    private var syncedDevices: ArrayList<AylaDeviceHandler> = ArrayList()
    /** syncedDevices is replaced on every sync, so syncs lock this fixed object instead. */
    private val syncLock = Any()

    init {
        LogRouter.logVerbose("Initializing a new AylaDeviceManagerListener", hashMapOf())

        coreMapper.subscribe(this)
        deviceManager.addListener(this)

        // Pick up the devices the manager already knows about
        aylaDevices = deviceManager.getDevices()
        // firebaseDevices is still empty here, so every reported device takes the null branch.
        // Those devices are added on a later sync, once Firebase devices arrive.
        syncDevices()
    }

    private fun syncDevices() = synchronized(syncLock) {
        // Add new devices
        val missingAylaDevices: List<AylaDevice> = aylaDevices.filter { aylaDevice -> syncedDevices.firstOrNull { it.dsn == aylaDevice.dsn } == null }
        missingAylaDevices.forEach { aylaDevice ->
            val firebaseDevice = firebaseDevices.filter { it.value.dsn == aylaDevice.dsn }.entries.firstOrNull()?.value
            // Info that is not an ApiVersionState becomes null and is treated like an absent
            // Firebase device.
            val apiVersion = firebaseDevice?.info as? AccountState.ApiVersionState
            val propertyWriter = AylaDevicePropertyWriter(aylaDevice)
            // The null branch yields false so the when is an expression, and .exhaustive makes the
            // compiler require every case.
            when (apiVersion) {
                is AccountState.ApiVersionState.V2State -> {
                    // V2 devices go into the store as SockDevice with an AylaSockModule under the
                    // Ayla backend key, then get an AylaDeviceObserverV2 handler.
                    sockMapper.dispatch(
                        DevicesAction.Add(
                            devices = arrayOf(
                                SockDevice(aylaDevice.dsn).also { sockDevice: SockDevice ->
                                    sockDevice.resultsByKey[CloudBackend.Ayla] = AylaSockModule(
                                        propertyWriter
                                    )
                                }
                            )
                        )
                    )
                    syncedDevices.add(AylaDeviceObserverV2(sockMapper, coreMapper, aylaDevice))

                }
                is AccountState.ApiVersionState.V3State -> {
                    // V3 devices carry their version state in SockDevice2 and a SmartSockDevice
                    // under the Ayla key, and get an AylaSmartSockObserver handler.
                    val sockDevice = SockDevice2(aylaDevice.dsn, apiVersion).apply {
                        resultsByKey[CloudBackend.Ayla] = SmartSockDevice(
                            dsn = aylaDevice.dsn,
                            propertyWriter = propertyWriter,
                            realTimeVitalsMomentLogger = realTimeVitalsMomentLogger
                        )
                    }
                    sockMapper.dispatch(
                        DevicesAction.Add(devices = arrayOf(sockDevice))
                    )
                    syncedDevices.add(AylaSmartSockObserver(sockMapper, coreMapper, aylaDevice))
                }
                // No handler is recorded, so this device is treated as missing again, and logged
                // again, on every later sync until Firebase lists it.
                null -> {
                    LogRouter.logInfo(
                        "Ayla Device Manager Listener",
                        hashMapOf(
                            "error" to "AylaDevice '${aylaDevice.dsn}' is not present in Firebase",
                            "firebaseDevices" to firebaseDevices.values.map { it.dsn },
                            "aylaDevices" to aylaDevices.map { it.dsn },
                            "missingAylaDevices" to missingAylaDevices.map { it.dsn }
                        )
                    )
                    false
                }
            }.exhaustive
        }

        // Remove devices
        val deletedAylaDevices: List<AylaDeviceHandler> = syncedDevices.mapNotNull { syncedDevice ->
            val deleted = aylaDevices.firstOrNull { aylaDevice ->
                syncedDevice.dsn == aylaDevice.dsn
            }
            if (deleted == null) {
                syncedDevice.cleanUp()
            }
            deleted?.let { syncedDevice }
        }
        // The list reference is replaced here, which is why syncs lock syncLock and not this list.
        syncedDevices = ArrayList(deletedAylaDevices)
    }

    override fun newState(state: CoreState) {
        // Only the size is compared. Going from 2 devices to 2 different devices causes no sync.
        if (lastDeviceCount != state.firebaseDatabase.devices.size) {
            firebaseDevices = state.firebaseDatabase.devices
            lastDeviceCount = firebaseDevices.size
            syncDevices()
        }
    }

    /**
     * The change detail is ignored; the full list is fetched again and reconciled.
     */
    override fun deviceListChanged(change: ListChange?) {
        LogRouter.logDebug("Ayla Device Manager Device List Change", hashMapOf())

        aylaDevices = deviceManager.getDevices()
        syncDevices()
    }

    /**
     * This and the remaining manager callbacks only log; none of them triggers a sync.
     */
    override fun deviceManagerStateChanged(oldState: DeviceManagerState?, newState: DeviceManagerState?) {
        LogRouter.logDebug(
            "Ayla Device Manager State Changed",
            hashMapOf(
                "oldState" to oldState.toString(),
                "newState" to newState.toString()
            )
        )
    }

    /**
     * Delegates to the manager, which keeps its listener and existing handlers.
     */
    fun stopPolling() {
        deviceManager.stopPolling()
    }

    override fun deviceManagerError(error: AylaError?) {
        LogRouter.logError(
            "Ayla Device Manager Error",
            hashMapOf(
                "error" to error.toString()
            )
        )
    }

    override fun deviceManagerInitComplete(deviceFailures: MutableMap<String, AylaError>?) {
        LogRouter.logDebug("Ayla Device Manager Init Complete", hashMapOf())
    }

    override fun deviceManagerInitFailure(error: AylaError?, failureState: DeviceManagerState?) {
        LogRouter.logDebug(
            "Ayla Device Manager Init Failure",
            hashMapOf(
                "error" to error.toString()
            )
        )
    }

}

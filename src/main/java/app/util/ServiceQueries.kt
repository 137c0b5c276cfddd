/*
 * Answers lookup questions over the app's cached service and device maps: which services belong to
 * a baby or monitoree, which device backs a service, and what kinds of services a collection
 * holds. The finders filter AppState.services or the CoreState.firebaseDatabase maps, and the has
 * and is predicates then classify such collections by ServiceType. Device lookups join a service's
 * deviceKey to the devices map, and the camera lookups go one step further, from a device's dsn to
 * a sock session state. getSleepStateText turns a sleep data point into a label, and the
 * ServiceQueries object forwards to most extensions with the receiver passed as the first
 * argument.
 */
package app.util

import android.content.Context
import com.galbelia.galbelia.R
import com.galbelia.owletcore.firebase.Reference.Device
import com.galbelia.owletcore.firebase.Reference.Service
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.serviceType
import com.galbelia.owletcore.firebase.serviceUserKey
import app.state3.AppState2 as AlertChannel
import app.state2.CoreState
import app.prilenix.SleepStateDataPoint
import sock.state.SleepStage
import sock.state.SockSessionState
import sock.state.SockState
import sock.state.findDevice
import app.state.AppState

/** Returns a list of Camera and CameraV2 services linked to a [babyId].
 */
fun AppState.findCameraServicesByBabyId(babyId: String?): List<Service>? =
    babyId?.takeIf { it.isNotEmpty() }?.let {
        // Matches the baby through the serviceUserKeys map, not through the single serviceUserKey
        // the sock finders use. A null or empty babyId returns null rather than an empty list, so
        // callers can tell a missing id from a baby with no cameras.
        services.values.filter {
            it.serviceUserKeys.containsKey(babyId) && (it.serviceType is ServiceType.Camera || it.serviceType is ServiceType.CameraV2)
        }
    }

/**
 * Plain join on deviceKey; the result is null when no device is stored under that key.
 */
fun CoreState.getDeviceForService(service: Service): Device? {
    return firebaseDatabase.devices[service.deviceKey]
}

/**
 * Two-step lookup from serviceKey to service, then from its deviceKey to the device; an unknown
 * serviceKey short-circuits to a null deviceKey before the devices lookup.
 */
fun CoreState.getDeviceForServiceKey(serviceKey: String): Device? {
    val devices = firebaseDatabase.devices
    val services = firebaseDatabase.services
    return devices[services[serviceKey]?.deviceKey]
}

/**
 * Returns true only when every service's deviceKey is a key of the devices map, and true for an
 * empty list, as all does on no elements. Example: services with keys "a" and "b" against devices
 * {"a"} give false.
 */
fun CoreState.allServicesUnlinkedToDevices(services: List<Service>): Boolean {
    return services.all { it.deviceKey in firebaseDatabase.devices.keys }
}

/**
 * Returns a list of SmartSock/SmartSock3/PrileNix services linked to a [monitoreeId].
 */
fun AppState.findSmartSockServicesForMonitoree(monitoreeId: String?): List<Service>? {
    // Matches on the single serviceUserKey only. A null or empty id gives null, and no matches
    // give an empty list. PrileNix counts as a sock here, unlike in hasCameraAndSmartSock.
    return monitoreeId?.takeIf { it.isNotEmpty() }?.let {
            services.values.filter {
                it.serviceUserKey == monitoreeId && (
                        it.serviceType is ServiceType.SmartSock ||
                        it.serviceType is ServiceType.SmartSock3 ||
                        it.serviceType is ServiceType.PrileNix
                        )
            }
        }
}

/**
 * Returns a list of SmartSock services linked to a [monitoreeId].
 */
fun AppState.findSmartSock1ServicesForMonitoree(monitoreeId: String?): List<Service>? {
    // Same null and empty rules as the finder above, narrowed to ServiceType.SmartSock alone, so
    // SmartSock3 services are excluded.
    return monitoreeId?.takeIf { it.isNotEmpty() }?.let {
        services.values.filter {
            it.serviceUserKey == monitoreeId &&
                    it.serviceType is ServiceType.SmartSock
        }
    }
}

/**
 * Returns a list of SmartSock3 services linked to a [monitoreeId].
 */
fun AppState.findSmartSock3ServicesForMonitoree(monitoreeId: String?): List<Service>? {
    return monitoreeId?.takeIf { it.isNotEmpty() }?.let {
        services.values.filter {
            it.serviceUserKey == monitoreeId &&
                    it.serviceType is ServiceType.SmartSock3
        }
    }
}

/**
 * Returns a list of PrileNix services linked to a [monitoreeId].
 */
fun AppState.findPrileNixServicesForMonitoree(monitoreeId: String?): List<Service>? {
    return monitoreeId?.takeIf { it.isNotEmpty() }?.let {
        services.values.filter {
            it.serviceUserKey == monitoreeId && it.serviceType is ServiceType.PrileNix
        }
    }
}

/**
 * Because the when is used as a value, it must cover every ServiceType, so a newly added type has
 * to be classified here. Both camera types and a null type count as no sock.
 */
fun Collection<Service>.hasSocks(): Boolean {
    return isNotEmpty() && any {
        when (it.serviceType) {
            ServiceType.Camera, ServiceType.CameraV2 -> false
            is ServiceType.PrileNix, is ServiceType.SmartSock, is ServiceType.SmartSock3 -> true
            null -> false
        }
    }
}

fun Collection<Service>.hasPrileNix(): Boolean {
    return any {
        it.serviceType is ServiceType.PrileNix
    }
}

fun Collection<Service>.hasCameraV2(): Boolean {
    return any {
        it.serviceType is ServiceType.CameraV2
    }
}

/**
 * Either type alone suffices; isPrileNixOrCameraV2Active runs this check over all stored services.
 */
fun Collection<Service>.hasPrileNixOrCameraV2(): Boolean {
    return hasPrileNix() || hasCameraV2()
}

/**
 * CameraV2 counts as a camera here, so a list holding only a CameraV2 gives true for both
 * hasCamera and hasCameraV2.
 */
fun Collection<Service>.hasCamera(): Boolean {
    return any {
        it.serviceType is ServiceType.Camera || it.serviceType is ServiceType.CameraV2
    }
}

/**
 * The two any checks are independent, so the camera and the sock may be different services, and an
 * empty collection gives false. Example: [Camera, SmartSock3] gives true, while [CameraV2,
 * PrileNix] gives false.
 */
fun Collection<Service>.hasCameraAndSmartSock(): Boolean {
    // PrileNix does not count as a sock here, and CameraV2 counts as a camera.
    return any { it.serviceType is ServiceType.Camera || it.serviceType is ServiceType.CameraV2 } &&
            any { it.serviceType is ServiceType.SmartSock || it.serviceType is ServiceType.SmartSock3 }
}

/**
 * The isNotEmpty guard makes an empty collection false, since all alone would return true for it.
 * A PrileNix service anywhere in the collection makes the result false.
 */
fun Collection<Service>.isAllSmartSocks(): Boolean {
    return isNotEmpty() && all {
        it.serviceType is ServiceType.SmartSock || it.serviceType is ServiceType.SmartSock3
    }
}

/**
 * Same empty-collection rule as isAllSmartSocks: [Camera, CameraV2] gives true, while [Camera,
 * SmartSock] gives false.
 */
fun Collection<Service>.isAllCameras(): Boolean {
    return isNotEmpty() && all {
        it.serviceType is ServiceType.Camera || it.serviceType is ServiceType.CameraV2
    }
}

/**
 * The feature flag is read first, so when predictiveSleep is off the services are not scanned. The
 * scan covers every service in the Firebase cache, not only one monitoree's.
 */
fun SockState.isPrileNixOrCameraV2Active(coreState: CoreState): Boolean =
    featureFlagState.predictiveSleep.value &&
    coreState.firebaseDatabase.services.values.hasPrileNixOrCameraV2()

/**
 * Looks for a service that belongs to the device with [deviceId] and returns the first
 * instance we find. If there aren't any, returns null.
 */
fun AppState.findFirstServiceForDevice(deviceId: String?): Service? {
    // deviceId is not checked for null or empty, unlike in the monitoree finders, and "first"
    // follows the iteration order of services.values.
    return services.values.firstOrNull { it.deviceKey == deviceId }
}

/**
 * Returns the service of the device with the given [dsn]. When several entries match,
 * the last one found wins.
 */
fun CoreState.findServiceByDsn(dsn: String): Service? {
    var deviceId: String? = null
    // Scans every device and keeps overwriting deviceId, so with duplicate dsn values the last in
    // the map's iteration order wins. Null device entries are skipped by the safe call before the
    // non-null assertion runs.
    for (entry in firebaseDatabase.devices.entries) {
        if (entry.value?.dsn == dsn) {
            deviceId = entry.value!!.id
        }
    }
    var service: Service? = null
    if (deviceId != null) {
        // Runs only when a device matched, and again keeps the last service whose deviceKey equals
        // that id.
        for (entry in firebaseDatabase.services.entries) {
            if (entry.value.deviceKey == deviceId) {
                service = entry.value
            }
        }
    }
    return service
}

fun HashMap<String, Service>.findServicesForBaby(babyId: String?): List<Service> {
    // A service matches either through its single serviceUserKey or as a key of serviceUserKeys,
    // so both sock-style and camera-style links are found. babyId is used unchecked, and no
    // matches give an empty list, never null.
    val services = values.filter {
        it.serviceUserKey == babyId ||
                it.serviceUserKeys.containsKey(babyId)
    }
    return services
}

/** If the [device] exists and the SmartSock state for it is a
 *  [SockSessionState], return that. Otherwise, return null.
 */
fun SockState.getCameraForDevice(device: Device?): SockSessionState? {
    // A null device gives null. findByDsn runs with smartSocks as receiver, and the safe cast
    // turns any state that is not a SockSessionState into null.
    return device?.let {
        with(smartSocks) {
            this.findByDsn(it.dsn) as? SockSessionState
        }
    }
}

fun AlertChannel.findCameraForMonitoree(monitoreeID: String): SockSessionState? {
    // The device is resolved from the monitoree id through findDevice on the core state, then
    // handed to getCameraForDevice on the sock state, so both a missing device and a non-session
    // state end in null.
    val device = monitoreeID.findDevice(core)
    return sock.getCameraForDevice(device)
}

fun SleepStateDataPoint.getSleepStateText(context: Context): String {
    // Each group compares against the sleepStateInt of five SleepStage entries. Any other value
    // falls through to the dash string.
    return when (sleepState) {
        SleepStage.AWAKE_01.sleepStateInt,
        SleepStage.AWAKE_02.sleepStateInt,
        SleepStage.AWAKE_03.sleepStateInt,
        SleepStage.AWAKE_04.sleepStateInt,
        SleepStage.AWAKE_05.sleepStateInt -> context.resources.getString(R.string.awake)

        SleepStage.LIGHT_SLEEP_06.sleepStateInt,
        SleepStage.LIGHT_SLEEP_07.sleepStateInt,
        SleepStage.LIGHT_SLEEP_08.sleepStateInt,
        SleepStage.LIGHT_SLEEP_09.sleepStateInt,
        SleepStage.LIGHT_SLEEP_10.sleepStateInt -> context.resources.getString(R.string.light_sleep)

        SleepStage.DEEP_SLEEP_11.sleepStateInt,
        SleepStage.DEEP_SLEEP_12.sleepStateInt,
        SleepStage.DEEP_SLEEP_13.sleepStateInt,
        SleepStage.DEEP_SLEEP_14.sleepStateInt,
        SleepStage.DEEP_SLEEP_15.sleepStateInt -> context.resources.getString(R.string.deep_sleep)

        else -> context.resources.getString(R.string.dash)
    }
}

/**
 * The selectors above in the form callers use them, the receiver passed first; screens also call
 * this object DeviceSelectors.
 */
object ServiceQueries {
    /**
     * No forwarder adds logic, so the null and empty rules are those of the extensions above.
     */
    fun findCameraServicesByBabyId(state: AppState, babyId: String?) = state.findCameraServicesByBabyId(babyId)
    fun getDeviceForService(state: CoreState, service: Service) = state.getDeviceForService(service)
    fun getDeviceForServiceKey(state: CoreState, serviceKey: String) = state.getDeviceForServiceKey(serviceKey)
    fun allServicesUnlinkedToDevices(state: CoreState, services: List<Service>) =
        state.allServicesUnlinkedToDevices(services)
    fun findSmartSockServicesForMonitoree(state: AppState, monitoreeId: String?) =
        state.findSmartSockServicesForMonitoree(monitoreeId)
    fun findSmartSock1ServicesForMonitoree(state: AppState, monitoreeId: String?) =
        state.findSmartSock1ServicesForMonitoree(monitoreeId)
    fun findSmartSock3ServicesForMonitoree(state: AppState, monitoreeId: String?) =
        state.findSmartSock3ServicesForMonitoree(monitoreeId)
    fun findPrileNixServicesForMonitoree(state: AppState, monitoreeId: String?) =
        state.findPrileNixServicesForMonitoree(monitoreeId)
    fun hasSocks(services: Collection<Service>) = services.hasSocks()
    fun hasPrileNix(services: Collection<Service>) = services.hasPrileNix()
    fun hasCamera(services: Collection<Service>) = services.hasCamera()
    fun hasCameraAndSmartSock(services: Collection<Service>) = services.hasCameraAndSmartSock()
    fun isAllSmartSocks(services: Collection<Service>) = services.isAllSmartSocks()
    fun isAllCameras(services: Collection<Service>) = services.isAllCameras()
    fun findFirstServiceForDevice(state: AppState, deviceId: String?) = state.findFirstServiceForDevice(deviceId)
    fun findServiceByDsn(state: CoreState, dsn: String) = state.findServiceByDsn(dsn)
    fun findServicesForBaby(services: HashMap<String, Service>, babyId: String?) = services.findServicesForBaby(babyId)
    fun getCameraForDevice(state: SockState, device: Device?) = state.getCameraForDevice(device)
    fun findCameraForMonitoree(state: AlertChannel, monitoreeId: String) = state.findCameraForMonitoree(monitoreeId)
    /**
     * findDevice is imported from sock.state; the key becomes its receiver and the core state its
     * argument, so this is the one forwarder whose state is not the receiver.
     */
    fun findDevice(state: CoreState, serviceUserKey: String) = serviceUserKey.findDevice(state)
    fun getSleepStateText(point: SleepStateDataPoint, context: Context) = point.getSleepStateText(context)
}

/*
 * Looks up a monitoree or its device by key in the Firebase database held by CoreState, as
 * extensions with plain two-argument wrappers.
 */
package sock.state

import app.state.AccountState.ApiVersionState
import app.state2.CoreState
import com.galbelia.owletcore.firebase.Reference

fun String.findMonitoree(coreState: CoreState): Reference.Monitoree? {
    return coreState.firebaseDatabase.monitorees[this]
}

/**
 * Scans services whose serviceUserKeys contain this key, maps each to its device, and returns the
 * first whose info is an ApiVersionState, else null.
 */
fun String.findDevice(coreState: CoreState): Reference.Device? {
    return coreState
        .firebaseDatabase.services
        .filter { it.value.serviceUserKeys.containsKey(this) }
        .map { coreState.firebaseDatabase.devices[it.value.deviceKey] }
        .find { it?.info is ApiVersionState }
}

/** The two-argument form the history middlewares and notification screens call. */
@JvmName("findMonitoreeByKey") fun findMonitoree(key: String, coreState: CoreState) = key.findMonitoree(coreState)

@JvmName("findDeviceByKey") fun findDevice(key: String, coreState: CoreState) = key.findDevice(coreState)

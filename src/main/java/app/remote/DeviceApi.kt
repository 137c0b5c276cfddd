/*
 * Declares device and service calls: list, rename, register and remove devices, and unlink a
 * monitoree. Each call runs through SuspendCall.execute().
 */
package app.remote

import com.galbelia.owletcore.firebase.Reference

interface DeviceApi {
    fun getServicesAndDevices(accountId: String): SuspendCall<ServicesAndDevices>

    fun renameDevice(
        device: Reference.Device,
        serviceId: String,
        displayName: String
    ): SuspendCall<Reference.Device>

    fun removeDevice(
        accountId: String,
        serviceId: String,
        deviceId: String
    ): SuspendCall<Unit>

    /**
     * The result pairs the registered device with the service that contains it.
     */
    fun registerDevice(
        accountId: String,
        deviceToRegister: DeviceToRegister
    ): SuspendCall<RegisteredDevice>

    fun unlinkMonitoree(
        service: Reference.Service,
        monitoreeId: String
    ): SuspendCall<Unit>
}

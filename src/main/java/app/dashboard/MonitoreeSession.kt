/*
 * Tracks one monitoree's connection state, derived on demand from the app's CoreState. updateState
 * looks up the services for monitoreeId, checks whether they are unlinked to devices, and maps the
 * mix of services to a ConnectionState. Callers read connectionState afterwards, since only
 * updateState can set it.
 */
package app.dashboard

import app.state2.CoreState
import app.util.ServiceQueries
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.getServiceType

class MonitoreeSession(
    var monitoreeId: String?
) {
    /**
     * Stays Idle until updateState is first called.
     */
    var connectionState: ConnectionState = ConnectionState.Idle
        private set
    var childMonitoree: Reference.Monitoree.ChildMonitoree? = null
    var batteryLevel: Double? = 0.0

    fun updateState(state: CoreState) {
        val services = ServiceQueries.findServicesForBaby(
            state.firebaseDatabase.services,
            monitoreeId
        )

        val hasUnlinkedDevices = ServiceQueries.allServicesUnlinkedToDevices(state, services)

        // Branches are tested in order and the first match wins; every case past NoService also
        // needs hasUnlinkedDevices, otherwise the result is Idle.
        connectionState = when {
            // Checked first, so a null or empty id gives NoMonitoree whatever the service lookup
            // returned.
            monitoreeId.isNullOrEmpty() -> ConnectionState.NoMonitoree

            services.isEmpty() -> ConnectionState.NoService

            ServiceQueries.isAllSmartSocks(services) &&
                    hasUnlinkedDevices -> ConnectionState.Unavailable

            ServiceQueries.isAllCameras(services) &&
                    hasUnlinkedDevices -> {
                val cameraService = services.first()
                // Uses the first service for both values; if no device is found for it, dsn
                // becomes an empty string.
                ConnectionState.Camera(
                    ServiceQueries.getDeviceForService(state, cameraService)?.dsn ?: "",
                    services.first().deviceKey
                )
            }

            ServiceQueries.hasPrileNix(services) && !ServiceQueries.hasCamera(services) &&
                    hasUnlinkedDevices -> ConnectionState.PrileNixOnly

            ServiceQueries.hasPrileNix(services) && ServiceQueries.hasCamera(services) &&
                    hasUnlinkedDevices -> {
                val cameraService = services.firstOrNull {
                    it.getServiceType() is ServiceType.Camera || it.getServiceType() is ServiceType.CameraV2
                } ?: return
                ConnectionState.PrileNixAndCamera(
                    cameraService.deviceKey,
                    ServiceQueries.getDeviceForService(state, cameraService)?.dsn ?: ""
                )
            }

            ServiceQueries.hasCameraAndSmartSock(services) &&
                    hasUnlinkedDevices -> {
                val cameraService = services.firstOrNull {
                    it.getServiceType() is ServiceType.Camera || it.getServiceType() is ServiceType.CameraV2
                } ?: return
                ConnectionState.SmartSockAndCamera(
                    cameraService.deviceKey,
                    ServiceQueries.getDeviceForService(state, cameraService)?.dsn ?: ""
                )
            }

            else -> ConnectionState.Idle
        }
    }
}

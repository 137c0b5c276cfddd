/*
 * Closed set of connection outcomes chosen by MonitoreeSession.updateState; only the camera cases
 * carry data.
 */
package app.dashboard

sealed class ConnectionState {
    object Idle : ConnectionState()
    object NoService : ConnectionState()
    object NoMonitoree : ConnectionState()
    object PrileNixOnly : ConnectionState()
    /**
     * Parameter order here is dsn then key, the reverse of the two combined cases below.
     */
    data class Camera(val dsn: String, val deviceKey: String) : ConnectionState()
    data class SmartSockAndCamera(val cameraDeviceKey: String, val cameraDsn: String) :
        ConnectionState()

    data class PrileNixAndCamera(val cameraDeviceKey: String, val cameraDsn: String) :
        ConnectionState()

    object Unavailable : ConnectionState()
}

package app.jalretor

/**
 * Information about the connection state between the client and camera.
 */
data class SessionInfo(
    val mode: ConnectionMode,
    val ipAddress: String,
    val port: Int,
    val localNatType: NatType,
    val remoteNatType: NatType,
    val version: String
)

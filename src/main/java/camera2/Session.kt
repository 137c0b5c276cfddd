/*
 * Holds details of one connection and closes it through its session manager, a new
 * TutkSessionManager per instance by default.
 */
package camera2

import app.jalretor.ConnectionMode
import app.jalretor.NatType
import app.jalretor.SessionManager
import app.jalretor.TutkSessionManager

data class Session(
    private val uid: String = "",
    val id: Int = 0,
    private val ipAddress: String = "",
    private val port: Int = 0,
    val mode: ConnectionMode = ConnectionMode.NONE,
    private val localNatType: NatType = NatType.UNKNOWN,
    private val remoteNatType: NatType = NatType.UNKNOWN,
    private val version: String = "",
    val sessionProvider: SessionManager = TutkSessionManager()
) {
    /**
     * Only id reaches the manager, so the other fields do not affect which session is closed.
     */
    fun close() {
        sessionProvider.close(id)
    }
}

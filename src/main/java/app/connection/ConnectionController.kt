package app.connection

import app.iot.PublisherBase
import kotlinx.coroutines.flow.StateFlow

/**
 * Connection control. connect and disconnect return the same kind of StateFlow as observeState.
 */
interface ConnectionController : PublisherBase {
    /**
     * connect
     *
     * Asks core to connect to the server. This method returns a [StateFlow] which
     * follows the resultant connection state.
     * @param forceReconnect force a reconnect if already connected
     * @return A [StateFlow] which follows the [ConnectionState]
     */
    fun connect(forceReconnect: Boolean = false): StateFlow<ConnectionState>

    /**
     * disconnect
     *
     * Asks core to disconnect from the server. This returns a [StateFlow] which
     * follows the resultant connection state after disconnecting.
     * @return A [StateFlow] which follows the [ConnectionState]
     */
    fun disconnect(): StateFlow<ConnectionState>

    /**
     * Returns the ConnectionState StateFlow without asking for a connect or disconnect.
     */
    fun observeState(): StateFlow<ConnectionState>
}

/*
 * Connection lifecycle states, each able to carry an optional timed error; Disconnected also
 * carries a willAutoReconnect flag, false by default.
 */
package app.connection

import app.events.TimedError
import app.events.TimedEvent

sealed class ConnectionState : TimedEvent() {
    data class Connecting(val error: TimedError? = null) : ConnectionState()
    data class Connected(val error: TimedError? = null) : ConnectionState()
    data class Reconnecting(val error: TimedError? = null) : ConnectionState()
    data class Disconnected(val willAutoReconnect: Boolean = false, val error: TimedError? = null) :
        ConnectionState()
}

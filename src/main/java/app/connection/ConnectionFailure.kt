/*
 * Sealed timed error whose only case wraps a Throwable.
 */
package app.connection

import app.events.TimedError

sealed class ConnectionFailure : TimedError() {
    data class Error(val error: Throwable) : ConnectionFailure()
}

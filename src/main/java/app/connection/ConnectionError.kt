/*
 * The closed set of connection failures, each a TimedError: authorization refusal with code,
 * network interruption, a wrapped throwable, or the idle initial marker.
 */
package app.connection

import app.events.TimedError as BaseError

sealed class ConnectionError : BaseError() {
    data class Unauthorized(val message: String, val errorCode: Int) : ConnectionError()
    data class NetworkInterruption(
        val error: Throwable?,
        val message: String,
    ) : ConnectionError()

    data class Error(val error: Throwable) : ConnectionError()
    object IdleState : ConnectionError()
}

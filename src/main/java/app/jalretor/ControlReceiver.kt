/*
 * Reads one control message for an authenticated channel into a caller buffer within a timeout.
 */
package app.jalretor

interface ControlReceiver {
    fun receive(authID: Int, buffer: ByteArray, timeout: Int): ControlResponse
}

/*
 * Sends a typed control message and its payload over an authenticated channel, returning an
 * integer result.
 */
package app.jalretor

interface ControlSender {
    fun sendRequest(authID: Int, type: Int, data: ByteArray): Int
}

/*
 * Receives authentication failures; the error may be null when nothing was thrown.
 */
package network

interface ErrorHandler {
    fun onError(error: Throwable?)
}

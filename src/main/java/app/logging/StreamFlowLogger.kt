/*
 * Holds a stream-flow logging flag set through init, which leaves a breadcrumb recording the new
 * value before storing it.
 */
package app.logging

import app.logging3.LogRouter

object StreamFlowLogger {

    private var isLoggingEnabled: Boolean = false

    fun init(enabled: Boolean) {
        LogRouter.leaveBreadcrumb("cam_stream_flow: isLoggingEnabled - $enabled")
        isLoggingEnabled = enabled
    }

    fun trace(vararg data: Any?) {
    }
}

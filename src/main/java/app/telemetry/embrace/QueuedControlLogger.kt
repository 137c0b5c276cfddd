package app.telemetry.embrace

/**
 * Logs Queued Control Service flag state to the current active  session.
 */
class QueuedControlLogger(private val embraceLogger: EmbraceLogger) {
    fun setQueuedControlEnabled(enabled: Boolean) {
        // The flag is stored as a session property that is not persistent.
        embraceLogger.addSessionProperty2(key = "queued_control_service_enabled", value = enabled, isPersistent = false)
    }

    companion object {
        const val EMBRACE_LOG_QUEUED_CONTROL_ENABLED = "queued_control_service_enabled"
    }
}

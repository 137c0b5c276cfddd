package app.analytics

import app.logging3.LogRouter
import app.telemetry.embrace.EmbraceLoggerImpl
import camera.CameraSession
import java.util.UUID

/**
 * traceId is fixed per instance, so every moment and reminder from one tracker shares it.
 */
class ConnectionTracker(private val embraceLogger: EmbraceLoggerImpl) {
    private var inProgress: Boolean = false
    private var startTimeNanos = 0L
    private val traceId: String = UUID.randomUUID().toString()
    private var lostConnection: Boolean = false
    private var reminderCount = 0

    /**
     * Logs an in-progress event in 30 second steps while a connection has started but not ended.
     *
     * @param eventName name of in progress event
     * @param cameras list of cameras currently being connected to
     */
    fun logInProgress(eventName: String, cameras: List<CameraSession>) {
        val cameraStates = cameras.map {
            "dsn: ${it.dsn} - deviceState: ${it.state}"
        }

        // Whole seconds elapsed since the connection attempt started
        val timeElapsedSeconds = (System.nanoTime() - startTimeNanos) / 1000000000

        // Nothing is logged before logStarted or after logEnded.
        if (inProgress) {
            // At most one reminder per call. With reminderCount 0, the first reminder fires at 60s
            // (60/30 - 0 = 2), the next at 90s (3 - 1 = 2).
            if (timeElapsedSeconds / 30 - reminderCount > 1) {
                reminderCount++
                LogRouter.logInfo(
                    message = eventName, metadata = hashMapOf(
                        "traceId" to traceId,
                        "cameraStates" to cameraStates,
                        "secondsToConnect" to timeElapsedSeconds
                    )
                )
            }
        }
    }

    /**
     * Log connection has started and does start our moments timer
     *
     * @param eventName name of start event is the same as in progress & started
     * @param cameras list of cameras currently being connected to
     */
    fun logStarted(eventName: String, cameras: List<CameraSession>) {
        val cameraStates = cameras.map {
            "dsn: ${it.dsn} - deviceState: ${it.state}"
        }

        // A repeated start while in progress is ignored, so the timer keeps the first start time.
        if (!inProgress) {
            inProgress = true
            startTimeNanos = System.nanoTime()
            embraceLogger.startMomentWithProperties(
                name = eventName,
                identifier = traceId,
                properties = mapOf(
                    "traceId" to traceId,
                    "status" to "started",
                    "cameraState" to cameraStates,
                    "lostConnectionToCamera" to lostConnection
                )
            )
            // The started moment reports whether an earlier attempt ended before this flag is
            // cleared.
            lostConnection = false
        }
    }

    /**
     * Log connection has ended and does end our moments timer
     *
     * @param eventName name of ended event
     * @param cameras list of cameras currently being connected to
     */
    fun logEnded(eventName: String, cameras: List<CameraSession>) {
        val cameraStates = cameras.map {
            "dsn: ${it.dsn} - deviceState: ${it.state}"
        }

        // This holds whole seconds, like the in-progress value.
        val timeElapsedNanos = (System.nanoTime() - startTimeNanos) / 1000000000

        // An end without a matching start logs nothing and changes no state.
        if (inProgress) {
            inProgress = false
            // This makes the next started moment report lostConnectionToCamera as true.
            lostConnection = true
            startTimeNanos = 0L
            reminderCount = 0
            embraceLogger.endMoment(
                name = eventName,
                identifier = traceId,
                properties = mapOf(
                    "traceId" to traceId,
                    "status" to "ended",
                    "cameraStates" to cameraStates,
                    "secondsToConnect" to timeElapsedNanos
                )
            )
        }
    }
}

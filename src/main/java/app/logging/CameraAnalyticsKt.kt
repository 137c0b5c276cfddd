/*
 * Extension functions that turn camera error, state, session and setup objects into info-level
 * LogRouter events, each titled from an AnalyticsEvent entry. Every call builds a fresh map
 * holding the camera dsn under that entry's dsn key, plus fields read from the receiver.
 */
package app.logging

import app.logging3.LogRouter
import camera.CameraError
import camera.CameraStatus
import camera.ConnectionState
import camera2.Session as Session2

fun AnalyticsEvent.logAuthIssue(dsn: String, issue: String) {
    LogRouter.logInfo(
        title,
        hashMapOf(
            this.dsn to dsn,
            "issue" to issue
        ))
}

/**
 * The receiver's fatal flag is logged as session_ended, and the caller supplies the session id.
 */
fun CameraError.logCameraError(dsn: String, sessionID: Int) {
    LogRouter.logInfo(AnalyticsEvent.CameraError.title,
        hashMapOf(
            AnalyticsEvent.CameraError.dsn to dsn,
            "error_code" to error.errorCode,
            "error_name" to error,
            "tutk_function" to function,
            "retry_group" to error.errorType,
            "session_id" to sessionID,
            "session_ended" to fatal
        ))
}

fun ConnectionState.logCameraState(dsn: String, version: String) {
    LogRouter.logInfo(AnalyticsEvent.CameraState.title,
        hashMapOf(
            AnalyticsEvent.CameraState.dsn to dsn,
            "state" to name,
            "fw_version" to version
        ))
}

fun Session2.logSession(dsn: String) {
    LogRouter.logInfo(AnalyticsEvent.CameraSession.title,
        hashMapOf(
            AnalyticsEvent.CameraSession.dsn to dsn,
            "mode" to mode,
            "session_id" to id
        ))
}

/**
 * The error code is the enum ordinal of error, so reordering that enum's constants changes the
 * logged codes.
 */
fun CameraStatus.ErrorStatus.logSetupError(dsn: String) {
    LogRouter.logInfo(AnalyticsEvent.CameraSetupError.title,
        hashMapOf(
            AnalyticsEvent.CameraSetupError.dsn to dsn,
            "error_code" to error.ordinal,
            "error_name" to error
        ))
}

/**
 * A null dsn produces an empty metadata map; otherwise the single entry is keyed by this event's
 * dsn key.
 */
fun AnalyticsEvent.log(dsn: Any?) {
    LogRouter.logInfo(title, dsn?.let { hashMapOf(this.dsn to it) } ?: hashMapOf())
}

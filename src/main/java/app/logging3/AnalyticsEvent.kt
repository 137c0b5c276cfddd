/*
 * Lists analytics event kinds, each with the snake-case name sent to analytics.
 */
package app.logging3

enum class AnalyticsEvent(val logValue: String) {
    CameraVersion("camera_version"),
    CameraSetupState("camera_setup_state"),
    CameraSetupError("camera_setup_error"),
    CameraConnectionStatus("camera_connection_status"),
    CameraSetUpdateStatus("camera_set_update_status")
}

/*
 * Each entry pairs the title used as a log event name with the metadata key under which the
 * helpers in this package attach a camera dsn.
 */
package app.logging

enum class AnalyticsEvent(val title: String, val dsn: String) {
    CameraError("Camera Error Occurred", "dsn"),
    CameraState("Camera State Changed", "dsn"),
    CameraSession("Camera Session Info Obtained", "dsn"),
    CameraSetupStart("Camera Setup Started", "dsn"),
    CameraSetupSuccess("Camera Setup Success", "dsn"),
    CameraSetupError("Camera Setup Error", "dsn"),

    CameraFirstFrame("Camera First Frame Drawn", "dsn"),
    CameraViewDrawn("Camera View Container Drawn", "dsn"),
    CameraAuthKey("Camera Auth Key", "dsn")
}

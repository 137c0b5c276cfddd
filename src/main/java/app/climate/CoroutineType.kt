/*
 * Kinds of coroutine that scopes are built for; nameText becomes each scope's CoroutineName, which
 * appears in debugging output.
 */
package app.climate

enum class CoroutineType(val nameText: String) {
    ControlResponseMonitorControl("ControlResponseMonitor: Control"),
    ControlService("Control Service: Publish"),
    CameraChannel("CameraChannel"),
    LanSearch("LanSearch"),
    SettingsTask("CameraSettingsTask"),
    TimerTask("TimerTask"),
    SpeakerCoroutine("P2PSpeakerCoroutine"),
    VideoCoroutine("VideoCoroutine")
}

package app.navigation

/**
 * BatteryV3 is a separate tile from Battery and has its own path.
 */
enum class HomeTileType(val path: String) {
    BabyStatus("babyStatus"),
    Battery("battery"),
    BatteryV3("batteryV3"),
    SockWifi("sockWifi"),
    CameraWifi("cameraWifi"),
    CameraAudio("cameraAudio"),
    SockStatus("sockStatus"),
    CameraStatus("cameraStatus"),
    Sensitivity("sensitivity"),
    Home("")
}

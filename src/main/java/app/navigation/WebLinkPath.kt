package app.navigation

/**
 * Private at top level, so only this file can use it. Each entry holds the host or path string of
 * a web link.
 */
private enum class WebLinkPath(val hostPath: String) {
    HowTo("howTo"),
    Profile("profile"),
    DeviceProfile("deviceProfile"),
    ChildProfile("childProfile"),
    History("history"),
    Info("info"),
    OwletDomain("vendor.example"),
    Home("home")
}

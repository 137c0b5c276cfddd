package app.navigation

/**
 * Each entry holds the host or path string of a web link (UrlRouting, UrlRouter).
 */
enum class WebLinkPath(val hostPath: String) {
    HowTo("howTo"),
    Profile("profile"),
    DeviceProfile("deviceProfile"),
    ChildProfile("childProfile"),
    History("history"),
    Info("info"),
    OwletDomain("vendor.example"),
    Home("home")
}

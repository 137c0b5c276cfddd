package app.navigation

/**
 * Maps each sock help page to its path string. Landing has no path segment of its
 * own.
 */
enum class SockHelpPage(val path: String) {
    SockSizing("sockSizing"),
    BaseStationBasics("baseStationBasics"),
    SockWashing("sockWashing"),
    TipsAndTricks("tipsAndTricks"),
    SockReadings("sockReadings"),
    Landing("")
}

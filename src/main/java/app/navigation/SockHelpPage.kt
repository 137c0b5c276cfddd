package app.navigation

/**
 * File-private. Maps each sock help page to its path string. Landing has no path segment of its
 * own.
 */
private enum class SockHelpPage(val path: String) {
    SockSizing("sockSizing"),
    BaseStationBasics("baseStationBasics"),
    SockWashing("sockWashing"),
    TipsAndTricks("tipsAndTricks"),
    SockReadings("sockReadings"),
    Landing("")
}

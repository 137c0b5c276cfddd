package tracking

import app.logging3.LogRouter

/**
 * Remembers the screen last shown and leaves it as a breadcrumb for the log handlers.
 */
object ScreenTracker {
    var currentScreen: String? = null
        private set

    fun screenShown(screen: String) {
        if (screen == currentScreen) return
        currentScreen = screen
        LogRouter.leaveBreadcrumb("Screen: $screen")
    }
}

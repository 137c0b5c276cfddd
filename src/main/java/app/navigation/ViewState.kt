package app.navigation

sealed class ViewState {
    object MainState : ViewState()
    /**
     * Equality follows dsn, so each camera is a separate screen.
     */
    data class Maximized(val dsn: String) : ViewState()
}

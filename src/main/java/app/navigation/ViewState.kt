/*
 * Which screen is shown: the main one, or maximized video for a dsn.
 */
package app.navigation

sealed class ViewState {
    object MainState : ViewState()
    data class MaximizedState(val dsn: String) : ViewState()
}

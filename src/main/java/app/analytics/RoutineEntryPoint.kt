/*
 * Values for the entry_point parameter sent when the routine builder's plus button is tapped.
 */
package app.analytics

enum class RoutineEntryPoint(val entryPoint: String) {
    HOME_SCREEN("home_screen"),
    HISTORY_TAB("history_tab")
}

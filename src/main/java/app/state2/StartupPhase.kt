/*
 * Startup phases read and written through SharedPreferencesState.
 */
package app.state2

enum class StartupPhase {
    IDLE,
    START
}

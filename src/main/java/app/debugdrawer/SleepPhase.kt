/*
 * Four phases of a sleep flow, used by the debug drawer.
 */
package app.debugdrawer

enum class SleepPhase {
    LOADING_AND_TIMEOUT,
    ACTIVE_WAKE_WINDOW_NOT_STARTED,
    ACTIVE_WAKE_WINDOW_STARTED,
    INACTIVE
}

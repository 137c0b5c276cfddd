/*
 * Toggle states: On/Off come from microphone power state, Enabled/Disabled from booleans.
 */
package app.util

enum class ToggleState {
    On, Off,
    Disabled, Enabled,
}

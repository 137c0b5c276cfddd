/*
 * Pairs each toggle state with an integer code and a boolean flag.
 */
package app.ayla

enum class ToggleState (val on: Int, val isOn:Boolean) {
    BaseOff(0,false),
    BaseOn(1, true),
}

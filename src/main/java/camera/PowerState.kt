/*
 * Power state with exactly two values, On and Off.
 */
package camera

enum class PowerState {
    On,
    Off
}

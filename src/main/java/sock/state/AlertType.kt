/*
 * Alert kinds: both high and low, high only, low only, or none.
 */
package sock.state

enum class AlertType {
    HIGH_AND_LOW,
    HIGH,
    LOW,

    NONE,

    ;
}

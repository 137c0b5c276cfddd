/*
 * Lists the two conversion states a keyed device can record.
 */
package sock.state

enum class DeviceConversionStatus {
    STARTED,
    FAILED
}

/*
 * Holds one conversion status for each string key, empty by default.
 */
package sock.state

data class DeviceConversionState(
    val statuses: Map<String, DeviceConversionStatus> = emptyMap()
)

/*
 * Device connection states, as produced by loadingStateToConnection.
 */
package app.util

enum class ConnectionState {
    Connecting,
    Connected,
    Disconnected,
    PhoneOffline,
    DeviceOffline,
    RePairRequired,
    Unknown,
}

/*
 * Closed set of Wi-Fi outcomes; only Connected carries data, the network name.
 */
package app.camera.debug

sealed class NetworkState {
    object Disconnected : NetworkState()
    object WifiDisabled : NetworkState()
    object UnknownSsid : NetworkState()
    data class Connected(val ssid: String) : NetworkState()
}

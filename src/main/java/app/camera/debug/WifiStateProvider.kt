/*
 * Single-method source of the current Wi-Fi NetworkState, implemented by AndroidWifiStateProvider.
 */
package app.camera.debug

interface WifiStateProvider {
    fun networkState(): NetworkState
}

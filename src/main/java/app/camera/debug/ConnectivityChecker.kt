/*
 * Reports whether the device has a network and whether that network reaches the internet. The
 * transport checks read the capabilities of the currently active network. isOnline instead probes
 * two hosts in turn over that network and reports online as soon as one answers. Probe failures,
 * including timeouts, are logged and treated as unreachable rather than thrown.
 */
package app.camera.debug

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout
import app.logging3.LogRouter

class ConnectivityChecker(context: Context) {

    private val scope = CoroutineScope(Dispatchers.IO)
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Returns false when there is no active network or when its capabilities cannot be read.
     */
    private fun hasTransport(transport: Int): Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        return capabilities?.hasTransport(transport) ?: false
    }

    private suspend fun isHostReachable(network: Network, url: String): Boolean =
        try {
            // The outer timeout equals the reachability timeout, so a slow name lookup also counts
            // against the two seconds and ends as a caught failure that returns false.
            withTimeout(2000) {
                scope.async(Dispatchers.IO) {
                    network.getByName(url)
                        .isReachable(2000)
                }.await()
            }
        } catch (ex: Throwable) {
            LogRouter.logError(
                "network_connectivity_checker",
                hashMapOf(
                    "event" to "connectivity_check_failed",
                    "error" to ex.toString(),
                    "url" to url
                )
            )
            false
        }

    suspend fun isOnline(): Boolean {
        val activeNetwork = connectivityManager.activeNetwork ?: return false

        suspend fun reachableDns() = isHostReachable(activeNetwork, "dns.google")
        suspend fun reachableAws() = isHostReachable(activeNetwork, "auth.service.example")

        // The second host is probed only if the first fails, so a fully offline check can take
        // about two full timeouts.
        if (reachableDns()) {
            return true
        }
        if (reachableAws()) {
            return true
        }
        return false
    }

    fun hasCellular() = hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)

    fun hasEthernet() = hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)

    fun hasNetworkConnection() = hasWifi() || hasCellular() || hasEthernet()

    fun hasWifi() =
        hasTransport(NetworkCapabilities.TRANSPORT_WIFI)

    companion object
}

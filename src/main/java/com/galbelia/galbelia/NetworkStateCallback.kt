package com.galbelia.galbelia

import android.net.ConnectivityManager
import android.net.Network
import app.analytics.AuthAnalytics

/**
 * Logs each connectivity change with whether the app is in the foreground at that moment.
 */
class NetworkStateCallback: ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        // State is read when the callback fires, not when it is registered.
        val state = GalbeLiaApp.store().state
        AuthAnalytics.logConnectionAvailable(state.core.coreAppState.isAppInForeground)
    }

    override fun onLost(network: Network) {
        val state = GalbeLiaApp.store().state
        AuthAnalytics.logConnectionLost(state.core.coreAppState.isAppInForeground)
    }
}
